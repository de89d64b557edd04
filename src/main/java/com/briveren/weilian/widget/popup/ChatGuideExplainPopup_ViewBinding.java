/*
 * Binds ChatGuideExplainPopup's four view fields from the given source view and wires the root's
 * click to doClose. unbind nulls those fields, removes the click listener and can run only once.
 * findRequiredView and findRequiredViewAsType throw, naming the quoted field, when a view id is
 * missing or has the wrong type.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.LucencyView;

public class ChatGuideExplainPopup_ViewBinding implements Unbinder {
    private ChatGuideExplainPopup target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View ctlParentView;

    public ChatGuideExplainPopup_ViewBinding(final ChatGuideExplainPopup target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ctl_pop_chat_guide_explain_root, "field 'ctlParent' and method 'doClose'");
        target.ctlParent = Utils.castView(view, R.id.ctl_pop_chat_guide_explain_root, "field 'ctlParent'", ConstraintLayout.class);
        ctlParentView = view;
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // fast double tap calls doClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClose(v);
            }
        });
        target.ivTopTitle = Utils.findRequiredViewAsType(source, R.id.iv_pop_chat_guide_explain_title, "field 'ivTopTitle'", ImageView.class);
        target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_pop_chat_guide_explain_anim, "field 'ivAnim'", ImageView.class);
        target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_pop_chat_guide_explain_trans, "field 'ivTrans'", LucencyView.class);
    }

    @Override
    public void unbind() {
        ChatGuideExplainPopup target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctlParent = null;
        target.ivTopTitle = null;
        target.ivAnim = null;
        target.ivTrans = null;

        // Removing the listener drops the reference from the root view back to target.
        ctlParentView.setOnClickListener(null);
        ctlParentView = null;
    }
}
