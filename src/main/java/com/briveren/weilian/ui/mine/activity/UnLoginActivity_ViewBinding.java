/*
 * Connects UnLoginActivity to its layout. It looks up each bound view by ID under a root view,
 * assigns it to the matching field and attaches click handlers to the resend label and the jump
 * button. The handlers forward to doResendSmsCode and loginOrGetCode. unbind reverses this by
 * nulling the fields and removing both click listeners, and it throws if called a second time.
 */
package com.briveren.weilian.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.PhoneCode;

public class UnLoginActivity_ViewBinding implements Unbinder {
  private UnLoginActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * activity's fields have been nulled.
   */
  private View view7f090787;

  private View view7f0900c8;

  @UiThread
  public UnLoginActivity_ViewBinding(UnLoginActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnLoginActivity_ViewBinding(final UnLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the view is missing or has a
    // different type, so a layout change that drops an ID fails at binding time.
    target.ivHeaderviewLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
    target.flHeaderviewLeftLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
    target.tvHeaderviewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
    target.tvHeaderviewLeftTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
    target.tvHeaderviewCenterTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
    target.ivHeaderviewCenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
    target.ivHeaderviewRightLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
    target.flHeaderviewRightLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    target.tvHeaderviewRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
    target.viewHeaderCommentRoot = Utils.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    target.tvActUnloginTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_act_unlogin_type_hint, "field 'tvActUnloginTypeHint'", TextView.class);
    target.tvActUnloginReceivePhone = Utils.findRequiredViewAsType(source, R.id.tv_act_unlogin_receive_phone, "field 'tvActUnloginReceivePhone'", TextView.class);
    target.tvActUnloginPhone = Utils.findRequiredViewAsType(source, R.id.tv_act_unlogin_phone, "field 'tvActUnloginPhone'", EditText.class);
    target.rlActUnloginPhone = Utils.findRequiredViewAsType(source, R.id.rl_act_unlogin_phone, "field 'rlActUnloginPhone'", RelativeLayout.class);
    target.inputActUnloginCode = Utils.findRequiredViewAsType(source, R.id.input_act_unlogin_code, "field 'inputActUnloginCode'", PhoneCode.class);
    // The resend label is found once and serves as both the field and the click target, hence the
    // description naming both.
    view = Utils.findRequiredView(source, R.id.tv_act_unlogin_receive_resend_btn, "field 'tvActUnloginReceiveResendBtn' and method 'doResendSmsCode'");
    target.tvActUnloginReceiveResendBtn = Utils.castView(view, R.id.tv_act_unlogin_receive_resend_btn, "field 'tvActUnloginReceiveResendBtn'", TextView.class);
    view7f090787 = view;
    // Debouncing filters rapid repeated taps, so a quick double tap does not send two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doResendSmsCode(clicked);
      }
    });
    target.rlActUnloginReceiveCode = Utils.findRequiredViewAsType(source, R.id.rl_act_unlogin_receive_code, "field 'rlActUnloginReceiveCode'", RelativeLayout.class);
    // The jump button is bound the same way; its handler calls loginOrGetCode, which takes no view
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_act_unlogin_jump, "field 'btnActUnloginJump' and method 'loginOrGetCode'");
    target.btnActUnloginJump = Utils.castView(view, R.id.btn_act_unlogin_jump, "field 'btnActUnloginJump'", Button.class);
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginOrGetCode();
      }
    });
    target.ctlActUnlogin = Utils.findRequiredViewAsType(source, R.id.ctl_act_unlogin, "field 'ctlActUnlogin'", ConstraintLayout.class);
    target.nestscrollviewActUnlogin = Utils.findRequiredViewAsType(source, R.id.nestscrollview_act_unlogin, "field 'nestscrollviewActUnlogin'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    UnLoginActivity target = this.target;
    // target is cleared before the fields, so any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderviewLeftLogo = null;
    target.flHeaderviewLeftLogoContainer = null;
    target.tvHeaderviewSubTitle = null;
    target.tvHeaderviewLeftTxt = null;
    target.tvHeaderviewCenterTxt = null;
    target.ivHeaderviewCenterIcon = null;
    target.ivHeaderviewRightLogo = null;
    target.flHeaderviewRightLogoContainer = null;
    target.tvHeaderviewRightTxt = null;
    target.viewHeaderCommentRoot = null;
    target.tvActUnloginTypeHint = null;
    target.tvActUnloginReceivePhone = null;
    target.tvActUnloginPhone = null;
    target.rlActUnloginPhone = null;
    target.inputActUnloginCode = null;
    target.tvActUnloginReceiveResendBtn = null;
    target.rlActUnloginReceiveCode = null;
    target.btnActUnloginJump = null;
    target.ctlActUnlogin = null;
    target.nestscrollviewActUnlogin = null;

    // Listeners are removed through the kept references, because the activity's own fields were
    // just set to null.
    view7f090787.setOnClickListener(null);
    view7f090787 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
  }
}
