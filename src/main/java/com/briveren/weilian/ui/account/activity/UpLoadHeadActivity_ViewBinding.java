/*
 * Looks up each view field of UpLoadHeadActivity by resource id when constructed, and sets every
 * one of those fields back to null on unbind. The one-argument constructor roots the lookups at
 * the activity window's decor view and delegates to the two-argument one. The two-argument
 * constructor keeps the target so that unbind can reach it later. Construction must happen after
 * the layout is set, since each lookup requires its view to exist.
 */
package com.briveren.weilian.ui.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.RoundAngleImageView;

/**
 * Binds UpLoadHeadActivity's fields: the upload step and the completed card shown after it.
 */
public class UpLoadHeadActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and null afterward, which is how unbind detects a
   * repeated call.
   */
  private UpLoadHeadActivity target;

  public UpLoadHeadActivity_ViewBinding(UpLoadHeadActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches the subtree under source, so that subtree must contain every id listed
   * below.
   */
  public UpLoadHeadActivity_ViewBinding(UpLoadHeadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.icUploadHead = Utils.findRequiredViewAsType(source, R.id.ic_upload_head, "field 'icUploadHead'", ImageView.class);
    target.tvUploadHeadUp = Utils.findRequiredViewAsType(source, R.id.tv_upload_head_up, "field 'tvUploadHeadUp'", TextView.class);
    target.tvUploadHeadStart = Utils.findRequiredViewAsType(source, R.id.tv_upload_head_start, "field 'tvUploadHeadStart'", TextView.class);
    target.llUploadHeadGood = Utils.findRequiredViewAsType(source, R.id.ll_upload_head_good, "field 'llUploadHeadGood'", LinearLayout.class);
    target.ivGoodPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_good_photo1, "field 'ivGoodPhoto1'", ImageView.class);
    target.ivGoodPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_good_photo2, "field 'ivGoodPhoto2'", ImageView.class);
    target.ivGoodPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_good_photo3, "field 'ivGoodPhoto3'", ImageView.class);
    target.ivGoodPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_good_photo4, "field 'ivGoodPhoto4'", ImageView.class);
    target.tvUploadHead = Utils.findRequiredViewAsType(source, R.id.tv_upload_head, "field 'tvUploadHead'", TextView.class);
    target.tvUploadHeadDes = Utils.findRequiredViewAsType(source, R.id.tv_upload_head_des, "field 'tvUploadHeadDes'", TextView.class);
    target.tvUploadName = Utils.findRequiredViewAsType(source, R.id.tv_upload_name, "field 'tvUploadName'", TextView.class);
    target.tvUploadConstellation = Utils.findRequiredViewAsType(source, R.id.tv_upload_constellation, "field 'tvUploadConstellation'", TextView.class);
    target.tvUploadHeight = Utils.findRequiredViewAsType(source, R.id.tv_upload_height, "field 'tvUploadHeight'", TextView.class);
    target.tvUploadWeight = Utils.findRequiredViewAsType(source, R.id.tv_upload_weight, "field 'tvUploadWeight'", TextView.class);
    target.tvUploadIncome = Utils.findRequiredViewAsType(source, R.id.tv_upload_income, "field 'tvUploadIncome'", TextView.class);
    target.clUploadPic = Utils.findRequiredViewAsType(source, R.id.cl_upload_pic, "field 'clUploadPic'", ConstraintLayout.class);
    // Bound as the project's RoundAngleImageView, so the view at this id in the layout must be
    // that class or a subclass of it.
    target.icUploadHeadComplete = Utils.findRequiredViewAsType(source, R.id.ic_upload_head_complete, "field 'icUploadHeadComplete'", RoundAngleImageView.class);
    target.tvUploadNameComplete = Utils.findRequiredViewAsType(source, R.id.tv_upload_name_complete, "field 'tvUploadNameComplete'", TextView.class);
    target.tvUploadConstellationComplete = Utils.findRequiredViewAsType(source, R.id.tv_upload_constellation_complete, "field 'tvUploadConstellationComplete'", TextView.class);
    target.tvUploadHeightComplete = Utils.findRequiredViewAsType(source, R.id.tv_upload_height_complete, "field 'tvUploadHeightComplete'", TextView.class);
    target.tvUploadWeightComplete = Utils.findRequiredViewAsType(source, R.id.tv_upload_weight_complete, "field 'tvUploadWeightComplete'", TextView.class);
    target.tvUploadIncomeComplete = Utils.findRequiredViewAsType(source, R.id.tv_upload_income_complete, "field 'tvUploadIncomeComplete'", TextView.class);
    target.ctUploadComplete = Utils.findRequiredViewAsType(source, R.id.ct_upload_complete, "field 'ctUploadComplete'", ConstraintLayout.class);
    // ctUploadPic and clUploadPic are both ConstraintLayout fields but are bound from different
    // ids, so they are distinct views.
    target.ctUploadPic = Utils.findRequiredViewAsType(source, R.id.ct_upload_pic, "field 'ctUploadPic'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    UpLoadHeadActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree. Any use of these fields
    // after unbind sees null.
    target.icUploadHead = null;
    target.tvUploadHeadUp = null;
    target.tvUploadHeadStart = null;
    target.llUploadHeadGood = null;
    target.ivGoodPhoto1 = null;
    target.ivGoodPhoto2 = null;
    target.ivGoodPhoto3 = null;
    target.ivGoodPhoto4 = null;
    target.tvUploadHead = null;
    target.tvUploadHeadDes = null;
    target.tvUploadName = null;
    target.tvUploadConstellation = null;
    target.tvUploadHeight = null;
    target.tvUploadWeight = null;
    target.tvUploadIncome = null;
    target.clUploadPic = null;
    target.icUploadHeadComplete = null;
    target.tvUploadNameComplete = null;
    target.tvUploadConstellationComplete = null;
    target.tvUploadHeightComplete = null;
    target.tvUploadWeightComplete = null;
    target.tvUploadIncomeComplete = null;
    target.ctUploadComplete = null;
    target.ctUploadPic = null;
  }
}
