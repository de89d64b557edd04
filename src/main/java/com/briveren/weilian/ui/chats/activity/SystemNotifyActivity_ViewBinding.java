/*
 * Butterknife binding for SystemNotifyActivity: the one-argument constructor binds against the
 * window's decor view, the two-argument one finds the RecyclerView by id and stores it on the
 * activity, and unbind clears it.
 */
package com.briveren.weilian.ui.chats.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class SystemNotifyActivity_ViewBinding implements Unbinder {
  private SystemNotifyActivity target;

  public SystemNotifyActivity_ViewBinding(SystemNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemNotifyActivity_ViewBinding(SystemNotifyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_act_system_notify, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemNotifyActivity target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
