/*
 * Connects a BuyClubSuccessPopup2's annotated view fields to the views in its inflated layout and
 * sends join-button taps to doNextStep, which dismisses the popup. The constructor resolves every
 * field at once, and ButterKnife's Utils throws if an id is absent or its view has another type.
 * unbind reverses this by nulling each field and removing the click listener. unbind may run only
 * once after construction; a second call finds target null and throws.
 */
package com.briveren.weilian.ui.vip.popup;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class BuyClubSuccessPopup2_ViewBinding implements Unbinder {
  private BuyClubSuccessPopup2 target;

  /**
   * Kept separately so that unbind can clear the listener even after the target's button field has
   * been set to null.
   */
  private View btnPopSuccess2JoinView;

  public BuyClubSuccessPopup2_ViewBinding(final BuyClubSuccessPopup2 target, View source) {
    this.target = target;

    target.tvPopSuccess2Congratulation = Utils.findRequiredViewAsType(source, R.id.tv_pop_success_2_congratulation, "field 'tvPopSuccess2Congratulation'", TextView.class);
    target.tvSuccess2Type10Title = Utils.findRequiredViewAsType(source, R.id.tv_success_2_type10_title, "field 'tvSuccess2Type10Title'", TextView.class);
    target.tvSuccess2Type10Dir02 = Utils.findRequiredViewAsType(source, R.id.tv_success_2_type10_dir_02, "field 'tvSuccess2Type10Dir02'", TextView.class);
    target.tvSuccess2Type10Dir03 = Utils.findRequiredViewAsType(source, R.id.tv_success_2_type10_dir_03, "field 'tvSuccess2Type10Dir03'", TextView.class);
    target.tvSuccess2Des = Utils.findRequiredViewAsType(source, R.id.tv_success_2_des, "field 'tvSuccess2Des'", TextView.class);
    // The lookup and the cast are split so the same view object serves both the field assignment
    // and the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_pop_success_2_join, "field 'btnPopSuccess2Join' and method 'doNextStep'");
    target.btnPopSuccess2Join = Utils.castView(view, R.id.btn_pop_success_2_join, "field 'btnPopSuccess2Join'", TextView.class);
    btnPopSuccess2JoinView = view;
    // A debouncing listener keeps a quick double tap from calling doNextStep, and so dismiss,
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextStep();
      }
    });
    target.ctlPopSuccess2Container = Utils.findRequiredViewAsType(source, R.id.ctl_pop_success_2_container, "field 'ctlPopSuccess2Container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BuyClubSuccessPopup2 target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopSuccess2Congratulation = null;
    target.tvSuccess2Type10Title = null;
    target.tvSuccess2Type10Dir02 = null;
    target.tvSuccess2Type10Dir03 = null;
    target.tvSuccess2Des = null;
    target.btnPopSuccess2Join = null;
    target.ctlPopSuccess2Container = null;

    // Removing the listener ends the view's reference to the popup through the anonymous class.
    btnPopSuccess2JoinView.setOnClickListener(null);
    btnPopSuccess2JoinView = null;
  }
}
