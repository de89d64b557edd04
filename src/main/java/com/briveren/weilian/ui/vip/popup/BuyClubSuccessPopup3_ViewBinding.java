/*
 * Attaches a BuyClubSuccessPopup3's annotated views, including the frame that hosts its particle
 * effect and the two circular avatars, to the views of its inflated layout, and wires the button
 * tap to doNextStep. The constructor looks up every field immediately, and ButterKnife's Utils
 * throws on a missing id or a type mismatch. unbind nulls all fields and removes the listener, and
 * must follow construction exactly once.
 */
package com.briveren.weilian.ui.vip.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyClubSuccessPopup3_ViewBinding implements Unbinder {
  private BuyClubSuccessPopup3 target;

  /**
   * Retained so that unbind can still reach the button view after the target's button field has
   * been cleared.
   */
  private View tvPopSuccess3BtnView;

  public BuyClubSuccessPopup3_ViewBinding(final BuyClubSuccessPopup3 target, View source) {
    this.target = target;

    target.rlPopSuccess3 = Utils.findRequiredViewAsType(source, R.id.rl_pop_success_3, "field 'rlPopSuccess3'", FrameLayout.class);
    target.tvPopSuccess3Top = Utils.findRequiredViewAsType(source, R.id.tv_pop_success_3_top, "field 'tvPopSuccess3Top'", TextView.class);
    target.tvPopSuccess3Des = Utils.findRequiredViewAsType(source, R.id.tv_pop_success_3_des, "field 'tvPopSuccess3Des'", TextView.class);
    target.ivPopSuccess3Me = Utils.findRequiredViewAsType(source, R.id.iv_pop_success_3_me, "field 'ivPopSuccess3Me'", CircleImageView.class);
    target.ivPopSuccess3She = Utils.findRequiredViewAsType(source, R.id.iv_pop_success_3_she, "field 'ivPopSuccess3She'", CircleImageView.class);
    // Looked up as a plain View first so the same object serves both the field assignment and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.tv_pop_success_3_btn, "field 'tvPopSuccess3Btn' and method 'doNextStep'");
    target.tvPopSuccess3Btn = Utils.castView(view, R.id.tv_pop_success_3_btn, "field 'tvPopSuccess3Btn'", TextView.class);
    tvPopSuccess3BtnView = view;
    // Debounced so a fast double tap doesn't open the quick-select popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextStep();
      }
    });
    target.ivSuccess3Foguang = Utils.findRequiredViewAsType(source, R.id.iv_success_3_foguang, "field 'ivSuccess3Foguang'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyClubSuccessPopup3 target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPopSuccess3 = null;
    target.tvPopSuccess3Top = null;
    target.tvPopSuccess3Des = null;
    target.ivPopSuccess3Me = null;
    target.ivPopSuccess3She = null;
    target.tvPopSuccess3Btn = null;
    target.ivSuccess3Foguang = null;

    // Clearing the listener releases the view's reference to the popup held through the anonymous
    // class.
    tvPopSuccess3BtnView.setOnClickListener(null);
    tvPopSuccess3BtnView = null;
  }
}
