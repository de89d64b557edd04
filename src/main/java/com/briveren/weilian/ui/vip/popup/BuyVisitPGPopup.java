/*
 * Sells visitor access. The constructor wires the close and buy buttons and starts loading the
 * offer. On success the offer fills the shared product layout; on any failure the error is
 * reported and the popup closes. The buy button does nothing until the offer has arrived, and
 * after that it places a VISITED order through the payment popup. While shown, the popup is
 * registered with OnPayObserver and closes when a VISITED payment succeeds. The static showProduct
 * and payProduct helpers are also used by the club popup.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.VisitPopBean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

import razerdp.basepopup.BasePopupWindow;

/**
 * 购买访客权限（查看谁看过我）：数据来自 /order/product/visitedPopInfo，按钮进入 PayPopupWindow(VISITED)，
 * 支付成功后关闭。
 */
public class BuyVisitPGPopup extends BasePopupWindow implements OnPayResultListener {

    private final Activity mContext;
    private VisitPopBean mBean;

    public BuyVisitPGPopup(Activity context) {
        super(context);
        mContext = context;
        findViewById(R.id.iv_pop_product_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pop_product_btn).setOnClickListener(v -> {
            // mBean stays null until the offer loads, so a tap before then places no order.
            if (mBean != null) {
                payProduct(mContext, mBean, "VISITED");
            }
        });
        getVisitInfo();
    }

    private void getVisitInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        // The request starts from the constructor, so it can finish before or after the caller
        // shows the popup.
        ApiModel.getInstance().getVisitPopInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only code 100 with data counts as success. Other codes go to
                    // ExceptionUtils.serviceException before the popup closes.
                    if (res.code == 100 && res.data != null) {
                        setVisitInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                        dismiss();
                    }
                }, e -> {
                    ExceptionUtils.handleException(e);
                    dismiss();
                });
    }

    private void setVisitInfo(VisitPopBean bean) {
        mBean = bean;
        showProduct(this, mContext, bean);
    }

    /**
     * 商品弹窗（访客、俱乐部）共用的布局：标题、说明、券后价格、按钮名，以及开通前模糊显示的头像。
     */
    static void showProduct(BasePopupWindow popup, Activity context, VisitPopBean bean) {
        ((TextView) popup.findViewById(R.id.tv_pop_product_title)).setText(bean.getTitle());
        ((TextView) popup.findViewById(R.id.tv_pop_product_content)).setText(bean.getContent());
        ((TextView) popup.findViewById(R.id.tv_pop_product_text)).setText(bean.getText());
        ((TextView) popup.findViewById(R.id.tv_pop_product_amount)).setText(context.getString(R.string.str_pay_vip_rmb,
                ClubPopupWindowNew.getPayAmount(bean.getAmount(), bean.getCouponAmount())));
        // An empty button name keeps the layout's default label.
        if (!TextUtils.isEmpty(bean.getButtonName())) {
            ((TextView) popup.findViewById(R.id.tv_pop_product_btn)).setText(bean.getButtonName());
        }
        // The image keeps its layout visibility unless a URL is given. When a URL is given, the
        // image is shown and loaded blurred.
        if (!TextUtils.isEmpty(bean.getRightImage())) {
            ImageView ivImg = popup.findViewById(R.id.iv_pop_product_img);
            ivImg.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(bean.getRightImage()).transform(new SupportRSBlurTransformation(25)).into(ivImg);
        }
    }

    /**
     * 按券后价格下单，支付弹窗拿到支付方式后自己弹出。
     */
    static void payProduct(Activity context, VisitPopBean bean, String productType) {
        // Without a product id, no order is placed and no payment popup opens.
        if (TextUtils.isEmpty(bean.getProductId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", bean.getProductId());
        // Sends the same coupon-reduced amount that showProduct displays. For example, 30 with a 5
        // coupon becomes 25.
        params.put("payAmount", ClubPopupWindowNew.getPayAmount(bean.getAmount(), bean.getCouponAmount()));
        params.put("productType", productType);
        params.put("payProductType", productType);
        // The coupon id and coupon amount are sent together, and only when a coupon id is present.
        if (!TextUtils.isEmpty(bean.getCouponId())) {
            params.put("couponId", bean.getCouponId());
            params.put("couponAmount", bean.getCouponAmount());
        }
        new PayPopupWindow(context, params, true);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Registering after showing and unregistering in onDismiss ties payment callbacks to the
        // time the popup is visible.
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void onPaySucceed(String type) {
        // Successful payments for other product types leave this popup open.
        if (TextUtils.equals(type, "VISITED")) {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_product_buy_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getShowAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDismissAnimation();
    }
}
