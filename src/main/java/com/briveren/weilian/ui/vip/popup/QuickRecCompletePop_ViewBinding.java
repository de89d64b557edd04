/*
 * Binds QuickRecCompletePop's annotated fields to views in the popup layout and routes button taps
 * to doGetFreeGift; unbind reverses both. Each lookup is required, so a view id missing from the
 * layout makes the binding fail right away instead of leaving a null field.
 */
package com.briveren.weilian.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class QuickRecCompletePop_ViewBinding implements Unbinder {
  private QuickRecCompletePop target;

  /**
   * Kept so unbind can detach the click listener set on the button.
   */
  private View view7f090932;

  @UiThread
  public QuickRecCompletePop_ViewBinding(QuickRecCompletePop target, View source) {
    this.target = target;

    target.ivPopQuickCom = Utils.findRequiredViewAsType(source, R.id.iv_pop_quick_com, "field 'ivPopQuickCom'", ImageView.class);
    target.tvPopQuickCom = Utils.findRequiredViewAsType(source, R.id.tv_pop_quick_com, "field 'tvPopQuickCom'", TextView.class);
    target.tvPopQuickContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_quick_content, "field 'tvPopQuickContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn' and method 'doGetFreeGift'");
    target.tvPopQuickRecBtn = Utils.castView(view, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn'", TextView.class);
    view7f090932 = view;
    // The debouncing listener drops a click that arrives immediately after another, so one double
    // tap does not run doGetFreeGift twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doGetFreeGift(clicked);
      }
    });
    target.ctlPopQuickComContent = Utils.findRequiredViewAsType(source, R.id.ctl_pop_quick_com_content, "field 'ctlPopQuickComContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRecCompletePop target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopQuickCom = null;
    target.tvPopQuickCom = null;
    target.tvPopQuickContent = null;
    target.tvPopQuickRecBtn = null;
    target.ctlPopQuickComContent = null;

    view7f090932.setOnClickListener(null);
    view7f090932 = null;
  }
}
