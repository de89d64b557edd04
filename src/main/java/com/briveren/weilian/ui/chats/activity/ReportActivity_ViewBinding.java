/*
 * Connects ReportActivity's annotated fields and callbacks to the views inside a given root view.
 * The constructor looks up each required view by id and assigns it to the activity, adds a text
 * watcher that forwards each after-text event to onDetailChanged, and adds a click listener that
 * calls doReport. unbind reverses this by clearing the fields and listeners, and can run only once
 * per binding.
 */
package com.briveren.weilian.ui.chats.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.CustomTagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    private View detailView;
    private TextWatcher detailTextWatcher;
    private View reportButtonView;

    public ReportActivity_ViewBinding(ReportActivity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.llTopContainer = Utils.findRequiredView(source, R.id.ll_act_report_top_container, "field 'llTopContainer'");
        target.viewTopDivider = Utils.findRequiredView(source, R.id.view_act_report_top_divide, "field 'viewTopDivider'");
        target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_act_report_photo, "field 'civPhoto'", CircleImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_act_report_sex, "field 'ivSex'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_act_report_username, "field 'tvUserName'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_act_report, "field 'flowLayout'", CustomTagFlowLayout.class);
        // The detail view is kept in a field so unbind can remove the exact watcher added here.
        view = Utils.findRequiredView(source, R.id.et_act_report_detail, "field 'etDetail' and method 'onDetailChanged'");
        target.etDetail = Utils.castView(view, R.id.et_act_report_detail, "field 'etDetail'", EditText.class);
        detailView = view;
        detailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the after-change callback is forwarded; the other two watcher methods do
                // nothing.
                target.onDetailChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(detailTextWatcher);
        target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_act_report_input_number, "field 'tvInputNumber'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_act_report_images, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_act_report_btn, "field 'tvReportBtn' and method 'doReport'");
        target.tvReportBtn = Utils.castView(view, R.id.tv_act_report_btn, "field 'tvReportBtn'", TextView.class);
        reportButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate report
        // submissions from double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doReport(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTopContainer = null;
        target.viewTopDivider = null;
        target.civPhoto = null;
        target.ivSex = null;
        target.tvUserName = null;
        target.flowLayout = null;
        target.etDetail = null;
        target.tvInputNumber = null;
        target.recyclerView = null;
        target.tvReportBtn = null;

        ((TextView) detailView).removeTextChangedListener(detailTextWatcher);
        detailTextWatcher = null;
        detailView = null;
        reportButtonView.setOnClickListener(null);
        reportButtonView = null;
    }
}
