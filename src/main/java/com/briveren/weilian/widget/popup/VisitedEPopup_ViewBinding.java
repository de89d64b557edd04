/*
 * Binds VisitedEPopup's three text views from its inflated layout. It routes debounced clicks on
 * the button and the close image to doResponse and closeThis. unbind reverses this once, clearing
 * the fields and listeners, and throws if it is called again.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class VisitedEPopup_ViewBinding implements Unbinder {
    private VisitedEPopup target;

    private View tvBtnView;
    private View ivCloseView;

    public VisitedEPopup_ViewBinding(final VisitedEPopup target, View source) {
        this.target = target;

        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_e_num, "field 'tvNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_e_desc, "field 'tvDesc'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_pop_visited_e_btn, "field 'tvBtn' and method 'doResponse'");
        // The button view found once serves as both the typed tvBtn field and the click source.
        target.tvBtn = Utils.castView(view, R.id.tv_pop_visited_e_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doResponse(p0);
            }
        });
        // The close image has no popup field. It is held only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_pop_visited_e_close, "method 'closeThis'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeThis(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VisitedEPopup target = this.target;
        // A null target marks a binding that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNum = null;
        target.tvDesc = null;
        target.tvBtn = null;

        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
