/*
 * Handles running out of coins. The constructor fixes the title, hides the single price and
 * button, and requests coin offers for the given consume type. On success it lists one tappable
 * row per coin pack, and each row opens a COIN order in the payment popup at that pack's sale
 * price. A failed request reports the error and closes the popup. While shown, the popup listens
 * through OnPayObserver and closes once a COIN payment succeeds.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.CoinBCBean;
import com.briveren.weilian.model.CoinPopBean;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 金币不足：按消费类型取 /order/product/coinPopInfo，点一个金币档位进入 PayPopupWindow(COIN) 充值，
 * 充值成功后关闭。
 */
public class ConsumeCoinByPGPopup extends BasePopupWindow implements OnPayResultListener {

    private final Activity mContext;
    private final TextView tvContent, tvText;
    private final LinearLayout llProducts;

    public ConsumeCoinByPGPopup(Activity context, String coinUseType) {
        super(context);
        mContext = context;
        ((TextView) findViewById(R.id.tv_pop_product_title)).setText("金币不足");
        tvContent = findViewById(R.id.tv_pop_product_content);
        tvText = findViewById(R.id.tv_pop_product_text);
        llProducts = findViewById(R.id.ll_pop_product_list);
        // The coin rows replace the shared layout's single price and buy button.
        findViewById(R.id.tv_pop_product_amount).setVisibility(View.GONE);
        findViewById(R.id.tv_pop_product_btn).setVisibility(View.GONE);
        findViewById(R.id.iv_pop_product_close).setOnClickListener(v -> dismiss());
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        params.put("consumeType", coinUseType);
        // The request starts during construction, so the list can fill in before or after the
        // popup is shown.
        ApiModel.getInstance().getConsumeCoinPops(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only code 100 with data is treated as success. Anything else is reported
                    // through serviceException and the popup closes.
                    if (res.code == 100 && res.data != null) {
                        setCoinInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                        dismiss();
                    }
                }, e -> {
                    ExceptionUtils.handleException(e);
                    dismiss();
                });
    }

    private void setCoinInfo(CoinPopBean bean) {
        tvContent.setText(bean.getText());
        // Without a balance, the text line is cleared rather than showing a bare label.
        tvText.setText(TextUtils.isEmpty(bean.getLeftCoins()) ? "" : "当前金币：" + bean.getLeftCoins());
        // Old rows are removed first so that a repeated fill doesn't stack duplicates. A null pack
        // list then leaves the list empty.
        llProducts.removeAllViews();
        if (bean.getProductCoins() == null) {
            return;
        }
        for (CoinBCBean product : bean.getProductCoins()) {
            TextView tvProduct = new TextView(mContext);
            // Adds 24 pixels of padding above and below each row to give it a larger tap area.
            tvProduct.setPadding(0, 24, 0, 24);
            tvProduct.setText(product.getName() + "    " + mContext.getString(R.string.str_pay_vip_rmb, product.getSalePrice()));
            // Each row captures its own pack, so a tap orders exactly the pack shown on that row.
            tvProduct.setOnClickListener(v -> doBuyCoins(product));
            llProducts.addView(tvProduct);
        }
    }

    private void doBuyCoins(CoinBCBean product) {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", product.getId());
        // The sale price is paid as it is, and coin orders carry no coupon fields.
        params.put("payAmount", product.getSalePrice());
        params.put("productType", "COIN");
        params.put("payProductType", "COIN");
        new PayPopupWindow(mContext, params, true);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Registration lasts until onDismiss, so a COIN payment success while the popup is visible
        // closes it.
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void onPaySucceed(String type) {
        if (TextUtils.equals(type, "COIN")) {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_product_buy_layout);
    }
}
