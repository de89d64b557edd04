/*
 * Binds VideoVerifyActivity's hint texts, icons, layouts, verify button and result label to its
 * fields by id, looking in the window's decor view unless another source view is given. The verify
 * button also gets a debouncing click listener that calls doVedioVerify. The button is kept in a
 * field so unbind can detach that listener. unbind nulls every bound field and may run only once;
 * a second call throws because target is already cleared.
 */
package com.briveren.weilian.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class VideoVerifyActivity_ViewBinding implements Unbinder {
  private VideoVerifyActivity target;

  /**
   * The verify button, kept after binding so unbind can remove its click listener.
   */
  private View view2131298199;

  @UiThread
  public VideoVerifyActivity_ViewBinding(VideoVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoVerifyActivity_ViewBinding(final VideoVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvVerifyHint = Utils.findRequiredViewAsType(source, R.id.tv_act_video_verify_hint, "field 'tvVerifyHint'", TextView.class);
    // Plain layout containers need no cast, so only findRequiredView is used.
    target.viewSignBack = Utils.findRequiredView(source, R.id.view_act_video_verify_sign_back, "field 'viewSignBack'");
    target.ivSignIcon = Utils.findRequiredViewAsType(source, R.id.iv_act_video_verify_sign_icon, "field 'ivSignIcon'", ImageView.class);
    target.tvSignHint = Utils.findRequiredViewAsType(source, R.id.tv_act_video_verify_sign_hint, "field 'tvSignHint'", TextView.class);
    target.viewLikeBack = Utils.findRequiredView(source, R.id.view_act_video_verify_like_back, "field 'viewLikeBack'");
    target.ivLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_act_video_verify_like_icon, "field 'ivLikeIcon'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_act_video_verify_like_count, "field 'tvLikeCount'", TextView.class);
    target.viewRecommendBack = Utils.findRequiredView(source, R.id.view_act_video_verify_recom_back, "field 'viewRecommendBack'");
    target.ivRecommendIcon = Utils.findRequiredViewAsType(source, R.id.iv_act_video_verify_recom_icon, "field 'ivRecommendIcon'", ImageView.class);
    target.tvRecommendHint = Utils.findRequiredViewAsType(source, R.id.tv_act_video_verify_recom_hint, "field 'tvRecommendHint'", TextView.class);
    // A single lookup serves both the field and the click method, so its error message names both.
    view = Utils.findRequiredView(source, R.id.tv_act_video_verify_verify_btn, "field 'tvVerifyBtn' and method 'doVedioVerify'");
    target.tvVerifyBtn = Utils.castView(view, R.id.tv_act_video_verify_verify_btn, "field 'tvVerifyBtn'", TextView.class);
    view2131298199 = view;
    // The debouncing listener drops repeated clicks that land in quick succession, so rapid taps
    // start the permission check and verification only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doVedioVerify(p0);
      }
    });
    target.tvVerifyResult = Utils.findRequiredViewAsType(source, R.id.tv_act_video_verify_result, "field 'tvVerifyResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerifyHint = null;
    target.viewSignBack = null;
    target.ivSignIcon = null;
    target.tvSignHint = null;
    target.viewLikeBack = null;
    target.ivLikeIcon = null;
    target.tvLikeCount = null;
    target.viewRecommendBack = null;
    target.ivRecommendIcon = null;
    target.tvRecommendHint = null;
    target.tvVerifyBtn = null;
    target.tvVerifyResult = null;

    // Detaches the listener so the button no longer holds a reference to target after unbind.
    view2131298199.setOnClickListener(null);
    view2131298199 = null;
  }
}
