/*
 * Binds the eight view fields of DynamicIssueActivity by id. A TextWatcher on the input field
 * forwards afterTextChanged to onInputChanged, and a click on rlAdd calls jumpToAreaList. The
 * watcher and both wired views are kept in fields so unbind can detach exactly what was attached.
 */
package com.briveren.weilian.ui.dynamic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.CustomTagFlowLayout;

public class DynamicIssueActivity_ViewBinding implements Unbinder {
  private DynamicIssueActivity target;

  private View view2131296822;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher view2131296822TextWatcher;

  private View view2131297795;

  /**
   * Using the window's decor view as the root means the ids are looked up across the whole window.
   */
  public DynamicIssueActivity_ViewBinding(DynamicIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicIssueActivity_ViewBinding(final DynamicIssueActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_fg_home_top, "field 'titleBar'", TitleBar.class);
    target.rlvPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rlv_moment_add_photos, "field 'rlvPhotoContainer'", RecyclerView.class);
    // The input field is found as a View and then cast to EditText for the field; the description
    // text names the field and method for an error when it is missing.
    view = Utils.findRequiredView(source, R.id.et_dynamic_issue_input, "field 'etInput' and method 'onInputChanged'");
    target.etInput = Utils.castView(view, R.id.et_dynamic_issue_input, "field 'etInput'", EditText.class);
    view2131296822 = view;
    // Only afterTextChanged forwards; the before and on callbacks are left empty, so
    // onInputChanged sees each finished edit once.
    view2131296822TextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onInputChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296822TextWatcher);
    target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_issue_words, "field 'tvWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dynamic_issue_add, "field 'rlAdd' and method 'jumpToAreaList'");
    target.rlAdd = Utils.castView(view, R.id.rl_dynamic_issue_add, "field 'rlAdd'", RelativeLayout.class);
    view2131297795 = view;
    // The click ignores the view argument because jumpToAreaList takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAreaList();
      }
    });
    target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_issue_pics, "field 'tvPics'", TextView.class);
    target.rlDynamicIssueCounts = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_issue_counts, "field 'rlDynamicIssueCounts'", RelativeLayout.class);
    target.rlMomentLabel = Utils.findRequiredViewAsType(source, R.id.rl_moment_label, "field 'rlMomentLabel'", CustomTagFlowLayout.class);
  }

  @Override
  public void unbind() {
    DynamicIssueActivity target = this.target;
    // target is null only after unbind, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlvPhotoContainer = null;
    target.etInput = null;
    target.tvWords = null;
    target.rlAdd = null;
    target.tvPics = null;
    target.rlDynamicIssueCounts = null;
    target.rlMomentLabel = null;

    ((TextView) view2131296822).removeTextChangedListener(view2131296822TextWatcher);
    // The watcher is removed and the kept views are dropped so they no longer hold the activity.
    view2131296822TextWatcher = null;
    view2131296822 = null;
    view2131297795.setOnClickListener(null);
    view2131297795 = null;
  }
}
