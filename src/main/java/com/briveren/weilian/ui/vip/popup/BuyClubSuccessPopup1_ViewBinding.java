/*
 * Connects a BuyClubSuccessPopup1's view fields to the views of its inflated layout and sends taps
 * on the join button to the popup's doNextStep. The constructor fills every field at once, and
 * ButterKnife's Utils throws if a required id is missing or its view has the wrong type. unbind
 * later clears those fields and detaches the click listener. The constructor must run first, and
 * unbind only once, because the first unbind nulls target and a second call throws.
 */
package com.briveren.weilian.ui.vip.popup;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class BuyClubSuccessPopup1_ViewBinding implements Unbinder {
  private BuyClubSuccessPopup1 target;

  /**
   * Holds the button view itself so that unbind can still remove its listener after the popup's
   * own field has been nulled.
   */
  private View btnPopSuccess1JoinView;

  public BuyClubSuccessPopup1_ViewBinding(final BuyClubSuccessPopup1 target, View source) {
    this.target = target;

    target.tvPopSuccess1Congratulation = Utils.findRequiredViewAsType(source, R.id.tv_pop_success_1_congratulation, "field 'tvPopSuccess1Congratulation'", TextView.class);
    target.tvSuccess1Type10Title = Utils.findRequiredViewAsType(source, R.id.tv_success_1_type10_title, "field 'tvSuccess1Type10Title'", TextView.class);
    target.tvSuccess1Type10Dir02 = Utils.findRequiredViewAsType(source, R.id.tv_success_1_type10_dir_02, "field 'tvSuccess1Type10Dir02'", TextView.class);
    target.tvSuccess1Type10Dir03 = Utils.findRequiredViewAsType(source, R.id.tv_success_1_type10_dir_03, "field 'tvSuccess1Type10Dir03'", TextView.class);
    target.tvSuccess1Des = Utils.findRequiredViewAsType(source, R.id.tv_success_1_des, "field 'tvSuccess1Des'", TextView.class);
    // The description string names both the field and the click method, so a missing button fails
    // with a message covering both bindings.
    View view = Utils.findRequiredView(source, R.id.btn_pop_success_1_join, "field 'btnPopSuccess1Join' and method 'doNextStep'");
    target.btnPopSuccess1Join = Utils.castView(view, R.id.btn_pop_success_1_join, "field 'btnPopSuccess1Join'", TextView.class);
    btnPopSuccess1JoinView = view;
    // A debouncing listener, so a burst of rapid taps reaches doNextStep once instead of running
    // it repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextStep();
      }
    });
    target.ctlPopSuccess1Container = Utils.findRequiredViewAsType(source, R.id.ctl_pop_success_1_container, "field 'ctlPopSuccess1Container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BuyClubSuccessPopup1 target = this.target;
    // The null target is the marker that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopSuccess1Congratulation = null;
    target.tvSuccess1Type10Title = null;
    target.tvSuccess1Type10Dir02 = null;
    target.tvSuccess1Type10Dir03 = null;
    target.tvSuccess1Des = null;
    target.btnPopSuccess1Join = null;
    target.ctlPopSuccess1Container = null;

    // Detaching the listener drops the anonymous class's reference to the popup held by the view.
    btnPopSuccess1JoinView.setOnClickListener(null);
    btnPopSuccess1JoinView = null;
  }
}
