/*
 * Wires the views of an RSTSendPopup to its fields and click handlers once its content view
 * exists, and undoes that wiring again. The constructor does the lookup and sets the listeners.
 * unbind clears them and can run only once.
 */
package com.briveren.weilian.ui.vip.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

/**
 * The RSTSendPopup calls ButterKnife.bind, which produces this object, and the object's lifetime
 * covers a single binding.
 */
public class RSTSendPopup_ViewBinding implements Unbinder {
    private com.briveren.weilian.ui.vip.popup.RSTSendPopup target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View dismissView;
    private View sendBtnView;

    public RSTSendPopup_ViewBinding(final com.briveren.weilian.ui.vip.popup.RSTSendPopup target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when an id is absent from the layout or has the wrong type,
        // and the quoted text names the field in that error.
        target.tvSendDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_rst_send_hint, "field 'tvSendDesc'", TextView.class);
        target.tvRstAmount = Utils.findRequiredViewAsType(source, R.id.tv_pop_rst_send_amount, "field 'tvRstAmount'", TextView.class);

        View viewThird = Utils.findRequiredView(source, R.id.tv_pop_rst_send_btn, "field 'tvSendBtn' and method 'doEnsureSend'");
        target.tvSendBtn = Utils.castView(viewThird, R.id.tv_pop_rst_send_btn, "field 'tvSendBtn'", TextView.class);
        this.sendBtnView = viewThird;
        // DebouncingOnClickListener drops further clicks that arrive right after one is handled,
        // so a quick double tap cannot open payment twice.
        viewThird.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.doEnsureSend(clickedView);
            }
        });

        View viewFourth = Utils.findRequiredView(source, R.id.iv_pop_rst_send_dismiss, "method 'doCloseRstPop'");
        this.dismissView = viewFourth;
        viewFourth.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.doCloseRstPop();
            }
        });
    }

    /**
     * Nulling target marks the binding as cleared, so a second call throws instead of touching
     * views that are already gone. Listeners are removed so the views stop calling into the popup.
     */
    public void unbind() {
        com.briveren.weilian.ui.vip.popup.RSTSendPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvSendDesc = null;
            target.tvRstAmount = null;
            target.tvSendBtn = null;
            this.sendBtnView.setOnClickListener(null);
            this.sendBtnView = null;
            this.dismissView.setOnClickListener(null);
            this.dismissView = null;
        }
    }
}
