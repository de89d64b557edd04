/*
 * Retention dialog that requests its content from inside the constructor and fills the title,
 * description, button label and coupon list when the reply arrives. The request carries the stored
 * login ids and, when given, the authority type. That same type is handed to BuyVipPopupWindow
 * when the button is tapped. A failed reply or a network error reports the problem and closes the
 * dialog, so callers show it at once and let the request decide whether it stays.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.VipRetainBean;
import com.briveren.weilian.ui.vip.adapter.Success4Adapter;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * VIP 挽留弹框（/msg/vipRetain）：和访客挽留同一布局，按钮重新打开 VIP 购买
 */
public class RetainVipPopup extends BasePopupWindow {
    private final Activity mActivity;
    /**
     * Optional: sent with the request only when non-empty, but always passed on to
     * BuyVipPopupWindow, even when null.
     */
    private final String mAuthorityType;
    private final TextView tvTitle;
    private final TextView tvDesc;
    private final TextView tvBtn;
    private final RecyclerView rvCoupons;

    /**
     * 调用方随即 showPopupWindow，内容在请求回来后填上；请求失败则关闭
     */
    public RetainVipPopup(Activity activity, String authorityType) {
        super(activity);
        mActivity = activity;
        mAuthorityType = authorityType;
        tvTitle = findViewById(R.id.tv_pop_retain_visity_title);
        tvDesc = findViewById(R.id.tv_pop_retain_visity_des);
        tvBtn = findViewById(R.id.tv_pop_retain_visity_btn);
        rvCoupons = findViewById(R.id.rv_pop_retain_visity);
        // The list needs a layout manager before setRetainInfo attaches the adapter.
        rvCoupons.setLayoutManager(new LinearLayoutManager(activity));
        tvBtn.setOnClickListener(v -> {
            // The purchase dialog is shown before this one is dismissed.
            new BuyVipPopupWindow(mActivity, mAuthorityType).showPopupWindow();
            dismiss();
        });
        findViewById(R.id.tv_tv_pop_retain_visity_cancle).setOnClickListener(v -> dismiss());
        // Started last, once every view and listener is in place.
        getVipRetainInfo();
    }

    private void getVipRetainInfo() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(mAuthorityType)) {
            params.put("authorityType", mAuthorityType);
        }
        ApiModel.getInstance().getVipRetainInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<VipRetainBean>>() {
                    @Override
                    public void onNext(ResultResponse<VipRetainBean> response) {
                        // Success needs code 100 and non-null data; a 100 with null data still
                        // goes to serviceException and closes the dialog.
                        if (response.code == 100 && response.data != null) {
                            setRetainInfo(response.data);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setRetainInfo(VipRetainBean bean) {
        tvTitle.setText(bean.getTitle());
        // An empty title or text hides its view; a reply with only a title shows no description
        // line.
        tvTitle.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);
        tvDesc.setText(bean.getText());
        tvDesc.setVisibility(TextUtils.isEmpty(bean.getText()) ? View.GONE : View.VISIBLE);
        // Falls back to a default label when the reply names no button.
        tvBtn.setText(TextUtils.isEmpty(bean.getBtnName()) ? "立即开通" : bean.getBtnName());
        // A new adapter for each reply replaces any earlier list; it starts empty and is then
        // given the coupons.
        Success4Adapter adapter = new Success4Adapter(null);
        rvCoupons.setAdapter(adapter);
        adapter.setNewData(bean.getCoupons());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_retain_visity_layout);
    }
}
