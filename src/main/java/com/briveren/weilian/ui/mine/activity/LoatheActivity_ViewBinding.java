/*
 * Binds LoatheActivity's refresh layout and RecyclerView fields by id, and nulls them again on
 * unbind.
 */
package com.briveren.weilian.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoatheActivity_ViewBinding implements Unbinder {
  private LoatheActivity target;

  public LoatheActivity_ViewBinding(LoatheActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoatheActivity_ViewBinding(LoatheActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, and the message
    // names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_act_loathe, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_act_loathe, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoatheActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
