/*
 * Binds each coupon into the shared coupon row layout for display only. The title, expiry text,
 * amount and optional tag are filled in, and the row's button is always hidden.
 */
package com.briveren.weilian.ui.vip.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.CouponBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;

import java.util.List;

/**
 * 只读的优惠券列表（购买成功和挽留弹窗里展示送出的券），不带使用按钮。
 */
public class Success4Adapter extends MyBaseQuickAdapter<CouponBean.CouponsBean, BaseViewHolder> {

    public Success4Adapter(List<CouponBean.CouponsBean> data) {
        super(R.layout.item_coupon_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.CouponsBean item) {
        helper.setText(R.id.tv_item_coupon_top_title, item.getText());
        TextView tvDes = helper.getView(R.id.tv_item_coupon_des);
        tvDes.setText(item.getExpText());
        // Coupons flagged checkStrong show their expiry text in the emphasis color, and all other
        // coupons show it in grey.
        tvDes.setTextColor(Color.parseColor(item.isCheckStrong() ? "#FD2B55" : "#999999"));
        helper.setText(R.id.tv_item_coupon_amount, new CPSpannableStrBuilder().appendText("¥ ", 0.5f).appendText(item.getAmount()).build());
        // The tag view's visibility follows whether the coupon carries a tag.
        helper.setGone(R.id.tv_item_coupon_tag, !TextUtils.isEmpty(item.getTag()));
        helper.setText(R.id.tv_item_coupon_tag, item.getTag());
        // The button is hidden on every row because this list offers no action on a coupon.
        helper.getView(R.id.tv_item_coupon_btn).setVisibility(View.GONE);
    }
}
