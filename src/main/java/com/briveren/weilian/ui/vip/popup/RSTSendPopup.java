/*
 * Shows a bottom-sliding popup that presents the details of a message purchase and hands off to
 * payment. The caller constructs it with an Activity, then passes a WxInfoBean to setWxInfoBean,
 * which fills the description and amount views. The same bean is read again when the send button
 * is tapped, so it should be set before the popup is shown. A tap on send builds the payment
 * parameters, opens PayPopupWindow, and closes this popup.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.WxInfoBean;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * The three TextView fields are injected by ButterKnife in onCreateContentView, so they stay null
 * until that binding has run.
 */
public class RSTSendPopup extends BasePopupWindow {

    @BindView(R.id.tv_pop_rst_send_hint)
    TextView tvSendDesc;

    @BindView(R.id.tv_pop_rst_send_amount)
    TextView tvRstAmount;

    @BindView(R.id.tv_pop_rst_send_btn)
    TextView tvSendBtn;

    private WxInfoBean mWxInfoBean;

    private Activity mContext;

    public RSTSendPopup(Activity context) {
        super(context);
        this.mContext = context;
        // The content view must already be bound at this point, because tvSendDesc is used
        // directly.
        tvSendDesc.setText("");
    }

    public WxInfoBean getWxInfoBean() {
        return mWxInfoBean;
    }

    /**
     * A null bean is stored but leaves the views as they are. The description is split on '|' into
     * lines. For "A|B|C" the text becomes "A", then a newline and blue "B", then a newline and
     * blue "C". The '|' is escaped because split takes a regex.
     */
    public void setWxInfoBean(WxInfoBean wxInfoBean) {
        mWxInfoBean = wxInfoBean;
        if (wxInfoBean != null) {
            String vmessageDesc = wxInfoBean.getVmessageDesc();
            if (!TextUtils.isEmpty(vmessageDesc)) {
                String[] split = vmessageDesc.split("\\|");
                CPSpannableStrBuilder strBuilder = new CPSpannableStrBuilder();
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        strBuilder.appendText(split[0]);
                    } else {
                        strBuilder.appendText("\n").appendText(split[i], Color.parseColor("#008DFB"));
                    }
                }
                tvSendDesc.setText(strBuilder.build());
            } else {
                tvSendDesc.setText("");
            }

            String vmessageAmount = wxInfoBean.getVmessageAmount();

            CPSpannableStrBuilder moneyStrBuilder = new CPSpannableStrBuilder();
            // The amount is drawn at 1.5 times the size of the "元" suffix that follows it.
            moneyStrBuilder.appendText(vmessageAmount, 1.5f)
                    .appendText("元");
            tvRstAmount.setText(moneyStrBuilder.build());
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_rst_send_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.iv_pop_rst_send_dismiss)
    public void doCloseRstPop() {
        dismiss();
    }

    /**
     * If the bean is missing, or its amount, product id or target account is empty, the popup just
     * closes without opening payment.
     */
    @OnClick(R.id.tv_pop_rst_send_btn)
    public void doEnsureSend(View sendView) {
        if (mWxInfoBean == null) {
            dismiss();
            return;
        }
        String amount = mWxInfoBean.getVmessageAmount();
        String vmessageId = mWxInfoBean.getProductId();
        String targetAccountId = mWxInfoBean.getTargetAccountId();

        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(vmessageId) || TextUtils.isEmpty(targetAccountId)) {
            dismiss();
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("productId", vmessageId);
        param.put("payProductType", "VMESSAGE");
        param.put("payAmount", amount);
        param.put("productType", "VMESSAGE");
        param.put("targetAccountId", targetAccountId);
        // The payment popup is created with the stored Activity and this map, so the map keys here
        // are the parameters that payment receives.
        new PayPopupWindow(this.mContext, param).showPopupWindow();
        dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(MyApplication.getContext(), R.anim.push_bottom_in);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(MyApplication.getContext(), R.anim.push_bottom_out);
    }
}
