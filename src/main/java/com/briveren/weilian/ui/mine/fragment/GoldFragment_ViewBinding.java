/*
 * Fills GoldFragment's six view fields with views found by id in the given root, and clears them
 * again in unbind. Each lookup is required and type-checked, so a missing id or a view of another
 * type throws during binding, with the quoted field name in the message. unbind empties the target
 * reference before nulling the fields, so a second call throws IllegalStateException.
 */
package com.briveren.weilian.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoldFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null means the bindings are already
   * released.
   */
  private GoldFragment target;

  public GoldFragment_ViewBinding(GoldFragment target, View source) {
    this.target = target;

    target.tvCoinCurrent = Utils.findRequiredViewAsType(source, R.id.tv_coin_current, "field 'tvCoinCurrent'", TextView.class);
    target.tvTopPoint = Utils.findRequiredViewAsType(source, R.id.tv_coin_point, "field 'tvTopPoint'", TextView.class);
    target.tvCoinPending = Utils.findRequiredViewAsType(source, R.id.tv_coin_pending, "field 'tvCoinPending'", TextView.class);
    target.mTopViewRoot = Utils.findRequiredViewAsType(source, R.id.cl_coin_top, "field 'mTopViewRoot'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_fg_coin, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fg_coin, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoinCurrent = null;
    target.tvTopPoint = null;
    target.tvCoinPending = null;
    target.mTopViewRoot = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
