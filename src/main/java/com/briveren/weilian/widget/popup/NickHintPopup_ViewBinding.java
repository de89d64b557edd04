/*
 * Connects NickHintPopup to its inflated layout. The constructor fills ctlRoot and routes clicks
 * on the description and close views to startEditInfoAct and doClose, and unbind reverses this
 * once.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class NickHintPopup_ViewBinding implements Unbinder {
  private NickHintPopup target;

  private View view2131298601;

  private View view2131297274;

  public NickHintPopup_ViewBinding(NickHintPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field or method from the
    // quoted text.
    target.ctlRoot = Utils.findRequiredView(source, R.id.ctl_pop_nick_hint_root, "field 'ctlRoot'");
    view = Utils.findRequiredView(source, R.id.tv_pop_nick_hint_desc, "method 'startEditInfoAct'");
    view2131298601 = view;
    // The debouncing listener drops further clicks until the main thread runs again, so a double
    // tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEditInfoAct(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_nick_hint_close, "method 'doClose'");
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NickHintPopup target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlRoot = null;

    view2131298601.setOnClickListener(null);
    view2131298601 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
  }
}
