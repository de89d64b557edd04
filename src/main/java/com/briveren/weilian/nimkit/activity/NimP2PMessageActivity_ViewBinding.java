/*
 * Looks up the six views of NimP2PMessageActivity by resource id, casts each one to its field
 * type, and unbind clears them again.
 */
package com.briveren.weilian.nimkit.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NimP2PMessageActivity_ViewBinding implements Unbinder {
  private NimP2PMessageActivity target;

  public NimP2PMessageActivity_ViewBinding(NimP2PMessageActivity target) {
    // Uses the window's decor view as the search root, so the views must be part of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public NimP2PMessageActivity_ViewBinding(NimP2PMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout needs all six ids with matching classes.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderTitle'", TextView.class);
    target.llFgProxy = Utils.findRequiredViewAsType(source, R.id.message_fragment_container, "field 'llFgProxy'", LinearLayout.class);
    target.llGiftNoticeContainer = Utils.findRequiredViewAsType(source, R.id.fl_act_nim_p2p_gift_notice_container, "field 'llGiftNoticeContainer'", LinearLayout.class);
    target.civGNImg = Utils.findRequiredViewAsType(source, R.id.civ_act_nim_p2p_gift_notice_avatar, "field 'civGNImg'", CircleImageView.class);
    target.tvGNBody = Utils.findRequiredViewAsType(source, R.id.tv_act_nim_p2p_gift_notice_body, "field 'tvGNBody'", TextView.class);
    target.positionView = Utils.findRequiredView(source, R.id.position_view, "field 'positionView'");
  }

  @Override
  public void unbind() {
    NimP2PMessageActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.tvHeaderTitle = null;
    target.llFgProxy = null;
    target.llGiftNoticeContainer = null;
    target.civGNImg = null;
    target.tvGNBody = null;
    target.positionView = null;
  }
}
