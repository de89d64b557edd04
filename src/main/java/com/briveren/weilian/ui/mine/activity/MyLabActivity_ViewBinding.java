/*
 * Fills MyLabActivity's view fields from a root view and clears them again on unbind. The
 * constructor looks up each id once and casts the view to the field's declared type; unbind drops
 * the target and nulls the same fields in the same order. An instance serves a single target;
 * after unbind it holds nothing and cannot be used again.
 */
package com.briveren.weilian.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.CustomTagFlowLayout;

/**
 * Binds MyLabActivity's header and label views. Every view is required.
 */
public class MyLabActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null state is what marks the bindings
   * as cleared.
   */
  private MyLabActivity target;

  public MyLabActivity_ViewBinding(MyLabActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose subtree holds all these ids; each lookup throws if an id is
   * absent or its view has another type, and the quoted text names the field in that error.
   */
  public MyLabActivity_ViewBinding(MyLabActivity target, View source) {
    this.target = target;

    // The first ten lookups fill the shared header bar: the left, center and right slots, the
    // subtitle and the header root.
    target.flHeaderviewLeftLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
    target.ivHeaderviewLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
    target.tvHeaderviewLeftTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
    target.ivHeaderviewCenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
    target.tvHeaderviewCenterTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
    target.tvHeaderviewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
    target.flHeaderviewRightLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    target.ivHeaderviewRightLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
    target.tvHeaderviewRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
    target.viewHeaderCommentRoot = Utils.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    // The remaining five fill the label screen itself: the count text, the selected-tag flow
    // layout, the section title, the label list and the add button.
    target.tvMineMylableNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_mylable_num, "field 'tvMineMylableNum'", TextView.class);
    target.flowMineMylableSeleted = Utils.findRequiredViewAsType(source, R.id.flow_mine_mylable_seleted, "field 'flowMineMylableSeleted'", CustomTagFlowLayout.class);
    target.tvMineMylableMytitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_mylable_mytitle, "field 'tvMineMylableMytitle'", TextView.class);
    target.rlMineMylabel = Utils.findRequiredViewAsType(source, R.id.rl_mine_mylabel, "field 'rlMineMylabel'", RecyclerView.class);
    target.tvMineMylabelAdd = Utils.findRequiredViewAsType(source, R.id.tv_mine_mylabel_add, "field 'tvMineMylabelAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLabActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below, while the field is
    // cleared first so a repeated call hits the check above.
    this.target = null;

    // Nulling each field drops the activity's references to these views, so they are not kept
    // after unbind.
    target.flHeaderviewLeftLogoContainer = null;
    target.ivHeaderviewLeftLogo = null;
    target.tvHeaderviewLeftTxt = null;
    target.ivHeaderviewCenterIcon = null;
    target.tvHeaderviewCenterTxt = null;
    target.tvHeaderviewSubTitle = null;
    target.flHeaderviewRightLogoContainer = null;
    target.ivHeaderviewRightLogo = null;
    target.tvHeaderviewRightTxt = null;
    target.viewHeaderCommentRoot = null;
    target.tvMineMylableNum = null;
    target.flowMineMylableSeleted = null;
    target.tvMineMylableMytitle = null;
    target.rlMineMylabel = null;
    target.tvMineMylabelAdd = null;
  }
}
