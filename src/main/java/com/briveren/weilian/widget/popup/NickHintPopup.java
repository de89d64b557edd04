/*
 * Nickname hint bubble placed above an anchor view by showAsUpView, which also records the showing
 * in SharedPreferences by clearing a per-day flag and adding one to a show count. Tapping the
 * description opens EditInfoActivity and closes the bubble; the close icon only dismisses it.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.BaseCustomPopupWindow;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.widget.library.constant.Constant;

/**
 * 修改昵称提示窗口
 */
public class NickHintPopup extends BaseCustomPopupWindow {
    @BindView(R.id.ctl_pop_nick_hint_root)
    View ctlRoot;

    public NickHintPopup(Activity context) {
        super(context);
    }

    @Override
    public void beforeSetContentView() {
        // Wrap-content sizing lets the window take its layout's size, and the empty ColorDrawable
        // together with outside-touchable lets a tap outside dismiss it.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(true); // 设置PopupWindow可触摸
        setFocusable(true); // 设置PopupWindow可获得焦点
        //设置非PopupWindow区域可触摸
        setOutsideTouchable(true);
    }

    @Override
    public int setContentViewLayoutRes() {
        return R.layout.pop_nick_hint_layout;
    }

    @Override
    public void afterSetContentView() {
    }

    @Override
    public float getBgAlpha() {
        // 1 keeps the background alpha fully opaque.
        return 1.f;
    }

    @OnClick(R.id.tv_pop_nick_hint_desc)
    public void startEditInfoAct(View view) {
        Intent intent = new Intent(mActivity, EditInfoActivity.class);
        mActivity.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.iv_pop_nick_hint_close)
    public void doClose(View view) {
        dismiss();
    }

    public void showAsUpView(View view) {
        // measure(0, 0) passes UNSPECIFIED specs, so both views report their natural size even
        // before layout.
        view.measure(0, 0);

        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        ctlRoot.measure(0, 0);
        int itemHeight = ctlRoot.getMeasuredHeight();
        // Example: width 400, height 100 and popup height 60 give offsets 306 and -160, which puts
        // the popup's bottom at the anchor's top.
        int start = width * 765 / 1000;
        showAsDropDown(view, start, -(height + itemHeight), Gravity.CENTER);

        SPUtils.getInstance().put(Constant.getSpPerDayKey(), false);
        int count = SPUtils.getInstance().getInt("key_nick_name_pop_hint_count", 0);
        // A missing key reads as 0 and negative values are reset to 0, so the first showing stores
        // 1.
        if (count <= 0) {
            count = 0;
        }
        count = count + 1;
        SPUtils.getInstance().put("key_nick_name_pop_hint_count", count);
    }
}
