/*
 * ButterKnife binder for ReportDropPop. The constructor looks up both menu views in source,
 * assigns them to the target's fields and routes taps to doBlock and doReport; unbind reverses all
 * of it.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

/**
 * Wires ReportDropPop's two menu items to their handlers.
 */
public class ReportDropPop_ViewBinding implements Unbinder {
  private ReportDropPop target;

  /**
   * Kept apart from the target's fields, so unbind can still detach the click listener after those
   * fields are cleared.
   */
  private View tvBlockBtnView;

  private View tvReportBtnView;

  public ReportDropPop_ViewBinding(final ReportDropPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a TextView; the message strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_pop_report_drop_block, "field 'tvBlockBtn' and method 'doBlock'");
    target.tvBlockBtn = Utils.castView(view, R.id.tv_pop_report_drop_block, "field 'tvBlockBtn'", TextView.class);
    tvBlockBtnView = view;
    // Debouncing drops rapid repeat taps, so the handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBlock(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_report_drop_report, "field 'tvReportBtn' and method 'doReport'");
    target.tvReportBtn = Utils.castView(view, R.id.tv_pop_report_drop_report, "field 'tvReportBtn'", TextView.class);
    tvReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReport(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDropPop target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields and listeners below drops the references from the views back to the
    // popup.
    this.target = null;

    target.tvBlockBtn = null;
    target.tvReportBtn = null;

    tvBlockBtnView.setOnClickListener(null);
    tvBlockBtnView = null;
    tvReportBtnView.setOnClickListener(null);
    tvReportBtnView = null;
  }
}
