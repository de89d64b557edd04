/*
 * Looks up MedalFragment2's view fields in the inflated layout and wires two views to fragment
 * methods through debounced listeners: the relocate button and the bottom tip. A required id
 * missing from the layout makes the lookup fail during construction. unbind nulls every bound
 * field, detaches both listeners through the views saved here, and may run only once.
 */
package com.briveren.weilian.ui.medal.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MedalFragment2's views and its two click handlers.
 */
public class MedalFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and its null state is what the check in unbind tests.
   */
  private MedalFragment2 target;

  private View tvRelocBtnView;

  /**
   * Held only for its click listener, because the fragment has no field for this view.
   */
  private View bottomTipView;

  /**
   * source is the root searched for every id. target is final so the listeners can capture it.
   */
  public MedalFragment2_ViewBinding(final MedalFragment2 target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error raised when the id is missing.
    target.positionView = Utils.findRequiredView(source, R.id.position_view, "field 'positionView'");
    target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_fg_dynamic_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlv_fg_dynamic_content, "field 'rlvContent'", RecyclerView.class);
    target.viewHeaderCommentRoot = Utils.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    target.tvHeaderviewLeftTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
    target.viewHeaderviewLeftTxtUnderLine = Utils.findRequiredView(source, R.id.view_headerview_left_txt_under_line, "field 'viewHeaderviewLeftTxtUnderLine'");
    target.ctlRequestLocationRoot = Utils.findRequiredViewAsType(source, R.id.ctl_request_location_root, "field 'ctlRequestLocationRoot'", ConstraintLayout.class);
    // One lookup serves both the fragment field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_reloca_btn, "field 'tvRelocBtn' and method 'doRequestPermission'");
    // castView checks that the view is a TextView, and the raw reference is kept separately for
    // unbinding.
    target.tvRelocBtn = Utils.castView(view, R.id.tv_reloca_btn, "field 'tvRelocBtn'", TextView.class);
    tvRelocBtnView = view;
    // Debouncing drops rapid repeat taps, so the handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRequestPermission(p0);
      }
    });
    target.flHeaderviewLeftLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
    target.ivHeaderviewLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
    target.ivHeaderviewCenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
    target.tvHeaderviewCenterTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
    target.tvHeaderviewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
    target.ivRelocaImg = Utils.findRequiredViewAsType(source, R.id.iv_reloca_img, "field 'ivRelocaImg'", ImageView.class);
    target.flHeaderviewRightLogoContainer = Utils.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    target.ivHeaderviewRightLogo = Utils.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
    target.tvHeaderviewRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
    // Assigned uncast because the field takes a plain View.
    target.flRelocRoot = Utils.findRequiredView(source, R.id.fl_fg_medal_reloc_root, "field 'flRelocRoot'");
    target.tvRelocaHint01 = Utils.findRequiredViewAsType(source, R.id.tv_reloca_hint_01, "field 'tvRelocaHint01'", TextView.class);
    // Only a listener is bound here, so the description names the method alone and no fragment
    // field is set.
    view = Utils.findRequiredView(source, R.id.ll_middle_bottom_tip, "method 'doFalseClick'");
    bottomTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFalseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared first.
    MedalFragment2 target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment stops referencing the destroyed views.
    target.positionView = null;
    target.refresh = null;
    target.rlvContent = null;
    target.viewHeaderCommentRoot = null;
    target.tvHeaderviewLeftTxt = null;
    target.viewHeaderviewLeftTxtUnderLine = null;
    target.ctlRequestLocationRoot = null;
    target.tvRelocBtn = null;
    target.flHeaderviewLeftLogoContainer = null;
    target.ivHeaderviewLeftLogo = null;
    target.ivHeaderviewCenterIcon = null;
    target.tvHeaderviewCenterTxt = null;
    target.tvHeaderviewSubTitle = null;
    target.ivRelocaImg = null;
    target.flHeaderviewRightLogoContainer = null;
    target.ivHeaderviewRightLogo = null;
    target.tvHeaderviewRightTxt = null;
    target.flRelocRoot = null;
    target.tvRelocaHint01 = null;

    // Listeners are cleared through the saved views, because the fragment fields are already null
    // and the tip view never had one.
    tvRelocBtnView.setOnClickListener(null);
    tvRelocBtnView = null;
    bottomTipView.setOnClickListener(null);
    bottomTipView = null;
  }
}
