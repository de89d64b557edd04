/*
 * Binds six view fields of SeeMeChatsFragment by id from the given root view, and nulls them again
 * on unbind. There is only the root-view constructor, so the fragment must pass in its inflated
 * view.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SeeMeChatsFragment's view fields. Its clicks go through View.OnClickListener in the fragment,
 * so nothing is wired here.
 */
public class SeeMeChatsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect a repeated call.
   */
  private SeeMeChatsFragment target;

  /**
   * Every id must exist in the subtree under source. A missing view or one of the wrong type
   * throws from findRequiredViewAsType.
   */
  public SeeMeChatsFragment_ViewBinding(SeeMeChatsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_fg_see_me, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlFgSeeMe = Utils.findRequiredViewAsType(source, R.id.rl_fg_see_me, "field 'rlFgSeeMe'", RelativeLayout.class);
    // The layout id, not the field name, decides which view is bound.
    target.rlvLooked = Utils.findRequiredViewAsType(source, R.id.rlv_fg_see_me, "field 'rlvLooked'", RecyclerView.class);
    target.tvHasRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_fg_see_me_see_title, "field 'tvHasRightTitle'", TextView.class);
    target.tvNoRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_fg_see_me_title, "field 'tvNoRightTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_fg_see_me_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SeeMeChatsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment release its view tree while the fragment instance itself
    // lives on.
    target.refreshLayout = null;
    target.rlFgSeeMe = null;
    target.rlvLooked = null;
    target.tvHasRightTitle = null;
    target.tvNoRightTitle = null;
    target.tvBtn = null;
  }
}
