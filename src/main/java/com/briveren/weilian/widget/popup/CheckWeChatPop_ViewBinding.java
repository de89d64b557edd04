/*
 * Fills CheckWeChatPop's five bound view fields from the source view, checking each for presence
 * and type. unbind clears them once and throws on a second call. No click listeners are attached
 * here, so unbind has none to remove.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.RoundAngleImageView;

public class CheckWeChatPop_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings were already released.
   */
  private CheckWeChatPop target;

  public CheckWeChatPop_ViewBinding(CheckWeChatPop target, View source) {
    this.target = target;

    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_pop_check_wechat, "field 'ivWechat'", RoundAngleImageView.class);
    target.tvWechatTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_check_wechat_title, "field 'tvWechatTitle'", TextView.class);
    target.tvWechatDes = Utils.findRequiredViewAsType(source, R.id.tv_pop_check_wechat_des, "field 'tvWechatDes'", TextView.class);
    target.btnWechat = Utils.findRequiredViewAsType(source, R.id.btn_pop_check_wechat, "field 'btnWechat'", Button.class);
    target.btnWechatClose = Utils.findRequiredViewAsType(source, R.id.btn_pop_check_wechat_close, "field 'btnWechatClose'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckWeChatPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWechat = null;
    target.tvWechatTitle = null;
    target.tvWechatDes = null;
    target.btnWechat = null;
    target.btnWechatClose = null;
  }
}
