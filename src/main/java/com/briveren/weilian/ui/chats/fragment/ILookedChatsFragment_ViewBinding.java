/*
 * Looks up the two views ILookedChatsFragment declares with @BindView by id in the inflated root,
 * failing if one is missing or has the wrong type. unbind nulls those fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ILookedChatsFragment_ViewBinding implements Unbinder {
  private ILookedChatsFragment target;

  public ILookedChatsFragment_ViewBinding(ILookedChatsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_fg_i_looked, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlvLooked = Utils.findRequiredViewAsType(source, R.id.rlv_chats_looked, "field 'rlvLooked'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ILookedChatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rlvLooked = null;
  }
}
