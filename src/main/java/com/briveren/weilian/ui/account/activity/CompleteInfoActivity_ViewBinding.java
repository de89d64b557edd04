/*
 * Wires CompleteInfoActivity's fields to the views of its layout and routes clicks on nine views
 * to the activity's single onViewClicked method. The constructor looks up each view by id and
 * casts it to the field's type. For each clickable view it also keeps a reference so unbind can
 * later remove the listener. unbind may be called at most once: it nulls every bound field in the
 * activity, then detaches each click listener.
 */
package com.briveren.weilian.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.CheckableRelativeLayout;
import com.briveren.weilian.widget.ClearEditText;
import com.briveren.weilian.widget.RulerView;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private CompleteInfoActivity target;

  /**
   * These nine references exist so unbind can detach the listeners it set, since the activity's
   * own fields are nulled before that step.
   */
  private View changeClickView;
  private View maleClickView;
  private View femaleClickView;
  private View nameBtnClickView;
  private View sexBtnClickView;
  private View birthdayBtnClickView;
  private View heightBtnClickView;
  private View weightBtnClickView;
  private View incomeBtnClickView;

  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the whole activity window
    // can be found by id. The activity's content must already be set before this runs, or the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is absent from source
   * or the view has another type. A layout change that drops or retypes one of these views
   * therefore fails here rather than later with a null.
   */
  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field, stored
    // in its ClickView field and then given a listener.
    View view;
    // The quoted text only appears in the error message when the view is missing or of the wrong
    // type.
    target.icCompleteInfoHead = Utils.findRequiredViewAsType(source, R.id.ic_complete_info_head, "field 'icCompleteInfoHead'", ImageView.class);
    target.tvCompleteInfoName = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_name, "field 'tvCompleteInfoName'", TextView.class);
    target.tvCompleteInfoConstellation = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_constellation, "field 'tvCompleteInfoConstellation'", TextView.class);
    target.tvCompleteInfoHeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_height, "field 'tvCompleteInfoHeight'", TextView.class);
    target.tvCompleteInfoWeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_weight, "field 'tvCompleteInfoWeight'", TextView.class);
    target.tvCompleteInfoIncome = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_income, "field 'tvCompleteInfoIncome'", TextView.class);
    target.ctCompleteInfoTopinfo = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_topinfo, "field 'ctCompleteInfoTopinfo'", ConstraintLayout.class);
    target.etCompleteInfoName = Utils.findRequiredViewAsType(source, R.id.et_complete_info_name, "field 'etCompleteInfoName'", ClearEditText.class);
    // findRequiredView returns a plain View, so the same instance can be cast for the field and
    // also receive the listener below.
    view = Utils.findRequiredView(source, R.id.tv_complete_info_change, "field 'tvCompleteInfoChange' and method 'onViewClicked'");
    // castView checks the type of the view already found; its third argument again only feeds the
    // error message.
    target.tvCompleteInfoChange = Utils.castView(view, R.id.tv_complete_info_change, "field 'tvCompleteInfoChange'", TextView.class);
    changeClickView = view;
    // The debouncing listener drops a quick repeat click that arrives before it re-enables itself
    // on the main thread, instead of letting it reach onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners forward to the same method and pass the clicked view, so the activity
        // tells them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.ctCompleteInfoName = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_name, "field 'ctCompleteInfoName'", ConstraintLayout.class);
    target.ivCompleteInfoMale = Utils.findRequiredViewAsType(source, R.id.iv_complete_info_male, "field 'ivCompleteInfoMale'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_complete_info_male, "field 'rlCompleteInfoMale' and method 'onViewClicked'");
    // Bound as CheckableRelativeLayout; the cast throws if the layout declares a different class
    // for this id, and the female row below works the same way.
    target.rlCompleteInfoMale = Utils.castView(view, R.id.rl_complete_info_male, "field 'rlCompleteInfoMale'", CheckableRelativeLayout.class);
    maleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCompleteInfoFemale = Utils.findRequiredViewAsType(source, R.id.iv_complete_info_female, "field 'ivCompleteInfoFemale'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_complete_info_female, "field 'rlCompleteInfoFemale' and method 'onViewClicked'");
    target.rlCompleteInfoFemale = Utils.castView(view, R.id.rl_complete_info_female, "field 'rlCompleteInfoFemale'", CheckableRelativeLayout.class);
    femaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ctCompleteInfoSex = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_sex, "field 'ctCompleteInfoSex'", ConstraintLayout.class);
    // No listeners are attached to the three wheel pickers or to the two ruler views; only the
    // nine click views get one here.
    target.pickerLoginBirthdayLeft = Utils.findRequiredViewAsType(source, R.id.picker_login_birthday_left, "field 'pickerLoginBirthdayLeft'", WheelPicker.class);
    target.pickerLoginBirthdayCenter = Utils.findRequiredViewAsType(source, R.id.picker_login_birthday_center, "field 'pickerLoginBirthdayCenter'", WheelPicker.class);
    target.pickerLoginBirthdayRight = Utils.findRequiredViewAsType(source, R.id.picker_login_birthday_right, "field 'pickerLoginBirthdayRight'", WheelPicker.class);
    target.ctCompleteInfoBirthday = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_birthday, "field 'ctCompleteInfoBirthday'", ConstraintLayout.class);
    target.tvCompleteInfoHintHeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_hint_height, "field 'tvCompleteInfoHintHeight'", TextView.class);
    target.tvCompleteInfoHeightBottom = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_height_bottom, "field 'tvCompleteInfoHeightBottom'", TextView.class);
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.rule_view, "field 'ruleView'", RulerView.class);
    target.ctCompleteInfoHeight = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_height, "field 'ctCompleteInfoHeight'", ConstraintLayout.class);
    target.tvCompleteInfoHintWeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_hint_weight, "field 'tvCompleteInfoHintWeight'", TextView.class);
    target.tvCompleteInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_hint, "field 'tvCompleteInfoHint'", TextView.class);
    target.tvCompleteInfoWeightBottom = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_weight_bottom, "field 'tvCompleteInfoWeightBottom'", TextView.class);
    target.ruleViewWeight = Utils.findRequiredViewAsType(source, R.id.rule_view_weight, "field 'ruleViewWeight'", RulerView.class);
    target.ctCompleteInfoWeight = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_weight, "field 'ctCompleteInfoWeight'", ConstraintLayout.class);
    // The field rvIncome is filled from the id rv_login_income. Binding follows the id, not the
    // field name, so changing the id in the layout requires changing it here too.
    target.rvIncome = Utils.findRequiredViewAsType(source, R.id.rv_login_income, "field 'rvIncome'", RecyclerView.class);
    target.ctCompleteInfoIncome = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_income, "field 'ctCompleteInfoIncome'", ConstraintLayout.class);
    target.tvCompleteInfoTitleName = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_name, "field 'tvCompleteInfoTitleName'", TextView.class);
    // The six section buttons, from name to income, each follow the same find, cast, store and
    // listen steps and are cast to Button.
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_name, "field 'tvCompleteInfoBtnName' and method 'onViewClicked'");
    target.tvCompleteInfoBtnName = Utils.castView(view, R.id.tv_complete_info_btn_name, "field 'tvCompleteInfoBtnName'", Button.class);
    nameBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleSex = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_sex, "field 'tvCompleteInfoTitleSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_sex, "field 'tvCompleteInfoBtnSex' and method 'onViewClicked'");
    target.tvCompleteInfoBtnSex = Utils.castView(view, R.id.tv_complete_info_btn_sex, "field 'tvCompleteInfoBtnSex'", Button.class);
    sexBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleBirthday = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_birthday, "field 'tvCompleteInfoTitleBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_birthday, "field 'tvCompleteInfoBtnBirthday' and method 'onViewClicked'");
    target.tvCompleteInfoBtnBirthday = Utils.castView(view, R.id.tv_complete_info_btn_birthday, "field 'tvCompleteInfoBtnBirthday'", Button.class);
    birthdayBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleHeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_height, "field 'tvCompleteInfoTitleHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_height, "field 'tvCompleteInfoBtnHeight' and method 'onViewClicked'");
    target.tvCompleteInfoBtnHeight = Utils.castView(view, R.id.tv_complete_info_btn_height, "field 'tvCompleteInfoBtnHeight'", Button.class);
    heightBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleWeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_weight, "field 'tvCompleteInfoTitleWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_weight, "field 'tvCompleteInfoBtnWeight' and method 'onViewClicked'");
    target.tvCompleteInfoBtnWeight = Utils.castView(view, R.id.tv_complete_info_btn_weight, "field 'tvCompleteInfoBtnWeight'", Button.class);
    weightBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The income button is bound before its title text, unlike the other sections. Order does not
    // matter here because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_income, "field 'tvCompleteInfoBtnIncome' and method 'onViewClicked'");
    target.tvCompleteInfoBtnIncome = Utils.castView(view, R.id.tv_complete_info_btn_income, "field 'tvCompleteInfoBtnIncome'", Button.class);
    incomeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view class with this id is accepted.
    target.viewCompleteInfoBackground = Utils.findRequiredView(source, R.id.view_complete_info_background, "field 'viewCompleteInfoBackground'");
    target.tvCompleteInfoTitleIncome = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_income, "field 'tvCompleteInfoTitleIncome'", TextView.class);
  }

  @Override
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; the local copy keeps the activity reachable for the
    // rest of this method.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the view hierarchy is no
    // longer held through the activity after unbinding.
    target.icCompleteInfoHead = null;
    target.tvCompleteInfoName = null;
    target.tvCompleteInfoConstellation = null;
    target.tvCompleteInfoHeight = null;
    target.tvCompleteInfoWeight = null;
    target.tvCompleteInfoIncome = null;
    target.ctCompleteInfoTopinfo = null;
    target.etCompleteInfoName = null;
    target.tvCompleteInfoChange = null;
    target.ctCompleteInfoName = null;
    target.ivCompleteInfoMale = null;
    target.rlCompleteInfoMale = null;
    target.ivCompleteInfoFemale = null;
    target.rlCompleteInfoFemale = null;
    target.ctCompleteInfoSex = null;
    target.pickerLoginBirthdayLeft = null;
    target.pickerLoginBirthdayCenter = null;
    target.pickerLoginBirthdayRight = null;
    target.ctCompleteInfoBirthday = null;
    target.tvCompleteInfoHintHeight = null;
    target.tvCompleteInfoHeightBottom = null;
    target.ruleView = null;
    target.ctCompleteInfoHeight = null;
    target.tvCompleteInfoHintWeight = null;
    target.tvCompleteInfoHint = null;
    target.tvCompleteInfoWeightBottom = null;
    target.ruleViewWeight = null;
    target.ctCompleteInfoWeight = null;
    target.rvIncome = null;
    target.ctCompleteInfoIncome = null;
    target.tvCompleteInfoTitleName = null;
    target.tvCompleteInfoBtnName = null;
    target.tvCompleteInfoTitleSex = null;
    target.tvCompleteInfoBtnSex = null;
    target.tvCompleteInfoTitleBirthday = null;
    target.tvCompleteInfoBtnBirthday = null;
    target.tvCompleteInfoTitleHeight = null;
    target.tvCompleteInfoBtnHeight = null;
    target.tvCompleteInfoTitleWeight = null;
    target.tvCompleteInfoBtnWeight = null;
    target.tvCompleteInfoBtnIncome = null;
    target.viewCompleteInfoBackground = null;
    target.tvCompleteInfoTitleIncome = null;

    // Listeners are removed through the stored click views because the activity fields were just
    // nulled. Each listener captures the target activity, so leaving it attached would keep the
    // activity reachable from the view.
    changeClickView.setOnClickListener(null);
    changeClickView = null;
    maleClickView.setOnClickListener(null);
    maleClickView = null;
    femaleClickView.setOnClickListener(null);
    femaleClickView = null;
    nameBtnClickView.setOnClickListener(null);
    nameBtnClickView = null;
    sexBtnClickView.setOnClickListener(null);
    sexBtnClickView = null;
    birthdayBtnClickView.setOnClickListener(null);
    birthdayBtnClickView = null;
    heightBtnClickView.setOnClickListener(null);
    heightBtnClickView = null;
    weightBtnClickView.setOnClickListener(null);
    weightBtnClickView = null;
    // The last of the nine; after this no view holds a listener set by this binding.
    incomeBtnClickView.setOnClickListener(null);
    incomeBtnClickView = null;
  }
}
