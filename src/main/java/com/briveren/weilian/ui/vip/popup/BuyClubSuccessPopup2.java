/*
 * Shows a success popup whose amount text and button label come from a Pop2Bean, and closes it
 * when the button is tapped. The constructor uses the bound views straight after super(context),
 * so it relies on the base class having already called onCreateContentView, which inflates the
 * layout and binds them through ButterKnife.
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

public class BuyClubSuccessPopup2 extends BasePopupWindow {

    @BindView(R.id.tv_pop_success_2_congratulation) TextView tvPopSuccess2Congratulation;
    @BindView(R.id.tv_success_2_type10_title) TextView tvSuccess2Type10Title;
    @BindView(R.id.tv_success_2_type10_dir_02) TextView tvSuccess2Type10Dir02;
    @BindView(R.id.tv_success_2_type10_dir_03) TextView tvSuccess2Type10Dir03;
    @BindView(R.id.tv_success_2_des) TextView tvSuccess2Des;
    @BindView(R.id.btn_pop_success_2_join) TextView btnPopSuccess2Join;
    @BindView(R.id.ctl_pop_success_2_container) ConstraintLayout ctlPopSuccess2Container;

    public BuyClubSuccessPopup2(Context context, ActivatePopBean.Pop2Bean pop2Bean) {
        super(context);

        // Taps outside never close the popup; the back key closes it only when the application
        // reports its debug pattern.
        setOutSideDismiss(false);
        setBackPressEnable(MyApplication.isDebugPattern());

        // getAmount is passed to setText as is, so it must be text; the bean's other fields are
        // not shown here.
        tvSuccess2Type10Dir02.setText(pop2Bean.getAmount());

        // A null or empty button name falls back to a built-in default label.
        if (TextUtils.isEmpty(pop2Bean.getButtonName())){
            btnPopSuccess2Join.setText("收入囊中");
        }else {
            btnPopSuccess2Join.setText(pop2Bean.getButtonName());
        }
    }

    @OnClick(R.id.btn_pop_success_2_join)
    public void doNextStep(){
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_buy_success_layout_2);
        // Binding here fills the annotated fields before the constructor body reads them.
        ButterKnife.bind(this, view);
        return view;
    }
}
