/*
 * Connects a VisitedAPopup to the views of its inflated layout, and later tears that link down.
 * The constructor looks up each id under source and stores the view in the matching popup field.
 * It also attaches debounced click listeners to the close image and the action text, which call
 * closeThis and doResponse on the popup. unbind nulls those same fields and detaches both
 * listeners; it may run only once, after the constructor.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class VisitedAPopup_ViewBinding implements Unbinder {
    /**
     * Popup whose fields are filled. unbind sets it to null, and that null is how a second unbind
     * call is detected.
     */
    private VisitedAPopup target;

    /**
     * The clickable views are also held here, apart from the popup's fields, so unbind can still
     * remove their listeners after clearing target.
     */
    private View ivCloseView;
    private View tvBtnView;

    public VisitedAPopup_ViewBinding(final VisitedAPopup target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent under source or the view has
        // another class. The layout therefore needs all sixteen bound views.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_a_title, "field 'ivImg'", ImageView.class);
        target.ivHead0 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_a_0, "field 'ivHead0'", ImageView.class);
        target.tvReason0 = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_a_0, "field 'tvReason0'", TextView.class);
        target.ivBg0 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_bg_a_0, "field 'ivBg0'", ImageView.class);
        target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_a_1, "field 'ivHead1'", ImageView.class);
        target.tvReason1 = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_a_1, "field 'tvReason1'", TextView.class);
        target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_bg_a_1, "field 'ivBg1'", ImageView.class);
        target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_a_2, "field 'ivHead2'", ImageView.class);
        target.tvReason2 = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_a_2, "field 'tvReason2'", TextView.class);
        target.ivBg2 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_bg_a_2, "field 'ivBg2'", ImageView.class);
        target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_a_3, "field 'ivHead3'", ImageView.class);
        target.tvReason3 = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_a_3, "field 'tvReason3'", TextView.class);
        target.ivBg3 = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_bg_a_3, "field 'ivBg3'", ImageView.class);
        View view;
        // The close view is found once as a plain View, so the same object backs both the typed
        // ivClose field and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_pop_visited_a_close, "field 'ivClose' and method 'closeThis'");
        target.ivClose = Utils.castView(view, R.id.iv_pop_visited_a_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener ignores a click on any debounced view that comes before the
        // main thread re-enables clicks after the previous one. A quick double tap therefore calls
        // closeThis once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeThis(p0);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_a_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pop_visited_a_btn, "field 'tvBtn' and method 'doResponse'");
        target.tvBtn = Utils.castView(view, R.id.tv_pop_visited_a_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doResponse(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VisitedAPopup target = this.target;
        // A repeat call throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.ivHead0 = null;
        target.tvReason0 = null;
        target.ivBg0 = null;
        target.ivHead1 = null;
        target.tvReason1 = null;
        target.ivBg1 = null;
        target.ivHead2 = null;
        target.tvReason2 = null;
        target.ivBg2 = null;
        target.ivHead3 = null;
        target.tvReason3 = null;
        target.ivBg3 = null;
        target.ivClose = null;
        target.tvDesc = null;
        target.tvBtn = null;

        // Detaching drops the anonymous listeners, which hold target.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
