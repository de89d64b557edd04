/*
 * Binds the views of a QuickRecIngPop popup from a source view into the popup's fields and routes
 * its button click to doGetFreeGift. The constructor does every lookup at once and keeps the
 * button view. That kept reference lets unbind detach the listener and null every bound field.
 * unbind may run only once per binding.
 */
package com.briveren.weilian.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.briveren.weilian.R;

/**
 * 速推开启中弹窗
 */
public class QuickRecIngPop_ViewBinding implements Unbinder {
  private QuickRecIngPop target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View view7f090932;

  public QuickRecIngPop_ViewBinding(final QuickRecIngPop target, View source) {
    this.target = target;

    View view;
    target.ivPopQuickRecBlue = Utils.findRequiredViewAsType(source, R.id.iv_pop_quick_rec_blue, "field 'ivPopQuickRecBlue'", ImageView.class);
    target.ivPopQuickRecRed = Utils.findRequiredViewAsType(source, R.id.iv_pop_quick_rec_red, "field 'ivPopQuickRecRed'", ImageView.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_pop_quick_rec_anim, "field 'ivAnim'", ImageView.class);
    target.rlPopQieckRec = Utils.findRequiredViewAsType(source, R.id.rl_pop_qieck_rec, "field 'rlPopQieckRec'", RelativeLayout.class);
    target.cdvPopQuickRecCount = Utils.findRequiredViewAsType(source, R.id.cdv_pop_quick_rec_count, "field 'cdvPopQuickRecCount'", CountdownView.class);
    target.tvPopQuickRecContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_quick_rec_content, "field 'tvPopQuickRecContent'", TextView.class);
    // The button is fetched as a plain View first because the same reference both fills the typed
    // field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn' and method 'doGetFreeGift'");
    target.tvPopQuickRecBtn = Utils.castView(view, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn'", TextView.class);
    view7f090932 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call doGetFreeGift twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doGetFreeGift(clicked);
      }
    });
    target.ctlPopQuickRecContent = Utils.findRequiredViewAsType(source, R.id.ctl_pop_quick_rec_content, "field 'ctlPopQuickRecContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    QuickRecIngPop target = this.target;
    // A second unbind fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopQuickRecBlue = null;
    target.ivPopQuickRecRed = null;
    target.ivAnim = null;
    target.rlPopQieckRec = null;
    target.cdvPopQuickRecCount = null;
    target.tvPopQuickRecContent = null;
    target.tvPopQuickRecBtn = null;
    target.ctlPopQuickRecContent = null;

    view7f090932.setOnClickListener(null);
    view7f090932 = null;
  }
}
