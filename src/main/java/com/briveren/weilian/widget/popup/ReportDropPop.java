/*
 * Drop-down menu for a chat partner with report and block entries and a background alpha of 0.5.
 * setOtherAccountId should be called before a tap: report passes the id to
 * ReportActivity.launcherReport, and block hands it to the optional OnLoatheListener. Both actions
 * close the menu.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.base.BaseCustomPopupWindow;
import com.briveren.weilian.ui.chats.activity.ReportActivity;

/**
 * 举报和屏蔽弹窗
 */
public class ReportDropPop extends BaseCustomPopupWindow {
    @BindView(R.id.tv_pop_report_drop_block)
    TextView tvBlockBtn;
    @BindView(R.id.tv_pop_report_drop_report)
    TextView tvReportBtn;
    private String mOtherAccountId;
    private OnLoatheListener onLoatheListener;

    public ReportDropPop(Activity context) {
        super(context);
    }

    @Override
    public void beforeSetContentView() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background together with outside-touchable lets a tap outside close the menu.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true); // 设置PopupWindow可获得焦点
        //设置非PopupWindow区域可触摸
        setOutsideTouchable(true);
    }

    @Override
    public int setContentViewLayoutRes() {
        return R.layout.pop_report_drop_layout;
    }

    @Override
    public void afterSetContentView() {
    }

    @Override
    public float getBgAlpha() {
        return 0.5f;
    }

    @OnClick(R.id.tv_pop_report_drop_report)
    public void doReport(View view) {
        // A null id is passed on if setOtherAccountId was never called.
        ReportActivity.launcherReport(mActivity, mOtherAccountId);
        dismiss();
    }

    @OnClick(R.id.tv_pop_report_drop_block)
    public void doBlock(View view) {
        // With no listener set, block only closes the menu.
        if (onLoatheListener != null) {
            onLoatheListener.OnLoatheUser(mOtherAccountId);
        }
        dismiss();
    }

    public String getOtherAccountId() {
        return mOtherAccountId;
    }

    public void setOtherAccountId(String otherAccountId) {
        mOtherAccountId = otherAccountId;
    }


    /**
     * Callback that receives the account id to block.
     */
    public interface OnLoatheListener {
        void OnLoatheUser(String otherAccountId);
    }

    public OnLoatheListener getOnLoatheListener() {
        return onLoatheListener;
    }

    public void setOnLoatheListener(OnLoatheListener onLoatheListener) {
        this.onLoatheListener = onLoatheListener;
    }
}
