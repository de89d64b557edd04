/*
 * Non-member hint dialog that does not close on outside taps. Its button label follows the isVip
 * flag given at construction. Members only close the dialog; other users get BuyVipPopupWindow
 * shown before it closes.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;

import razerdp.basepopup.BasePopupWindow;

/**
 * 非会员提示窗口
 */
public class NoVipHintPopup extends BasePopupWindow {
    private Activity mContext;
    private ImageView ivClose;
    private TextView tvDesc, tvBtn;
    private boolean isVip;

    public NoVipHintPopup(Activity context, boolean isVip) {
        super(context);
        mContext = context;
        // isVip must be set before buildView, which reads it.
        this.isVip = isVip;
        setOutSideDismiss(false);
        buildView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_no_vip_hint_layout);
    }

    private void buildView() {
        ivClose = findViewById(R.id.iv_pop_novip_hint_close);
        tvDesc = findViewById(R.id.tv_pop_novip_hint_desc);
        tvBtn = findViewById(R.id.tv_pop_novip_hint_btn);
        if (isVip) {
            tvBtn.setText(R.string.carefully_chat);
        } else {
            tvBtn.setText(R.string.get_vip_right);
        }

        ivClose.setOnClickListener(view -> dismiss());

        // Dismisses in both cases, after any buy popup has been shown.
        tvBtn.setOnClickListener(view -> {
            if (!isVip) {
                BuyVipPopupWindow popup = new BuyVipPopupWindow(mContext, null);
                popup.showPopupWindow();
            }
            dismiss();
        });
    }

    /**
     * The view is looked up in the constructor, so the null check only matters if the layout lacks
     * the description view.
     */
    public void setContent(CharSequence content) {
        if (tvDesc != null) {
            tvDesc.setText(content);
        }
    }
}
