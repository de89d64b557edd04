/*
 * Full-screen guide overlay whose only job is to close from its button and to record, on any
 * dismissal, that the guide was seen.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.BaseCustomPopupWindow;

/**
 * 首页卡片第一次出现时的滑动引导，关闭后不再显示
 */
public class CardGuidePopup extends BaseCustomPopupWindow {

    public CardGuidePopup(Activity activity) {
        super(activity);
    }

    @Override
    public int setContentViewLayoutRes() {
        return R.layout.pop_card_guide_layout;
    }

    @Override
    public void beforeSetContentView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty ColorDrawable background together with focusable lets the back key dismiss the
        // window, which also reaches the dismiss listener.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
    }

    @Override
    public void afterSetContentView() {
        // The button only dismisses; the flag is written by the dismiss listener, so every way of
        // closing records it.
        getContentView().findViewById(R.id.tv_pop_card_guide_btn).setOnClickListener(v -> dismiss());
        // 看过一次（点按钮或返回键关闭）就记下，首页不再弹
        setOnDismissListener(() -> SPUtils.getInstance().put("key_card_first_guide_show", false));
    }

    @Override
    public float getBgAlpha() {
        return 1.f;
    }
}
