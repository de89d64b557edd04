/*
 * Binds UserGiftActivity's refresh layout and grid to its fields by looking them up by id, in the
 * window's decor view or in a given source view, and clears them again in unbind. A lookup throws
 * if the view is missing or has the wrong type. unbind may run only once: a second call finds
 * target already cleared and throws.
 */
package com.briveren.weilian.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserGiftActivity_ViewBinding implements Unbinder {
  private UserGiftActivity target;

  @UiThread
  public UserGiftActivity_ViewBinding(UserGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGiftActivity_ViewBinding(UserGiftActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_act_my_gift, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlv_act_my_gift_content, "field 'rlvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rlvContent = null;
  }
}
