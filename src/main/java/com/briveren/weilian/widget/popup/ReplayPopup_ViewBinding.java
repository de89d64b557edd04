/*
 * Connects ReplayPopup to its layout. The constructor sets the image, description and button
 * fields, sends button clicks to doResponse and close-icon clicks to closeThis, and keeps both
 * clickable views for unbind.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class ReplayPopup_ViewBinding implements Unbinder {
  private ReplayPopup target;

  private View view2131298624;

  private View view2131297286;

  public ReplayPopup_ViewBinding(ReplayPopup target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, naming the field in the message.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_replay_title, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_replay_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pop_replay_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = Utils.castView(view, R.id.tv_pop_replay_btn, "field 'tvBtn'", TextView.class);
    view2131298624 = view;
    // Repeat clicks are dropped until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResponse(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_replay_close, "method 'closeThis'");
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeThis(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReplayPopup target = this.target;
    // Calling unbind twice throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvDesc = null;
    target.tvBtn = null;

    // Detaching the listeners stops them from holding the popup.
    view2131298624.setOnClickListener(null);
    view2131298624 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
  }
}
