/*
 * ButterKnife binder for VisitiedRetainPopup. The constructor assigns five views from source to
 * the target's fields and sends taps on the button to doGetFreeGift; unbind clears those fields
 * and the click listener.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

/**
 * Binds VisitiedRetainPopup's views and its button.
 */
public class VisitiedRetainPopup_ViewBinding implements Unbinder {
  private VisitiedRetainPopup target;

  /**
   * Only the button keeps a separate reference, because it is the only view given a click listener
   * here, and unbind must remove that listener.
   */
  private View tvBtnView;

  public VisitiedRetainPopup_ViewBinding(final VisitiedRetainPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_retain_visity_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_retain_visity_des, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pop_retain_visity_btn, "field 'tvBtn' and method 'doGetFreeGift'");
    target.tvBtn = Utils.castView(view, R.id.tv_pop_retain_visity_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // Debouncing drops rapid repeat taps, so the handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doGetFreeGift(p0);
      }
    });
    // The cancel view is only bound here; this binder attaches no click handler to it.
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_tv_pop_retain_visity_cancle, "field 'tvCancle'", TextView.class);
    target.rvRetain = Utils.findRequiredViewAsType(source, R.id.rv_pop_retain_visity, "field 'rvRetain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VisitiedRetainPopup target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvBtn = null;
    target.tvCancle = null;
    target.rvRetain = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
