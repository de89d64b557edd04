/*
 * Binds each wallet log entry to a row with a description, creation time and signed, coloured
 * amount. The description comes from the entry's operation code, and the sign and colour come from
 * its operation type; all of these are rebuilt on every bind.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.UserPocketBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

public class PocketRecordAdapter extends MyBaseQuickAdapter<UserPocketBean.PocketLogListBean, BaseViewHolder> {
    public PocketRecordAdapter(List<UserPocketBean.PocketLogListBean> data) {
        super(R.layout.item_pocket_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPocketBean.PocketLogListBean item) {

        TextView tv_top_des = helper.getView(R.id.tv_item_pocket_top_desc);
        TextView tv_date = helper.getView(R.id.tv_item_pocket_date);
        TextView tv_amount = helper.getView(R.id.tv_item_pocket_amount);
        // Only codes 4 (new-user bonus) and 5 (VIP purchase) have text; any other code leaves the
        // description empty.
        int operation = item.getOperation();
        StringBuilder sb = new StringBuilder();
        if (operation==4){
            sb.append("获得新用户礼金");
        }else if (operation==5){
            sb.append("购买vip");
        }
        tv_top_des.setText(sb);
        tv_date.setText(item.getCreateTime());

        int operationType = item.getOperationType();
        StringBuilder amountSb=new StringBuilder();
        // Type 1 gets a + prefix and type 2 a - prefix, each with its own text colour; other types
        // get no sign and leave the colour unchanged, so a recycled row may keep an earlier
        // colour.
        if (operationType==1){
            amountSb.append("+");
            tv_amount.setTextColor(Color.parseColor("#FD2B55"));
        }else if (operationType==2){
            amountSb.append("-");
            tv_amount.setTextColor(Color.parseColor("#52CE46"));
        }else {
            amountSb.append("");
        }
        // For example, type 2 with amount 30 shows -30.
        amountSb.append(item.getAmount());
        tv_amount.setText(amountSb);

    }


}
