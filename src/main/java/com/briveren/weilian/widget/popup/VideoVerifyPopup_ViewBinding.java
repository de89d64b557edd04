/*
 * Connects VideoVerifyPopup's annotated fields to views in the inflated layout and hooks the join
 * button to doNextStep. Every lookup is required, so a missing id or a view of the wrong type
 * fails during binding. The join button is stored both in its field and in view2131296482, so
 * unbind can later detach its debouncing click listener even after the target's fields are
 * cleared.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class VideoVerifyPopup_ViewBinding implements Unbinder {
  private VideoVerifyPopup target;

  private View view2131296482;

  @UiThread
  public VideoVerifyPopup_ViewBinding(final VideoVerifyPopup target, View source) {
    this.target = target;

    View view;
    target.tvVideoVerifyType10Title = Utils.findRequiredViewAsType(source, R.id.tv_video_verify_type10_title, "field 'tvVideoVerifyType10Title'", TextView.class);
    target.tvVideoVerifyDes = Utils.findRequiredViewAsType(source, R.id.tv_video_verify_des, "field 'tvVideoVerifyDes'", TextView.class);
    target.llVideoVerifyIcon = Utils.findRequiredViewAsType(source, R.id.ll_video_verify_icon, "field 'llVideoVerifyIcon'", LinearLayout.class);
    // The button is fetched once as a plain View to keep for the listener, then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_pop_video_verify_join, "field 'btnPopVideoVerifyJoin' and method 'doNextStep'");
    target.btnPopVideoVerifyJoin = Utils.castView(view, R.id.btn_pop_video_verify_join, "field 'btnPopVideoVerifyJoin'", TextView.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextStep();
      }
    });
    target.ctlPopVideoVerifyContainer = Utils.findRequiredViewAsType(source, R.id.ctl_pop_video_verify_container, "field 'ctlPopVideoVerifyContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the clears below still reach the
    // popup. Any later unbind call finds the field null and throws.
    VideoVerifyPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoVerifyType10Title = null;
    target.tvVideoVerifyDes = null;
    target.llVideoVerifyIcon = null;
    target.btnPopVideoVerifyJoin = null;
    target.ctlPopVideoVerifyContainer = null;

    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
