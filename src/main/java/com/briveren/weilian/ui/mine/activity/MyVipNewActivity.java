/*
 * Declares a VIP screen built from activity_myvip_new, with header views, a top frame, a
 * SlidingTabLayout and a ViewPager bound through MyVipNewActivity_ViewBinding. Its three init
 * hooks are empty, so this class gives the tab strip and pager no tabs or adapter, and it
 * registers for no pay results.
 */
package com.briveren.weilian.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.widget.library.widget.flycotab.SlidingTabLayout;

/**
 * Unlike MyVipActivity, this class does not implement OnPayResultListener.
 */
public class MyVipNewActivity extends BaseCustomActivity {
    @BindView(R.id.position_view)
    View positionView;
    @BindView(R.id.iv_headerview_left_logo)
    ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.fl_headerview_left_logo_container)
    FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.tv_headerview_sub_title)
    TextView tvHeaderviewSubTitle;
    @BindView(R.id.tv_headerview_left_txt)
    TextView tvHeaderviewLeftTxt;
    @BindView(R.id.view_headerview_left_txt_under_line)
    View viewHeaderviewLeftTxtUnderLine;
    @BindView(R.id.tv_headerview_center_txt)
    TextView tvHeaderviewCenterTxt;
    @BindView(R.id.iv_headerview_center_icon)
    ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.iv_headerview_right_logo)
    ImageView ivHeaderviewRightLogo;
    @BindView(R.id.fl_headerview_right_logo_container)
    FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.tv_headerview_right_txt)
    TextView tvHeaderviewRightTxt;
    @BindView(R.id.view_header_comment_root)
    ConstraintLayout viewHeaderCommentRoot;
    /**
     * Frame above the tabs; it is bound but not filled here.
     */
    @BindView(R.id.fl_act_myvip_new_top)
    FrameLayout flActMyvipNewTop;
    @BindView(R.id.st_act_myvip_new)
    SlidingTabLayout stActMyvipNew;
    @BindView(R.id.vp_act_myvip_new_content)
    ViewPager vpActMyvipNewContent;

    @Override
    public int getContentView() {
        return R.layout.activity_myvip_new;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
