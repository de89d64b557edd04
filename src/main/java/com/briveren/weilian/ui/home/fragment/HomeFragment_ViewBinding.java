/*
 * Looks up every view HomeFragment needs in the inflated layout and assigns each one directly into
 * the fragment's fields. It also wires five views to fragment methods through debounced listeners.
 * The constructor does all binding at once, and a required id missing from the layout makes the
 * lookup fail there rather than later in the fragment. unbind reverses the work: it nulls every
 * fragment field, then detaches the five listeners through the views saved here, and it may run
 * only once.
 */
package com.briveren.weilian.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.RotateAvatarView;
import com.briveren.weilian.widget.SearchAnimView;
import com.yuyakaido.android.cardstackview.CardStackView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds HomeFragment's views and click handlers. Each clicked view is kept so unbind can detach its
 * listener.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this.
   */
  private HomeFragment target;

  /**
   * One of five click-source fields, one per bound handler, each holding the raw View even where
   * the fragment field holds a cast copy.
   */
  private View llVideoMatchContainerView;

  private View tvReloaBtnView;

  private View tvEmptyBtnView;

  private View ctlBalanceContainerView;

  private View ctlSemContainerView;

  /**
   * target is final so the anonymous listeners below can capture it. source is the root that every
   * id is searched under.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only to build the error message when the id is absent.
    target.tvHeaderLeftUnderLine = Utils.findRequiredView(source, R.id.view_headerview_left_txt_under_line, "field 'tvHeaderLeftUnderLine'");
    // The same view becomes both a fragment field and a click source, so it is held in the shared
    // local before both uses.
    view = Utils.findRequiredView(source, R.id.ll_fg_home_video_match_container, "field 'llVideoMatchContainer' and method 'dealVideoMatchInfo'");
    // Assigned uncast because the fragment field takes a plain View.
    target.llVideoMatchContainer = view;
    llVideoMatchContainerView = view;
    // Debouncing drops rapid repeat taps, so the handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealVideoMatchInfo(p0);
      }
    });
    target.ctlReLocRoot = Utils.findRequiredViewAsType(source, R.id.ctl_request_location_root, "field 'ctlReLocRoot'", ConstraintLayout.class);
    target.ivHeaderRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderRightIcon'", ImageView.class);
    target.tvVideoMatchTxt = Utils.findRequiredViewAsType(source, R.id.tv_fg_home_video_match_text, "field 'tvVideoMatchTxt'", TextView.class);
    // Plain View fields need no cast.
    target.emptyRoot = Utils.findRequiredView(source, R.id.fl_item_card_error_root, "field 'emptyRoot'");
    target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_item_card_error_icon, "field 'ivEmptyImg'", ImageView.class);
    target.searchAnimView = Utils.findRequiredViewAsType(source, R.id.search_item_card_error, "field 'searchAnimView'", SearchAnimView.class);
    target.headerView = Utils.findRequiredView(source, R.id.view_header_comment_root, "field 'headerView'");
    target.flipperExposure = Utils.findRequiredViewAsType(source, R.id.flipper_fg_home_exposure, "field 'flipperExposure'", ViewFlipper.class);
    target.ctExposure = Utils.findRequiredViewAsType(source, R.id.ct_fg_home_exposure, "field 'ctExposure'", ConstraintLayout.class);
    target.civSemImg = Utils.findRequiredViewAsType(source, R.id.civ_fg_sem_img, "field 'civSemImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_reloca_btn, "field 'tvReloaBtn' and method 'doRequestLocationPermiss'");
    // castView checks the found view against TextView, while the uncast reference is what unbind
    // later uses to clear the listener.
    target.tvReloaBtn = Utils.castView(view, R.id.tv_reloca_btn, "field 'tvReloaBtn'", TextView.class);
    tvReloaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRequestLocationPermiss(p0);
      }
    });
    target.tvEmptyTxt = Utils.findRequiredViewAsType(source, R.id.tv_item_card_error_desc, "field 'tvEmptyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_item_card_error_btn, "field 'tvEmptyBtn' and method 'doRepeatConnectToServer'");
    // The empty-state retry button: its click calls doRepeatConnectToServer on the fragment.
    target.tvEmptyBtn = Utils.castView(view, R.id.tv_item_card_error_btn, "field 'tvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRepeatConnectToServer(p0);
      }
    });
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_fg_home_header_root, "field 'flHeaderContainer'", FrameLayout.class);
    target.ivHeaderLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderLeftLogo'", ImageView.class);
    target.tvHeaderLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderLeftTitle'", TextView.class);
    target.flHeaderLeftLogoParent = Utils.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderLeftLogoParent'", FrameLayout.class);
    target.tvSemCount = Utils.findRequiredViewAsType(source, R.id.tv_fg_sem_img_count, "field 'tvSemCount'", TextView.class);
    target.viewSemBg = Utils.findRequiredView(source, R.id.view_fg_home_sem_bg, "field 'viewSemBg'");
    // The fragment names this id and the sem container's by number (2131296646, 2131296647); values/public.xml
    // keeps both at those values.
    view = Utils.findRequiredView(source, R.id.ctl_fg_home_balance_container, "field 'ctlBalanceContainer' and method 'doViewWallet'");
    // Same pattern as the other clickable views: one lookup feeds the cast fragment field and the
    // raw saved view.
    target.ctlBalanceContainer = Utils.castView(view, R.id.ctl_fg_home_balance_container, "field 'ctlBalanceContainer'", ConstraintLayout.class);
    ctlBalanceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doViewWallet takes no argument, so the clicked view p0 is dropped here, unlike the other
        // four handlers.
        target.doViewWallet();
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_home_balance_desc, "field 'tvBalance'", TextView.class);
    target.ivSemHeart = Utils.findRequiredViewAsType(source, R.id.iv_fg_home_sem_img_heart, "field 'ivSemHeart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ctl_fg_home_sem_container, "field 'ctlSemContainer' and method 'dealSEMInfo'");
    // The SEM container is found by id, cast to ConstraintLayout for the fragment, and kept raw
    // for unbinding.
    target.ctlSemContainer = Utils.castView(view, R.id.ctl_fg_home_sem_container, "field 'ctlSemContainer'", ConstraintLayout.class);
    ctlSemContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealSEMInfo(p0);
      }
    });
    // The field is typed RotateAvatarView, so a different view class at this id fails the cast
    // check at bind time.
    target.flVideoMatch = Utils.findRequiredViewAsType(source, R.id.fl_fg_home_match_images, "field 'flVideoMatch'", RotateAvatarView.class);
    target.ctlEmptyContainer = Utils.findRequiredViewAsType(source, R.id.ctl_item_card_container, "field 'ctlEmptyContainer'", ConstraintLayout.class);
    target.ivSemImgBg = Utils.findRequiredViewAsType(source, R.id.iv_fg_home_sem_img_bg, "field 'ivSemImgBg'", ImageView.class);
    target.csvContent = Utils.findRequiredViewAsType(source, R.id.csv_fg_home_content, "field 'csvContent'", CardStackView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the fragment's fields are
    // nulled.
    HomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment stops referencing the destroyed view hierarchy.
    // Code that touches these fields after unbind sees null.
    target.tvHeaderLeftUnderLine = null;
    target.llVideoMatchContainer = null;
    target.ctlReLocRoot = null;
    target.ivHeaderRightIcon = null;
    target.tvVideoMatchTxt = null;
    target.emptyRoot = null;
    target.ivEmptyImg = null;
    target.searchAnimView = null;
    target.headerView = null;
    target.flipperExposure = null;
    target.ctExposure = null;
    target.civSemImg = null;
    target.tvReloaBtn = null;
    target.tvEmptyTxt = null;
    target.tvEmptyBtn = null;
    target.flHeaderContainer = null;
    target.ivHeaderLeftLogo = null;
    target.tvHeaderLeftTitle = null;
    target.flHeaderLeftLogoParent = null;
    target.tvSemCount = null;
    target.viewSemBg = null;
    target.ctlBalanceContainer = null;
    target.tvBalance = null;
    target.ivSemHeart = null;
    target.ctlSemContainer = null;
    target.flVideoMatch = null;
    target.ctlEmptyContainer = null;
    target.ivSemImgBg = null;
    target.csvContent = null;

    // Listeners are removed through the saved views because the fragment fields are already null
    // at this point. Each saved view is then dropped.
    llVideoMatchContainerView.setOnClickListener(null);
    llVideoMatchContainerView = null;
    tvReloaBtnView.setOnClickListener(null);
    tvReloaBtnView = null;
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
    ctlBalanceContainerView.setOnClickListener(null);
    ctlBalanceContainerView = null;
    ctlSemContainerView.setOnClickListener(null);
    ctlSemContainerView = null;
  }
}
