/*
 * Shows a list of income strings in which at most one row is highlighted. While binding, the
 * stored position is compared with each row's layout position, and the matching row gets the
 * yellow background with white text.
 */
package com.briveren.weilian.ui.account;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.CheckableRelativeLayout;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

public class IncomeAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {


    /**
     * -1 matches no row because layout positions start at 0, so nothing is highlighted until a
     * position is set.
     */
    private int mSelectedPos = -1;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mClickPos,List<String> list) {
        this.mSelectedPos = mClickPos;
        // Redraws the whole list so that both the previously selected row and the newly selected
        // row rebind.
        notifyDataSetChanged();
    }


    public IncomeAdapter(List data) {
        super(R.layout.item_income, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        List<String> data = getData();
        //初始化组件
        TextView tvItemIncome = helper.getView(R.id.tv_item_income);
        CheckableRelativeLayout ctItemIncome = helper.getView(R.id.ct_item_income);
        tvItemIncome.setText(item);
        ctItemIncome.setChecked(mSelectedPos == helper.getLayoutPosition());
        if (ctItemIncome.isChecked()) {
            tvItemIncome.setBackgroundResource(R.drawable.yellow_big_shape);
            tvItemIncome.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvItemIncome.setBackgroundResource(R.drawable.white_big_corner_shape);
            tvItemIncome.setTextColor(ContextCompat.getColor(mContext, R.color.black33));
        }

    }
}
