/*
 * Connects SplashLoginActivity's annotated fields and click methods to views from its layout. The
 * constructor finds each view by id, checks its type and assigns it to the activity. For the login
 * button and the four sex-option views, it also keeps the view and attaches a debouncing click
 * listener that calls doAccountLogin, doSelectMale or doSelectFemale. unbind reverses this by
 * clearing the activity's fields and those listeners, and it may run only once.
 */
package com.briveren.weilian.ui.splash.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class SplashLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private SplashLoginActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove those listeners after the
   * activity's fields are cleared.
   */
  private View btnLoginView;
  private View ivMaleImgView;
  private View tvMaleDirView;
  private View ivFemaleImgView;
  private View tvFemaleDirView;

  /**
   * Uses the window's decor view as the search root, so every id must be present in the activity's
   * current content.
   */
  public SplashLoginActivity_ViewBinding(SplashLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws with the description text when an id is missing, and the AsType and
   * castView calls check the class. A layout change that drops or retypes a bound view therefore
   * fails here, at bind time.
   */
  public SplashLoginActivity_ViewBinding(final SplashLoginActivity target, View source) {
    this.target = target;

    target.ctlRoot = Utils.findRequiredViewAsType(source, R.id.ctl_act_splash_page_login, "field 'ctlRoot'", ConstraintLayout.class);
    target.ivSplashTopImg = Utils.findRequiredViewAsType(source, R.id.iv_act_splash_page_icon, "field 'ivSplashTopImg'", ImageView.class);
    // Looked up once and then cast because this view serves both a field and a click method; the
    // description names both for the error message.
    View view = Utils.findRequiredView(source, R.id.btn_splash_page_regist, "field 'btnLogin' and method 'doAccountLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_splash_page_regist, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid repeated
    // taps produce a single doAccountLogin call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAccountLogin();
      }
    });
    target.llAgreementContainer = Utils.findRequiredView(source, R.id.ll_act_splash_page_agreement_container, "field 'llAgreementContainer'");
    target.tvPageHint01 = Utils.findRequiredViewAsType(source, R.id.tv_splash_page_hint01, "field 'tvPageHint01'", TextView.class);
    target.tvPageHint02 = Utils.findRequiredViewAsType(source, R.id.tv_splash_page_hint02, "field 'tvPageHint02'", TextView.class);
    target.tvPageHint03 = Utils.findRequiredViewAsType(source, R.id.tv_splash_page_hint03, "field 'tvPageHint03'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_splash_page_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_splash_page_privacy, "field 'tvPrivacy'", TextView.class);
    target.ctlSexContainer = Utils.findRequiredViewAsType(source, R.id.ctl_act_splash_page_sex, "field 'ctlSexContainer'", ConstraintLayout.class);
    // The local variable is reused for each clickable view; unbind works from the stored fields,
    // not from this variable.
    view = Utils.findRequiredView(source, R.id.iv_act_sex_select_male, "field 'ivMaleImg' and method 'doSelectMale'");
    target.ivMaleImg = Utils.castView(view, R.id.iv_act_sex_select_male, "field 'ivMaleImg'", ImageView.class);
    ivMaleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, though the image and its label both reach the same
        // method.
        target.doSelectMale(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_act_sex_select_male, "field 'tvMaleDir' and method 'doSelectMale'");
    target.tvMaleDir = Utils.castView(view, R.id.tv_act_sex_select_male, "field 'tvMaleDir'", TextView.class);
    tvMaleDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectMale(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_act_sex_select_female, "field 'ivFemaleImg' and method 'doSelectFemale'");
    target.ivFemaleImg = Utils.castView(view, R.id.iv_act_sex_select_female, "field 'ivFemaleImg'", ImageView.class);
    ivFemaleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectFemale(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_act_sex_select_female, "field 'tvFemaleDir' and method 'doSelectFemale'");
    target.tvFemaleDir = Utils.castView(view, R.id.tv_act_sex_select_female, "field 'tvFemaleDir'", TextView.class);
    tvFemaleDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectFemale(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_act_splash_page, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SplashLoginActivity target = this.target;
    // A second call finds target already null from the first and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once unbound.
    target.ctlRoot = null;
    target.ivSplashTopImg = null;
    target.btnLogin = null;
    target.llAgreementContainer = null;
    target.tvPageHint01 = null;
    target.tvPageHint02 = null;
    target.tvPageHint03 = null;
    target.tvAgreement = null;
    target.tvPrivacy = null;
    target.ctlSexContainer = null;
    target.ivMaleImg = null;
    target.tvMaleDir = null;
    target.ivFemaleImg = null;
    target.tvFemaleDir = null;
    target.recyclerView = null;

    // Listeners are removed from the kept views so a late click can no longer call into the
    // activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivMaleImgView.setOnClickListener(null);
    ivMaleImgView = null;
    tvMaleDirView.setOnClickListener(null);
    tvMaleDirView = null;
    ivFemaleImgView.setOnClickListener(null);
    ivFemaleImgView = null;
    tvFemaleDirView.setOnClickListener(null);
    tvFemaleDirView = null;
  }
}
