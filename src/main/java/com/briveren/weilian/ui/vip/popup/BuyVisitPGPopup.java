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
    private final ImageView ivImg;
    private final TextView tvTitle, tvContent, tvText, tvAmount, tvBtn;

    public BuyVisitPGPopup(Activity context) {
        super(context);
        mContext = context;
        ivImg = findViewById(R.id.iv_pop_product_img);
        tvTitle = findViewById(R.id.tv_pop_product_title);
        tvContent = findViewById(R.id.tv_pop_product_content);
        tvText = findViewById(R.id.tv_pop_product_text);
        tvAmount = findViewById(R.id.tv_pop_product_amount);
        tvBtn = findViewById(R.id.tv_pop_product_btn);
        findViewById(R.id.iv_pop_product_close).setOnClickListener(v -> dismiss());
        tvBtn.setOnClickListener(v -> doBuyVisit());
        getVisitInfo();
    }

    private void getVisitInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        ApiModel.getInstance().getVisitPopInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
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
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        tvText.setText(bean.getText());
        tvAmount.setText(mContext.getString(R.string.str_pay_vip_rmb, ClubPopupWindowNew.getPayAmount(bean.getAmount(), bean.getCouponAmount())));
        if (!TextUtils.isEmpty(bean.getButtonName())) {
            tvBtn.setText(bean.getButtonName());
        }
        // 访客头像在开通前模糊显示
        if (!TextUtils.isEmpty(bean.getRightImage())) {
            ivImg.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(bean.getRightImage()).transform(new SupportRSBlurTransformation(25)).into(ivImg);
        }
    }

    private void doBuyVisit() {
        if (mBean == null || TextUtils.isEmpty(mBean.getProductId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", mBean.getProductId());
        params.put("payAmount", ClubPopupWindowNew.getPayAmount(mBean.getAmount(), mBean.getCouponAmount()));
        params.put("productType", "VISITED");
        params.put("payProductType", "VISITED");
        if (!TextUtils.isEmpty(mBean.getCouponId())) {
            params.put("couponId", mBean.getCouponId());
            params.put("couponAmount", mBean.getCouponAmount());
        }
        new PayPopupWindow(mContext, params, true);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void onPaySucceed(String type) {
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
