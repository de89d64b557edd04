/*
 * Binds FreeGiftPopup to an inflated layout. It finds each annotated view by id, casts it to the
 * field's type and assigns it, then hooks the button to doResponse through a debouncing listener.
 * unbind reverses all of this once.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class FreeGiftPopup_ViewBinding implements Unbinder {
  private FreeGiftPopup target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View tvBtnView;

  public FreeGiftPopup_ViewBinding(final FreeGiftPopup target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_free_gift_title, "field 'tvTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_free_gift_img, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_free_gift_desc, "field 'tvDesc'", TextView.class);
    View view;
    // The button is looked up once and used both as the tvBtn field and as the click source; the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_pop_free_gift_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = Utils.castView(view, R.id.tv_pop_free_gift_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doResponse(clickedView);
      }
    });
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_free_gift_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeGiftPopup target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivImg = null;
    target.tvDesc = null;
    target.tvBtn = null;
    target.tvSubtitle = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
