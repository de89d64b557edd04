/*
 * Binds each annotated view field of a QuickRecSuccessPopup from the inflated source view in the
 * constructor and sets all of them back to null in unbind. No listeners are attached here, because
 * the popup sets its own click handlers, so unbind only clears fields. unbind may run only once
 * per binding.
 */
package com.briveren.weilian.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.RoundAngleImageView;

/**
 * 速推成功弹窗
 */
public class QuickRecSuccessPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private QuickRecSuccessPopup target;

  public QuickRecSuccessPopup_ViewBinding(QuickRecSuccessPopup target, View source) {
    this.target = target;

    // viewPqrsHLine is kept as a plain View, so no cast is applied. Every other lookup casts to
    // the field's declared type and throws if the id is missing from the layout or names a view of
    // another type.
    target.viewPqrsHLine = Utils.findRequiredView(source, R.id.view_pqrs_h_line, "field 'viewPqrsHLine'");
    target.flowQprsData = Utils.findRequiredViewAsType(source, R.id.flow_qprs_data, "field 'flowQprsData'", CustomTagFlowLayout.class);
    target.ivFgHomeQuickBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_fg_home_quick_bottom_bg, "field 'ivFgHomeQuickBottomBg'", ImageView.class);
    target.ivFgHomeQuickAnimImg = Utils.findRequiredViewAsType(source, R.id.iv_fg_home_quick_anim_img, "field 'ivFgHomeQuickAnimImg'", ImageView.class);
    target.ivFgMineQuickFlash = Utils.findRequiredViewAsType(source, R.id.iv_fg_mine_quick_flash, "field 'ivFgMineQuickFlash'", ImageView.class);
    target.ivFgHomeQuickSuperRecommend = Utils.findRequiredViewAsType(source, R.id.iv_fg_home_quick_super_recommend, "field 'ivFgHomeQuickSuperRecommend'", ImageView.class);
    target.ivFgHomeCardQuickRec = Utils.findRequiredViewAsType(source, R.id.iv_fg_home_card_quick_rec, "field 'ivFgHomeCardQuickRec'", ConstraintLayout.class);
    target.cardPopQuickSuccess = Utils.findRequiredViewAsType(source, R.id.card_pop_quick_success, "field 'cardPopQuickSuccess'", CardView.class);
    target.tvPopQuickBtn = Utils.findRequiredViewAsType(source, R.id.tv_pop_quick_btn, "field 'tvPopQuickBtn'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_pqrs_user_avatar, "field 'ivAvatar'", RoundAngleImageView.class);
    target.tvQuickWords = Utils.findRequiredViewAsType(source, R.id.tv_pqrs_words, "field 'tvQuickWords'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_pqrs_user_name, "field 'tvUserName'", TextView.class);
    target.ivRealAuth = Utils.findRequiredViewAsType(source, R.id.iv_pqrs_video_auth, "field 'ivRealAuth'", ImageView.class);
    target.ivVipAuth = Utils.findRequiredViewAsType(source, R.id.iv_pqrs_vip_auth, "field 'ivVipAuth'", ImageView.class);
    // The popup constructor attaches its dismiss listener to this container, so it must be bound
    // before that constructor reads it.
    target.ctContainer = Utils.findRequiredViewAsType(source, R.id.ct_pop_quick_container, "field 'ctContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    QuickRecSuccessPopup target = this.target;
    // Throws on a repeat call because the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the popup's references to the layout's views.
    target.viewPqrsHLine = null;
    target.flowQprsData = null;
    target.ivFgHomeQuickBottomBg = null;
    target.ivFgHomeQuickAnimImg = null;
    target.ivFgMineQuickFlash = null;
    target.ivFgHomeQuickSuperRecommend = null;
    target.ivFgHomeCardQuickRec = null;
    target.cardPopQuickSuccess = null;
    target.tvPopQuickBtn = null;
    target.ivAvatar = null;
    target.tvQuickWords = null;
    target.tvUserName = null;
    target.ivRealAuth = null;
    target.ivVipAuth = null;
    target.ctContainer=null;
  }
}
