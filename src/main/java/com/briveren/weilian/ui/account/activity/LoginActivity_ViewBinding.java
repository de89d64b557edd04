package com.briveren.weilian.ui.account.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.VerificationCodeInputView;

/**
 * Binds LoginActivity's fields, the phone text watcher and the login button. unbind reverses all of it.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.viewHeaderviewLeftTxtUnderLine = Utils.findRequiredView(source, R.id.view_headerview_left_txt_under_line, "field 'viewHeaderviewLeftTxtUnderLine'");
    view = Utils.findRequiredView(source, R.id.et_act_login_phone, "field 'etPhone' and method 'onPhoneChanged'");
    target.etPhone = Utils.castView(view, R.id.et_act_login_phone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the after-change callback is forwarded.
        target.onPhoneChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_act_login_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_act_login_jump, "field 'btnLogin' and method 'loginOrGetCode'");
    target.btnLogin = Utils.castView(view, R.id.btn_act_login_jump, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Debouncing drops rapid repeat taps, so the handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOrGetCode();
      }
    });
    target.tvTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_act_login_type_hint, "field 'tvTypeHint'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_act_login_hint, "field 'tvHint'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestscrollview_act_login, "field 'nestedScrollView'", NestedScrollView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_act_login_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlReceiveCode = Utils.findRequiredViewAsType(source, R.id.rl_act_login_receive_code, "field 'rlReceiveCode'", RelativeLayout.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.input_act_login_code, "field 'phoneCode'", VerificationCodeInputView.class);
    target.ctlActLogin = Utils.findRequiredViewAsType(source, R.id.ctl_act_login, "field 'ctlActLogin'", ConstraintLayout.class);
    target.viewHeaderCommentRoot = Utils.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    target.tvHeaderviewLeftTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
    target.ivHeaderviewLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
    target.flHeaderviewLeftLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
    target.ivHeaderviewCenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
    target.tvHeaderviewCenterTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
    target.tvHeaderviewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
    target.ivHeaderviewRightLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
    target.flHeaderviewRightLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    target.tvHeaderviewRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHeaderviewLeftTxtUnderLine = null;
    target.etPhone = null;
    target.tvProtocol = null;
    target.btnLogin = null;
    target.tvTypeHint = null;
    target.tvHint = null;
    target.nestedScrollView = null;
    target.rlPhone = null;
    target.rlReceiveCode = null;
    target.phoneCode = null;
    target.ctlActLogin = null;
    target.viewHeaderCommentRoot = null;
    target.tvHeaderviewLeftTxt = null;
    target.ivHeaderviewLeftLogo = null;
    target.flHeaderviewLeftLogoContainer = null;
    target.ivHeaderviewCenterIcon = null;
    target.tvHeaderviewCenterTxt = null;
    target.tvHeaderviewSubTitle = null;
    target.ivHeaderviewRightLogo = null;
    target.flHeaderviewRightLogoContainer = null;
    target.tvHeaderviewRightTxt = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
