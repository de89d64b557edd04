/*
 * Connects MainActivity's annotated fields to the views in its layout and wires the center button
 * to doIssueDynamic through a debounced click listener; unbind later clears them.
 */
package com.briveren.weilian.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.next.easynavigation.view.EasyNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view7f090312;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing; the string names the field in that error.
    target.viewStatusBarProxy = Utils.findRequiredView(source, R.id.view_act_main_statusbar_proxy, "field 'viewStatusBarProxy'");
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", EasyNavigationBar.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_act_main_line, "field 'viewLine'");
    target.tvMsgCountShow = Utils.findRequiredViewAsType(source, R.id.tv_act_main_msg_count_show, "field 'tvMsgCountShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_act_main_center_btn, "method 'doIssueDynamic'");
    view7f090312 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doIssueDynamic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIssueDynamic(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBarProxy = null;
    target.navigationBar = null;
    target.viewLine = null;
    target.tvMsgCountShow = null;

    view7f090312.setOnClickListener(null);
    view7f090312 = null;
  }
}
