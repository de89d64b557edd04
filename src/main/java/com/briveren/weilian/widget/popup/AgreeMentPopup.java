/*
 * Two-button consent dialog built on UpAndDownPop. The constructors only fill in the title,
 * content and button labels. The listener setter turns the parent's left/right callbacks into
 * consent and cancel.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;

/**
 * 用户协议与隐私政策确认弹框（标题、内容、同意/取消两个按钮，用 UpAndDownPop 的布局）
 */
public class AgreeMentPopup extends UpAndDownPop {

    public AgreeMentPopup(Context context) {
        this(context, "用户协议和隐私政策",
                "欢迎使用！请阅读并同意《用户协议》和《隐私政策》，了解我们如何收集、使用和保护你的个人信息。同意后即可开始使用。",
                "同意", "不同意并退出");
    }

    /**
     * Package-private so that subclasses in this package can supply their own texts; the public
     * constructor delegates here.
     */
    AgreeMentPopup(Context context, String title, String content, String consent, String cancel) {
        super(context, title);
        // 必须二选一，返回键不关闭
        setBackPressEnable(false);
        setContent(content);
        setRightButton(consent);
        setLeftButton(cancel);
    }

    /**
     * 右边（上方）按钮为同意，左边（下方）按钮为取消
     */
    public void setOnConsentSelectPopupListener(OnConsentSelectPopupListener listener) {
        // Wraps the listener in a LeftOrRightLisenter so callers deal only with consent and
        // cancel; each tap is forwarded directly, with no extra checks.
        setOnLeftOrRightLisenter(new LeftOrRightLisenter() {
            @Override
            public void right() {
                listener.selectedConsent();
            }

            @Override
            public void left() {
                listener.selectedCancel();
            }
        });
    }

    public interface OnConsentSelectPopupListener {
        void selectedConsent();

        void selectedCancel();
    }
}
