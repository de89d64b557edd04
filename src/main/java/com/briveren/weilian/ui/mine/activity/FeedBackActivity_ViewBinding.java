/*
 * Connects a FeedBackActivity to its four views and three handlers, and undoes that connection
 * later. The constructor binds the tag layout and puts text watchers on the feedback and contact
 * fields, each calling its handler from afterTextChanged. It also puts a debounced click listener
 * on the submit button that calls doFeedback. unbind clears the activity's fields, then removes
 * each listener from the view it was added to.
 */
package com.briveren.weilian.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.CustomTagFlowLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run; a second call is rejected.
   */
  private FeedBackActivity target;

  /**
   * Kept with its watcher, because removing a text listener needs the same watcher instance that
   * was added.
   */
  private View view2131296810;

  private TextWatcher view2131296810TextWatcher;

  private View view2131296811;

  private TextWatcher view2131296811TextWatcher;

  private View view2131298108;

  /**
   * Searches the decor view, so the activity's layout must be in place first, or each required
   * lookup throws IllegalStateException.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_act_feedback, "field 'flowLayout'", CustomTagFlowLayout.class);
    // Takes the untyped view first because it is needed both for the typed field and for
    // registering the watcher.
    view = Utils.findRequiredView(source, R.id.et_act_feedback_input, "field 'etFeedBack' and method 'onFeedbackChanged'");
    target.etFeedBack = Utils.castView(view, R.id.et_act_feedback_input, "field 'etFeedBack'", EditText.class);
    view2131296810 = view;
    // Only afterTextChanged forwards; this keeps onFeedbackChanged in step with the final text
    // after every edit.
    view2131296810TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onFeedbackChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296810TextWatcher);
    // The contact field is wired the same way, so a prefilled setText also reaches
    // onContactChanged.
    view = Utils.findRequiredView(source, R.id.et_act_feedback_phone, "field 'etContact' and method 'onContactChanged'");
    target.etContact = Utils.castView(view, R.id.et_act_feedback_phone, "field 'etContact'", EditText.class);
    view2131296811 = view;
    view2131296811TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onContactChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296811TextWatcher);
    // The submit button is stored both as the activity's tvBtn and in a field here, so unbind can
    // reset its click listener.
    view = Utils.findRequiredView(source, R.id.tv_act_feedback_btn, "field 'tvBtn' and method 'doFeedback'");
    target.tvBtn = Utils.castView(view, R.id.tv_act_feedback_btn, "field 'tvBtn'", TextView.class);
    view2131298108 = view;
    // The debouncing listener lets a rapid double tap reach doFeedback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFeedback(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches each listener using the view and instance
   * saved by the constructor.
   */
  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.etFeedBack = null;
    target.etContact = null;
    target.tvBtn = null;

    ((TextView) view2131296810).removeTextChangedListener(view2131296810TextWatcher);
    // Each watcher is removed before its references are dropped; otherwise the edit text would
    // keep calling the activity.
    view2131296810TextWatcher = null;
    view2131296810 = null;
    ((TextView) view2131296811).removeTextChangedListener(view2131296811TextWatcher);
    view2131296811TextWatcher = null;
    view2131296811 = null;
    // Resetting the listener to null stops later clicks from calling doFeedback on a released
    // activity.
    view2131298108.setOnClickListener(null);
    view2131298108 = null;
  }
}
