/*
 * Connects MessagePopup's annotated view fields to the views in an inflated layout and releases
 * them again. The constructor finds each view by its id and fails if one is missing or has the
 * wrong type. unbind nulls every field and can run only once per binding.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class MessagePopup_ViewBinding implements Unbinder {
  /**
   * Popup whose fields are filled; set to null by unbind, which also guards against a second
   * unbind.
   */
  private MessagePopup target;

  public MessagePopup_ViewBinding(MessagePopup target, View source) {
    this.target = target;

    // Each lookup names the field in its error text, so a layout missing an id reports which field
    // could not be bound.
    target.ivPopMessageHead = Utils.findRequiredViewAsType(source, R.id.iv_pop_message_head, "field 'ivPopMessageHead'", HeadImageView.class);
    target.ivPopMessageVerifyState = Utils.findRequiredViewAsType(source, R.id.iv_pop_message_verify_state, "field 'ivPopMessageVerifyState'", ImageView.class);
    target.tvPopMessageNickname = Utils.findRequiredViewAsType(source, R.id.tv_pop_message_nickname, "field 'tvPopMessageNickname'", TextView.class);
    target.tvPopMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_message_content, "field 'tvPopMessageContent'", TextView.class);
    target.vfPopMessageContent = Utils.findRequiredViewAsType(source, R.id.vf_pop_message_content, "field 'vfPopMessageContent'", ViewFlipper.class);
    target.ivPopMessageNew = Utils.findRequiredViewAsType(source, R.id.iv_pop_message_new, "field 'ivPopMessageNew'", ImageView.class);
    target.ctlPopMessageContent = Utils.findRequiredViewAsType(source, R.id.ctl_pop_message_content, "field 'ctlPopMessageContent'", ConstraintLayout.class);
    target.ctlPopMessage = Utils.findRequiredViewAsType(source, R.id.cl_pop_message, "field 'ctlPopMessage'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MessagePopup target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the popup's references to the layout's views after unbinding.
    target.ivPopMessageHead = null;
    target.ivPopMessageVerifyState = null;
    target.tvPopMessageNickname = null;
    target.tvPopMessageContent = null;
    target.vfPopMessageContent = null;
    target.ivPopMessageNew = null;
    target.ctlPopMessageContent = null;
    target.ctlPopMessage = null;
  }
}
