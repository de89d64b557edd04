/*
 * Wires ChatsFragment's annotated fields and its two click handlers to views found in the inflated
 * layout, then clears them all again when unbind is called.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.library.widget.flycotab.SlidingTabLayout;

public class ChatsFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields and detect a second call.
   */
  private ChatsFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View notifyDismissView;

  private View notifySetBtnView;

  /**
   * Each findRequired call fails, naming the quoted field or method, when its id is missing from
   * source or the view has the wrong type.
   */
  public ChatsFragment_ViewBinding(final ChatsFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_fg_chat_top, "field 'mTitleBar'", TitleBar.class);
    target.llNotifyContainer = Utils.findRequiredView(source, R.id.ll_fg_chats_notify_set_root, "field 'llNotifyContainer'");
    target.tabChats = Utils.findRequiredViewAsType(source, R.id.stl_fg_chats_top, "field 'tabChats'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_fg_chats_content, "field 'viewPager'", ViewPager.class);
    target.ctQuickrec = Utils.findRequiredViewAsType(source, R.id.ct_fg_chat_card_quick_rec, "field 'ctQuickrec'", ConstraintLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_fg_chat_quick_anim_img, "field 'ivAnim'", ImageView.class);
    target.tvQuickrec = Utils.findRequiredViewAsType(source, R.id.tv_fg_chat_card_quick_content, "field 'tvQuickrec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fg_home_chats_notify_dismiss, "method 'doCloseNotifyHint'");
    notifyDismissView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding a click to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCloseNotifyHint(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_chat_notify_set_btn, "method 'doOpenNotifySettings'");
    notifySetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doOpenNotifySettings(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatsFragment target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.llNotifyContainer = null;
    target.tabChats = null;
    target.viewPager = null;
    target.ctQuickrec = null;
    target.ivAnim = null;
    target.tvQuickrec = null;

    // Detaching the listeners drops their references to the fragment.
    notifyDismissView.setOnClickListener(null);
    notifyDismissView = null;
    notifySetBtnView.setOnClickListener(null);
    notifySetBtnView = null;

  }
}
