/*
 * Binds VisitedPopup's avatar image, description and button from its inflated layout. It routes
 * debounced clicks on the button and the close image to doResponse and closeThis. unbind undoes
 * this exactly once: it nulls the three fields, detaches both listeners and throws on a repeat
 * call.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class VisitedPopup_ViewBinding implements Unbinder {
    private VisitedPopup target;

    private View tvBtnView;
    private View ivCloseView;

    public VisitedPopup_ViewBinding(final VisitedPopup target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the field named in
        // the message.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_visited_title, "field 'ivImg'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_visited_desc, "field 'tvDesc'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_pop_visited_btn, "field 'tvBtn' and method 'doResponse'");
        target.tvBtn = Utils.castView(view, R.id.tv_pop_visited_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doResponse(p0);
            }
        });
        // The close image has no popup field. It is held only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_pop_visited_close, "method 'closeThis'");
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
        VisitedPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvDesc = null;
        target.tvBtn = null;

        // Detaching releases the anonymous listeners that hold target.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
