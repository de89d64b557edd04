/*
 * Connects MyVipActivity's annotated fields to views found under a source view and wires the more
 * button's click to doGetMoreVip. Every lookup is required, so a missing id or a wrong view type
 * throws during construction. The click view is also kept here, because unbind must clear its
 * listener after nulling the activity's fields. unbind works once: it clears the stored target
 * first and throws on a second call.
 */
package com.briveren.weilian.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyVipActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
   */
  private MyVipActivity target;

  /**
   * The same view as target.tvMoreBtn, kept separately because unbind nulls that field before it
   * removes the listener.
   */
  private View tvMoreBtnView;

  public MyVipActivity_ViewBinding(MyVipActivity target) {
    // Searches the activity's whole window through its decor view, so the content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_act_vip_content, "field 'recyclerView'", RecyclerView.class);
    target.flMoreBtnContainer = Utils.findRequiredViewAsType(source, R.id.fl_act_vip_btn_container, "field 'flMoreBtnContainer'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both; that text shows in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_act_vip_more_btn, "field 'tvMoreBtn' and method 'doGetMoreVip'");
    // castView checks that the view is a TextView and throws with the field description if it is
    // not.
    target.tvMoreBtn = Utils.castView(view, R.id.tv_act_vip_more_btn, "field 'tvMoreBtn'", TextView.class);
    tvMoreBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open two
    // popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetMoreVip(v);
      }
    });
    // position_view is bound as a plain View, so no type check is made.
    target.positionView = Utils.findRequiredView(source, R.id.position_view, "field 'positionView'");
    target.ivHeaderviewLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
    target.flHeaderviewLeftLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
    target.tvHeaderviewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
    target.tvHeaderviewLeftTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
    target.viewHeaderviewLeftTxtUnderLine = Utils.findRequiredView(source, R.id.view_headerview_left_txt_under_line, "field 'viewHeaderviewLeftTxtUnderLine'");
    target.tvHeaderviewCenterTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
    target.ivHeaderviewCenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
    target.ivHeaderviewRightLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
    target.flHeaderviewRightLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    target.tvHeaderviewRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
    target.viewHeaderCommentRoot = Utils.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    target.viewActVipTopBack = Utils.findRequiredView(source, R.id.view_act_vip_top_back, "field 'viewActVipTopBack'");
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_act_vip_photo, "field 'civPhoto'", CircleImageView.class);
    target.ivPhotoLayer = Utils.findRequiredViewAsType(source, R.id.iv_act_vip_vip_layer, "field 'ivPhotoLayer'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_act_vip_name, "field 'tvName'", TextView.class);
    target.ivVipSign = Utils.findRequiredViewAsType(source, R.id.iv_act_vip_sign, "field 'ivVipSign'", ImageView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_act_vip_date, "field 'tvDueDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MyVipActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    target.recyclerView = null;
    target.flMoreBtnContainer = null;
    target.tvMoreBtn = null;
    target.positionView = null;
    target.ivHeaderviewLeftLogo = null;
    target.flHeaderviewLeftLogoContainer = null;
    target.tvHeaderviewSubTitle = null;
    target.tvHeaderviewLeftTxt = null;
    target.viewHeaderviewLeftTxtUnderLine = null;
    target.tvHeaderviewCenterTxt = null;
    target.ivHeaderviewCenterIcon = null;
    target.ivHeaderviewRightLogo = null;
    target.flHeaderviewRightLogoContainer = null;
    target.tvHeaderviewRightTxt = null;
    target.viewHeaderCommentRoot = null;
    target.viewActVipTopBack = null;
    target.civPhoto = null;
    target.ivPhotoLayer = null;
    target.tvName = null;
    target.ivVipSign = null;
    target.tvDueDate = null;

    // The anonymous listener captured target, so removing it releases that reference as well.
    tvMoreBtnView.setOnClickListener(null);
    tvMoreBtnView = null;
  }
}
