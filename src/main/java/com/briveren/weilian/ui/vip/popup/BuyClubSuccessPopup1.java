/*
 * Shows the first club-purchase success screen from an ActivatePopBean and, when its button is
 * pressed, opens the follow-up screens the bean carries. Tapping outside never closes the popup,
 * and back press closes it only when MyApplication.isDebugPattern() is true, so the button is the
 * normal way out.
 */
package com.briveren.weilian.ui.vip.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.ActivatePopBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * First step after joining the club: shows what was bought, then hands over to the third step
 * with the second one on top of it.
 */
public class BuyClubSuccessPopup1 extends BasePopupWindow {

    @BindView(R.id.tv_pop_success_1_congratulation) TextView tvPopSuccess1Congratulation;
    @BindView(R.id.tv_success_1_type10_title) TextView tvSuccess1Type10Title;
    @BindView(R.id.tv_success_1_type10_dir_02) TextView tvSuccess1Type10Dir02;
    @BindView(R.id.tv_success_1_type10_dir_03) TextView tvSuccess1Type10Dir03;
    @BindView(R.id.tv_success_1_des) TextView tvSuccess1Des;
    @BindView(R.id.btn_pop_success_1_join) TextView btnPopSuccess1Join;
    @BindView(R.id.ctl_pop_success_1_container) ConstraintLayout ctlPopSuccess1Container;

    private final ActivatePopBean mBean;

    public BuyClubSuccessPopup1(Context context, ActivatePopBean bean) {
        super(context);
        mBean = bean;
        setOutSideDismiss(false);
        setBackPressEnable(MyApplication.isDebugPattern());
        // ButterKnife binds the fields inside onCreateContentView, which runs within
        // super(context), so they are already set here. A null bean leaves the layout's own text
        // in place.
        if (bean != null) {
            tvSuccess1Type10Title.setText(bean.getTitle());
            tvSuccess1Des.setText(bean.getContent());
            tvSuccess1Type10Dir02.setText(bean.getText());
            // An empty amount clears the line instead of showing a bare ¥ sign.
            tvSuccess1Type10Dir03.setText(TextUtils.isEmpty(bean.getAmount()) ? "" : "¥" + bean.getAmount());
        }
    }

    @OnClick(R.id.btn_pop_success_1_join)
    public void doNextStep() {
        // The popup closes first in every case, so with a null bean the button simply ends the
        // flow.
        dismiss();
        if (mBean == null) {
            return;
        }
        // The third step goes first so that the second one shows above it and is closed first.
        if (mBean.getPop3() != null) {
            // Each follow-up screen is skipped when the bean doesn't carry it.
            new BuyClubSuccessPopup3(getContext(), mBean.getPop3()).showPopupWindow();
        }
        if (mBean.getPop2() != null) {
            new BuyClubSuccessPopup2(getContext(), mBean.getPop2()).showPopupWindow();
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_buy_success_layout_1);
        ButterKnife.bind(this, view);
        return view;
    }
}
