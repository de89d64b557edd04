/*
 * Connects ReceivePraisePopup to its layout. The constructor fills the four view fields, wires the
 * chat and back texts to doResponse and closeThis, and keeps those two views so unbind can detach
 * them. unbind works once and then nulls the fields.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceivePraisePopup_ViewBinding implements Unbinder {
    private ReceivePraisePopup target;

    private View view2131298622;

    private View view2131298621;

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public ReceivePraisePopup_ViewBinding(final ReceivePraisePopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id and checks the view type, throwing with the
        // quoted description if either fails.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_receive_praise_img, "field 'ivImg'", CircleImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_receive_praise_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pop_receive_praise_btn, "field 'tvBtn' and method 'doResponse'");
        // The same view serves as the tvBtn field and as the click source, so it is looked up once
        // and then cast.
        target.tvBtn = Utils.castView(view, R.id.tv_pop_receive_praise_btn, "field 'tvBtn'", TextView.class);
        view2131298622 = view;
        // Debouncing drops repeat clicks until the main thread runs again, so one tap sends one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doResponse(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pop_receive_praise_back, "field 'tvBack' and method 'closeThis'");
        target.tvBack = Utils.castView(view, R.id.tv_pop_receive_praise_back, "field 'tvBack'", TextView.class);
        view2131298621 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeThis(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReceivePraisePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvDesc = null;
        target.tvBtn = null;
        target.tvBack = null;

        view2131298622.setOnClickListener(null);
        view2131298622 = null;
        view2131298621.setOnClickListener(null);
        view2131298621 = null;
    }
}
