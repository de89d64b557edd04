package com.briveren.weilian.nimkit.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

/**
 * Binds NimMessageFragment's views and its gift and retain-image clicks. The top gallery views are
 * looked up by the fragment itself from its header.
 */
public class NimMessageFragment_ViewBinding implements Unbinder {
  private NimMessageFragment target;

  private View ivGiftButtonView;

  private View ivRetainImgView;

  public NimMessageFragment_ViewBinding(final NimMessageFragment target, View source) {
    this.target = target;

    View view;
    target.rlvMsgList = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'rlvMsgList'", RecyclerView.class);
    target.stubVipHint = Utils.findRequiredViewAsType(source, R.id.stub_nim_fg_p2p_vip_hint, "field 'stubVipHint'", ViewStub.class);
    target.ivAuthTip = Utils.findRequiredViewAsType(source, R.id.tv_nim_fg_p2p_auth_tip, "field 'ivAuthTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gift_button, "field 'ivGiftButton' and method 'showGiftPop'");
    target.ivGiftButton = Utils.castView(view, R.id.iv_gift_button, "field 'ivGiftButton'", ImageView.class);
    ivGiftButtonView = view;
    // Debouncing drops rapid repeat taps, so the handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGiftPop(p0);
      }
    });
    target.rlvGiftSend = Utils.findRequiredViewAsType(source, R.id.rlv_nim_fg_p2p_gift, "field 'rlvGiftSend'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub_nim_fg_p2p_gift_anim, "field 'viewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.iv_nim_p2p_vip_retain_img, "field 'ivRetainImg' and method 'doClickMarketImg'");
    target.ivRetainImg = Utils.castView(view, R.id.iv_nim_p2p_vip_retain_img, "field 'ivRetainImg'", ImageView.class);
    ivRetainImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickMarketImg(p0);
      }
    });
    target.viewParent = Utils.findRequiredView(source, R.id.messageActivityLayout, "field 'viewParent'");
  }

  @Override
  public void unbind() {
    NimMessageFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMsgList = null;
    target.stubVipHint = null;
    target.ivAuthTip = null;
    target.ivGiftButton = null;
    target.rlvGiftSend = null;
    target.viewStub = null;
    target.ivRetainImg = null;
    target.viewParent = null;

    ivGiftButtonView.setOnClickListener(null);
    ivGiftButtonView = null;
    ivRetainImgView.setOnClickListener(null);
    ivRetainImgView = null;
  }
}
