/*
 * Connects MineFragment2's view fields and click handlers to views found by id in the given root.
 * The constructor finds each view with a handler once and casts it into the matching field where
 * there is one. It keeps that view in a private field here and attaches a
 * DebouncingOnClickListener that passes the clicked view to the fragment method. Views without a
 * handler go straight into their field through a typed lookup. unbind clears the target reference,
 * nulls every bound field, then removes each stored listener and drops the stored views; a second
 * call throws IllegalStateException.
 */
package com.briveren.weilian.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment2_ViewBinding implements Unbinder {
  private MineFragment2 target;

  /**
   * This and the other ClickView fields keep the views that received listeners in the constructor,
   * so unbind can remove those listeners; all eleven are set before the constructor returns.
   */
  private View photoClickView;

  private View editDataClickView;

  private View homepageClickView;

  private View medalClickView;

  private View giftClickView;

  private View walletClickView;

  private View verifyClickView;

  private View settingsClickView;

  private View visitorClickView;

  private View wechatClickView;

  /**
   * Unlike the others, this view has no field on the fragment and is reachable only here.
   */
  private View serviceClickView;

  /**
   * target is final because each anonymous listener below captures it to call the fragment method.
   */
  public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching ClickView field
    // before the next lookup overwrites it.
    View view;
    target.tvFgMineVipDes = Utils.findRequiredViewAsType(source, R.id.tv_fg_mine_vip_des, "field 'tvFgMineVipDes'", TextView.class);
    target.tvFgMineOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_fg_mine_open_vip, "field 'tvFgMineOpenVip'", TextView.class);
    target.rlFgMineVip = Utils.findRequiredViewAsType(source, R.id.rl_fg_mine_vip, "field 'rlFgMineVip'", RelativeLayout.class);
    // Found and type-checked in two steps because the same untyped reference also gets the
    // listener. The message names both the field and the method for the error thrown when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.civ_fg_mine_photo, "field 'civPhoto' and method 'doViewBigImage'");
    target.civPhoto = Utils.castView(view, R.id.civ_fg_mine_photo, "field 'civPhoto'", CircleImageView.class);
    photoClickView = view;
    // Ignores a click that comes right after another debounced click, so rapid repeated taps reach
    // doViewBigImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doViewBigImage(clickedView);
      }
    });
    target.civPhotoLayer = Utils.findRequiredViewAsType(source, R.id.civ_fg_mine_photo_layer, "field 'civPhotoLayer'", CircleImageView.class);
    target.tvPhotoLayer = Utils.findRequiredViewAsType(source, R.id.tv_fg_mine_photo_layer, "field 'tvPhotoLayer'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_fg_mine_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fg_mine_edit_data, "field 'ivEditData' and method 'editMyInfo'");
    target.ivEditData = Utils.castView(view, R.id.iv_fg_mine_edit_data, "field 'ivEditData'", ImageView.class);
    editDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editMyInfo(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_mine_myhomepage, "field 'tvFgMineMyhomepage' and method 'preViewHomePage'");
    target.tvFgMineMyhomepage = Utils.castView(view, R.id.tv_fg_mine_myhomepage, "field 'tvFgMineMyhomepage'", TextView.class);
    homepageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.preViewHomePage(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_fg_mine_medal_container, "field 'llMedalContainer' and method 'doViewMyMedals'");
    // Cast as TextView, so the view with this id must be a TextView or binding throws; the same
    // holds for the gift and wallet containers below.
    target.llMedalContainer = Utils.castView(view, R.id.ctl_fg_mine_medal_container, "field 'llMedalContainer'", TextView.class);
    medalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doViewMyMedals(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fg_mine_gift_container, "field 'viewGiftContainer' and method 'doViewReceivedGift'");
    target.viewGiftContainer = Utils.castView(view, R.id.ll_fg_mine_gift_container, "field 'viewGiftContainer'", TextView.class);
    giftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doViewReceivedGift(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fg_mine_wallet_container, "field 'llWalletContainer' and method 'doViewWallet'");
    target.llWalletContainer = Utils.castView(view, R.id.ll_fg_mine_wallet_container, "field 'llWalletContainer'", TextView.class);
    walletClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doViewWallet(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fg_mine_verify_container, "field 'llVerifyContainer' and method 'doVerifyId'");
    target.llVerifyContainer = Utils.castView(view, R.id.ll_fg_mine_verify_container, "field 'llVerifyContainer'", LinearLayout.class);
    verifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doVerifyId(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fg_mine_settings_container, "field 'llSettingsContainer' and method 'doViewSettings'");
    target.llSettingsContainer = Utils.castView(view, R.id.ll_fg_mine_settings_container, "field 'llSettingsContainer'", LinearLayout.class);
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doViewSettings(clickedView);
      }
    });
    // Views without a handler are bound in one typed lookup and get no listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_fg_mine_parent, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivFgMineRealVerify = Utils.findRequiredViewAsType(source, R.id.iv_fg_mine_real_verify, "field 'ivFgMineRealVerify'", ImageView.class);
    target.ivFgMineVipSign = Utils.findRequiredViewAsType(source, R.id.iv_fg_mine_vip_sign, "field 'ivFgMineVipSign'", ImageView.class);
    target.tvCounpon = Utils.findRequiredViewAsType(source, R.id.tv_fg_mine_coupon, "field 'tvCounpon'", TextView.class);
    target.ivFgMineVisitorImg = Utils.findRequiredViewAsType(source, R.id.iv_fg_mine_visitor_img, "field 'ivFgMineVisitorImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ctl_fg_mine_visitor_container, "field 'ctlFgMineVisitorContainer' and method 'doViewVisitors'");
    target.ctlFgMineVisitorContainer = Utils.castView(view, R.id.ctl_fg_mine_visitor_container, "field 'ctlFgMineVisitorContainer'", ConstraintLayout.class);
    visitorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doViewVisitors(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fg_mine_wechat, "field 'llFgMineWechat' and method 'doMyweChat'");
    target.llFgMineWechat = Utils.castView(view, R.id.ll_fg_mine_wechat, "field 'llFgMineWechat'", LinearLayout.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doMyweChat(clickedView);
      }
    });
    target.flowLable = Utils.findRequiredViewAsType(source, R.id.flow_fg_mine_label, "field 'flowLable'", CustomTagFlowLayout.class);
    // This id has only a handler, so the message names just the method, and the view is kept only
    // in serviceClickView.
    view = Utils.findRequiredView(source, R.id.ll_fg_mine_service_container, "method 'doContactCustomService'");
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doContactCustomService(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment2 target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws here and never runs the
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the fragment no longer refers to these views.
    target.tvFgMineVipDes = null;
    target.tvFgMineOpenVip = null;
    target.rlFgMineVip = null;
    target.civPhoto = null;
    target.civPhotoLayer = null;
    target.tvPhotoLayer = null;
    target.tvName = null;
    target.ivEditData = null;
    target.tvFgMineMyhomepage = null;
    target.llMedalContainer = null;
    target.viewGiftContainer = null;
    target.llWalletContainer = null;
    target.llVerifyContainer = null;
    target.llSettingsContainer = null;
    target.refreshLayout = null;
    target.ivFgMineRealVerify = null;
    target.ivFgMineVipSign = null;
    target.tvCounpon = null;
    target.ivFgMineVisitorImg = null;
    target.ctlFgMineVisitorContainer = null;
    target.llFgMineWechat = null;
    target.flowLable = null;

    // Each listener holds the fragment through its captured target, so it is removed from its view
    // before the view reference is dropped.
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    editDataClickView.setOnClickListener(null);
    editDataClickView = null;
    homepageClickView.setOnClickListener(null);
    homepageClickView = null;
    medalClickView.setOnClickListener(null);
    medalClickView = null;
    giftClickView.setOnClickListener(null);
    giftClickView = null;
    walletClickView.setOnClickListener(null);
    walletClickView = null;
    verifyClickView.setOnClickListener(null);
    verifyClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    visitorClickView.setOnClickListener(null);
    visitorClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
  }
}
