/*
 * Renders coin log entries as rows of description, creation time and a signed amount. The entry's
 * in/out type decides the sign prefix and the amount's text color.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.CoinInfoBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

public class CoinRecordAdapter extends MyBaseQuickAdapter<CoinInfoBean.CoinLogsBean, BaseViewHolder> {

    public CoinRecordAdapter(List data) {
        super(R.layout.item_pocket_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinInfoBean.CoinLogsBean item) {
        TextView tv_item_pocket_top_desc = (TextView) helper.getView(R.id.tv_item_pocket_top_desc);
        TextView tv_item_pocket_date = (TextView) helper.getView(R.id.tv_item_pocket_date);
        TextView tv_item_pocket_amount = (TextView) helper.getView(R.id.tv_item_pocket_amount);

        tv_item_pocket_top_desc.setText(item.getOperateDesc());
        tv_item_pocket_date.setText(item.getCreateTime());

        StringBuilder stringBuilder = new StringBuilder();

        // Only the exact strings "IN" and "OUT" are matched. TextUtils.equals also accepts a null
        // type without throwing, and that case falls to the unsigned branch.
        String type = item.getInOutType();
        if (TextUtils.equals(type, "IN")) {
            stringBuilder.append("+");
            tv_item_pocket_amount.setTextColor(Color.parseColor("#FD2B55"));
        } else if (TextUtils.equals(type, "OUT")) {
            stringBuilder.append("-");
            tv_item_pocket_amount.setTextColor(Color.parseColor("#52CE46"));
        } else {
            stringBuilder.append("");
        }
        // The sign and the amount are joined in one builder. An IN entry with amount 100 shows
        // "+100", an OUT entry shows "-100", and any other type shows just "100".
        tv_item_pocket_amount.setText(stringBuilder.append(item.getAmount()));

    }
}
