/*
 * Modal prompt for video verification whose join button simply dismisses it. ButterKnife binds the
 * fields and the click handler when the content view is created. Outside taps do not dismiss it.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;

import razerdp.basepopup.BasePopupWindow;

public class VideoVerifyPopup extends BasePopupWindow {
    @BindView(R.id.tv_video_verify_type10_title)
    TextView tvVideoVerifyType10Title;
    @BindView(R.id.tv_video_verify_des)
    TextView tvVideoVerifyDes;
    @BindView(R.id.ll_video_verify_icon)
    LinearLayout llVideoVerifyIcon;
    @BindView(R.id.btn_pop_video_verify_join)
    TextView btnPopVideoVerifyJoin;
    @BindView(R.id.ctl_pop_video_verify_container)
    ConstraintLayout ctlPopVideoVerifyContainer;

    public VideoVerifyPopup(Context context) {
        super(context);
        setOutSideDismiss(false);
        // The back key can close the popup only when MyApplication.isDebugPattern() returns true.
        setBackPressEnable(MyApplication.isDebugPattern());
    }

    @OnClick(R.id.btn_pop_video_verify_join)
    public void doNextStep(){
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop_video_verify_layout);
        // Binding to the inflated view connects the @BindView fields and the doNextStep click to
        // this layout.
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
