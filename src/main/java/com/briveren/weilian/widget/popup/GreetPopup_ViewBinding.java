/*
 * Wires the views of a GreetPopup layout into the popup's fields and click handlers, and later
 * removes that wiring. The constructor finds each view by id inside the source view, casts it to
 * the field's type and stores it on the target, so every field is set before the constructor
 * returns. Three clickable views are also kept here so that unbind can remove their listeners. The
 * first call to unbind clears every field and listener, and a second call throws.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GreetPopup_ViewBinding implements Unbinder {
  /**
   * This is the popup being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private GreetPopup target;

  /**
   * This reference is kept only so that unbind can remove the click listener from the first
   * dismiss icon.
   */
  private View dismissAClickView;

  private View chatBtnClickView;

  private View dismissBClickView;

  /**
   * The source view is the root that is searched. If a view is missing or has the wrong type, the
   * Butter Knife lookup throws and its message names the field, so the layout must contain every
   * id used below.
   */
  public GreetPopup_ViewBinding(final GreetPopup target, View source) {
    this.target = target;

    target.ctlContainer = Utils.findRequiredViewAsType(source, R.id.ctl_pop_greet_container, "field 'ctlContainer'", ConstraintLayout.class);
    View view;
    // The view is first looked up as a plain View because the same object is needed both as the
    // typed field and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_pop_greet_dismiss, "field 'ivDismissAC' and method 'dismissPop'");
    target.ivDismissAC = Utils.castView(view, R.id.iv_pop_greet_dismiss, "field 'ivDismissAC'", ImageView.class);
    dismissAClickView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap calls dismissPop only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissPop(p0);
      }
    });
    target.waveViewA = Utils.findRequiredViewAsType(source, R.id.wave_pop_greet_a, "field 'waveViewA'", WaveView.class);
    target.civAvatarA = Utils.findRequiredViewAsType(source, R.id.civ_pop_greet_avatar_a, "field 'civAvatarA'", CircleImageView.class);
    target.tvOnlineA = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_online_a, "field 'tvOnlineA'", TextView.class);
    target.tvNickA = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_nick_a, "field 'tvNickA'", TextView.class);
    target.tvDistanceA = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_distance_a, "field 'tvDistanceA'", TextView.class);
    target.tvMedal01A = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_medal_01_a, "field 'tvMedal01A'", TextView.class);
    target.tvMedal02A = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_medal_02_a, "field 'tvMedal02A'", TextView.class);
    target.tvActiveHintA = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_a_active_hint_a, "field 'tvActiveHintA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pop_greet_btn, "field 'tvBtn' and method 'doChat'");
    target.tvBtn = Utils.castView(view, R.id.tv_pop_greet_btn, "field 'tvBtn'", TextView.class);
    chatBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChat(p0);
      }
    });
    target.tvNickB = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_nick_b, "field 'tvNickB'", TextView.class);
    target.ivAvatarB = Utils.findRequiredViewAsType(source, R.id.civ_pop_greet_avatar_b, "field 'ivAvatarB'", ImageView.class);
    target.ivOnlineB = Utils.findRequiredViewAsType(source, R.id.iv_pop_greet_online_b, "field 'ivOnlineB'", ImageView.class);
    target.ivTopImgB = Utils.findRequiredViewAsType(source, R.id.iv_pop_greet_top_img_b, "field 'ivTopImgB'", ImageView.class);
    // The second dismiss icon shares the dismissPop handler with the first one, so the only way to
    // tell which was tapped is the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_pop_greet_dismiss_b, "field 'ivDismissB' and method 'dismissPop'");
    target.ivDismissB = Utils.castView(view, R.id.iv_pop_greet_dismiss_b, "field 'ivDismissB'", ImageView.class);
    dismissBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissPop(p0);
      }
    });
    target.tvBottomDescC = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_bottom_desc_c, "field 'tvBottomDescC'", TextView.class);
    target.tvCenterDescC = Utils.findRequiredViewAsType(source, R.id.tv_pop_greet_center_desc_c, "field 'tvCenterDescC'", TextView.class);
    target.ivChatImgC = Utils.findRequiredViewAsType(source, R.id.iv_pop_greet_chat_c, "field 'ivChatImgC'", ImageView.class);
    target.ivGifImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_greet_gif_img, "field 'ivGifImg'", ImageView.class);
  }

  /**
   * This must run at most once. The target is read and set to null first, so a second call fails
   * at once instead of clearing an already cleared popup.
   */
  @Override
  public void unbind() {
    GreetPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the popup from keeping the view tree reachable after
    // unbinding.
    target.ctlContainer = null;
    target.ivDismissAC = null;
    target.waveViewA = null;
    target.civAvatarA = null;
    target.tvOnlineA = null;
    target.tvNickA = null;
    target.tvDistanceA = null;
    target.tvMedal01A = null;
    target.tvMedal02A = null;
    target.tvActiveHintA = null;
    target.tvBtn = null;
    target.tvNickB = null;
    target.ivAvatarB = null;
    target.ivOnlineB = null;
    target.ivTopImgB = null;
    target.ivDismissB = null;
    target.tvBottomDescC = null;
    target.tvCenterDescC = null;
    target.ivChatImgC = null;
    target.ivGifImg = null;

    // The listeners are removed before the references are dropped. The anonymous listeners hold
    // the target, so leaving them attached would keep the popup alive through its views.
    dismissAClickView.setOnClickListener(null);
    dismissAClickView = null;
    chatBtnClickView.setOnClickListener(null);
    chatBtnClickView = null;
    dismissBClickView.setOnClickListener(null);
    dismissBClickView = null;
  }
}
