/*
 * Connects an EditInfoActivity to its views and event handlers, and undoes that connection later.
 * The constructor looks up each required view under a root view and stores it in the activity's
 * fields. It attaches text watchers to three edit fields (nick, friend said, job) that forward
 * afterTextChanged to the activity. It also attaches debounced click listeners to eight views that
 * forward clicks to activity methods. Each view that gets a listener is also kept in a private
 * field here, so unbind can detach that exact listener after clearing the activity's fields.
 */
package com.briveren.weilian.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

/**
 * Holds the bound activity plus every view that carries a listener, because listener removal in
 * unbind needs both the view and the listener instance.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private EditInfoActivity target;

  /**
   * Kept together with the watcher in the next field, because removeTextChangedListener only
   * removes the same watcher object that was added.
   */
  private View view2131296809;

  private TextWatcher view2131296809TextWatcher;

  /**
   * Click-target views are stored only so unbind can reset their listeners; the activity keeps its
   * own typed reference in a separate field.
   */
  private View view2131297404;

  private View view2131297406;

  private View view2131297411;

  private View view2131297408;

  private View view2131296807;

  private TextWatcher view2131296807TextWatcher;

  private View view2131297407;

  private View view2131297405;

  private View view2131297410;

  private View view2131296808;

  private TextWatcher view2131296808TextWatcher;

  private View view2131296644;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   * Otherwise each required lookup fails with an IllegalStateException that quotes the description
   * string.
   */
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the views in a fixed order under source; the first view that is missing stops the
   * constructor, and later fields stay unassigned.
   */
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsl_act_edit_info, "field 'scrollView'", NestedScrollView.class);
    target.tvHeaderRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderRightTxt'", TextView.class);
    target.rlvPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rlv_act_edit_info_photo, "field 'rlvPhotoContainer'", RecyclerView.class);
    // Uses findRequiredView and castView instead of findRequiredViewAsType, because the untyped
    // View is also needed for the listener field and the watcher registration.
    view = Utils.findRequiredView(source, R.id.et_act_edit_info_nick, "field 'etNick' and method 'onNickChanged'");
    target.etNick = Utils.castView(view, R.id.et_act_edit_info_nick, "field 'etNick'", EditText.class);
    view2131296809 = view;
    // Only afterTextChanged does anything, so onNickChanged receives the whole Editable after each
    // edit, including text set from code.
    view2131296809TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Reads target from the final constructor parameter, not this.target, so the call still
        // reaches the activity even after unbind clears the field.
        target.onNickChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296809TextWatcher);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_birthday_container, "field 'llBirthdayContainer' and method 'doSetBirthday'");
    target.llBirthdayContainer = Utils.castView(view, R.id.ll_act_edit_info_birthday_container, "field 'llBirthdayContainer'", LinearLayout.class);
    view2131297404 = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the previous debounced click
    // has been reset on the main thread, so a fast double tap calls doSetBirthday once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetBirthday(p0);
      }
    });
    // A display-only view with no listener, so nothing for it needs to be undone in unbind apart
    // from clearing the field.
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_height_container, "field 'llHeightContainer' and method 'doSetHeight'");
    target.llHeightContainer = Utils.castView(view, R.id.ll_act_edit_info_height_container, "field 'llHeightContainer'", LinearLayout.class);
    view2131297406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetHeight(p0);
      }
    });
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_height, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_weight_container, "field 'llWeightContainer' and method 'doSetWeight'");
    target.llWeightContainer = Utils.castView(view, R.id.ll_act_edit_info_weight_container, "field 'llWeightContainer'", LinearLayout.class);
    view2131297411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetWeight(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_income_container, "field 'llIncomeContainer' and method 'doSetIncome'");
    target.llIncomeContainer = Utils.castView(view, R.id.ll_act_edit_info_income_container, "field 'llIncomeContainer'", LinearLayout.class);
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetIncome(p0);
      }
    });
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_income, "field 'tvIncome'", TextView.class);
    // Same pattern as the nick field: the watcher forwards to onFriendSaidChanged, and the bound
    // count label follows right after.
    view = Utils.findRequiredView(source, R.id.et_act_edit_info_friend_said, "field 'etFriendSaid' and method 'onFriendSaidChanged'");
    target.etFriendSaid = Utils.castView(view, R.id.et_act_edit_info_friend_said, "field 'etFriendSaid'", EditText.class);
    view2131296807 = view;
    view2131296807TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onFriendSaidChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296807TextWatcher);
    target.tvFriendSaidInputCount = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_friend_said_input_count, "field 'tvFriendSaidInputCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_home_container, "field 'llHomeContainer' and method 'doSetHome'");
    target.llHomeContainer = Utils.castView(view, R.id.ll_act_edit_info_home_container, "field 'llHomeContainer'", LinearLayout.class);
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetHome(p0);
      }
    });
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_home, "field 'tvHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_education_container, "field 'llEducationContainer' and method 'doSetEducation'");
    target.llEducationContainer = Utils.castView(view, R.id.ll_act_edit_info_education_container, "field 'llEducationContainer'", LinearLayout.class);
    view2131297405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetEducation(p0);
      }
    });
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_education, "field 'tvEducation'", TextView.class);
    // The last of the clickable containers; each one forwards its clicked View as the argument to
    // the matching handler.
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_sign_container, "field 'llSignContainer' and method 'doSign'");
    target.llSignContainer = Utils.castView(view, R.id.ll_act_edit_info_sign_container, "field 'llSignContainer'", LinearLayout.class);
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSign(p0);
      }
    });
    // Bound as a plain field without a listener, so unlike the job edit text below it has no
    // matching view field here.
    target.llJobContainer = Utils.findRequiredViewAsType(source, R.id.ll_act_edit_info_job_container, "field 'llJobContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_act_edit_info_job, "field 'etJob' and method 'onProfessionChanged'");
    target.etJob = Utils.castView(view, R.id.et_act_edit_info_job, "field 'etJob'", EditText.class);
    view2131296808 = view;
    view2131296808TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onProfessionChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296808TextWatcher);
    // Stored as an untyped View with no cast; a click on it calls reloadUserInfo.
    view = Utils.findRequiredView(source, R.id.ctl_empty_layout_root, "field 'emptyView' and method 'reloadUserInfo'");
    target.emptyView = view;
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadUserInfo(p0);
      }
    });
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyDir = Utils.findRequiredViewAsType(source, R.id.tv_empty_dir, "field 'emptyDir'", TextView.class);
  }

  /**
   * Must run at most once per instance; a second call throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // Copies target to a local first, so this.target can be cleared before the activity's fields
    // are reset.
    EditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding on to the view tree after unbinding.
    target.scrollView = null;
    target.tvHeaderRightTxt = null;
    target.rlvPhotoContainer = null;
    target.etNick = null;
    target.llBirthdayContainer = null;
    target.tvBirthday = null;
    target.llHeightContainer = null;
    target.tvHeight = null;
    target.llWeightContainer = null;
    target.tvWeight = null;
    target.llIncomeContainer = null;
    target.tvIncome = null;
    target.etFriendSaid = null;
    target.tvFriendSaidInputCount = null;
    target.llHomeContainer = null;
    target.tvHome = null;
    target.llEducationContainer = null;
    target.tvEducation = null;
    target.llSignContainer = null;
    target.llJobContainer = null;
    target.etJob = null;
    target.emptyView = null;
    target.emptyImage = null;
    target.emptyDir = null;

    ((TextView) view2131296809).removeTextChangedListener(view2131296809TextWatcher);
    // The watcher is removed from its view before both references are dropped; dropping them first
    // would leave the watcher attached and still calling the activity.
    view2131296809TextWatcher = null;
    view2131296809 = null;
    // Resetting to null removes the debounced listener that calls doSetBirthday; the same two
    // steps repeat for each clickable view.
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    ((TextView) view2131296807).removeTextChangedListener(view2131296807TextWatcher);
    view2131296807TextWatcher = null;
    view2131296807 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297405.setOnClickListener(null);
    view2131297405 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    ((TextView) view2131296808).removeTextChangedListener(view2131296808TextWatcher);
    view2131296808TextWatcher = null;
    view2131296808 = null;
    // The empty-state view is released last, which mirrors the order in which the constructor
    // bound it.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
