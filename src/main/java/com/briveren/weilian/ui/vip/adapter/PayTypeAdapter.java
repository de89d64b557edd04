/*
 * Binds the payment-method rows and keeps exactly one row checked. selectPosition stores a data
 * index and rebinds every row, and convert checks only the row whose index matches. The index
 * starts at 0, so the first method is checked until another is chosen. A pay type other than 1 or
 * 2 is shown as its raw value.
 */
package com.briveren.weilian.ui.vip.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.PayMethodBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

/**
 * 支付方式列表，单选。
 */
public class PayTypeAdapter extends MyBaseQuickAdapter<PayMethodBean, BaseViewHolder> {

    private int selectPosition;

    public PayTypeAdapter(List<PayMethodBean> data) {
        super(R.layout.item_pay_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayMethodBean item) {
        // 支付类型 1 支付宝，2 微信
        String payType = item.getPayType();
        helper.setText(R.id.tv_item_pay_type_name, TextUtils.equals(payType, "1") ? "支付宝" : TextUtils.equals(payType, "2") ? "微信支付" : payType);
        CheckBox cbCheck = helper.getView(R.id.cb_item_pay_type_check);
        // Subtracts the header views so the comparison uses the index in the data list, not the
        // adapter position.
        cbCheck.setChecked(helper.getLayoutPosition() - getHeaderLayoutCount() == selectPosition);
    }

    public void selectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
