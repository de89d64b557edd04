/*
 * Shows a strong-reminder popup when a chat peer sends a WeChat ID. The constructor resolves the
 * peer from the message's session, fills in the name, avatar and text, and wires the view-chat and
 * close buttons. A static counter goes up in showPopupWindow and down in onDismiss, so other code
 * can ask isHasWechatStrongPopShowing whether any such popup is on screen.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import razerdp.basepopup.BasePopupWindow;

/**
 * 对方发来微信号（强提醒）：显示发送者，按钮进入聊天查看
 */
public class WechatStrongPop extends BasePopupWindow {
    /**
     * 正在显示的个数
     */
    private static int showingCount;

    public static boolean isHasWechatStrongPopShowing() {
        return showingCount > 0;
    }

    public WechatStrongPop(Context context, IMMessage message) {
        super(context);
        String account = message.getSessionId();
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // The provider's info wins; without it the sender's nick from the message is used, and a
        // null name becomes an empty prefix in the text below.
        String name = userInfo != null ? userInfo.getName() : message.getFromNick();
        ImageView ivHead = findViewById(R.id.iv_pop_wechat_strong_head);
        // Without provider info the avatar view keeps whatever the layout gives it.
        if (userInfo != null) {
            GlideApp.with(context).load(userInfo.getAvatar()).into(ivHead);
        }
        TextView tvText = findViewById(R.id.tv_pop_wechat_strong_text);
        tvText.setText((name == null ? "" : name) + " 发来了微信号");
        findViewById(R.id.tv_pop_wechat_strong_btn).setOnClickListener(v -> {
            new NimP2pIntentBuilder(context, account).startActivity();
            dismiss();
        });
        findViewById(R.id.iv_pop_wechat_strong_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void showPopupWindow() {
        // An instance that is already on screen returns here, so it is counted only once.
        if (isShowing()) {
            return;
        }
        showingCount++;
        super.showPopupWindow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        showingCount--;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_wechat_strong_layout);
    }
}
