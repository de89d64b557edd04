/*
 * Binds the VIP duration choices as a single-select list. selectPosition stores a data index and
 * rebinds all rows, and convert colors and highlights only the matching row. Unselected text is
 * white in the flash-chat variant and dark grey otherwise. The first row starts selected because
 * the index defaults to 0.
 */
package com.briveren.weilian.ui.vip.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.VipProductBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

/**
 * 会员档位，单选；闪聊会员弹窗背景透明，文字用白色。
 */
public class VipKindAdapter extends MyBaseQuickAdapter<VipProductBean, BaseViewHolder> {

    private final boolean isFlashChatVip;
    private int selectPosition;

    public VipKindAdapter(List<VipProductBean> data, boolean isFlashChatVip) {
        super(R.layout.item_vip_kind_layout, data);
        this.isFlashChatVip = isFlashChatVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipProductBean item) {
        boolean selected = helper.getLayoutPosition() - getHeaderLayoutCount() == selectPosition;
        // 7、14 天按天数显示，整月按月数显示，365 天为 12 个月
        int days = item.getValidDays();
        // For example, 365 gives 12个月 and 90 gives 3个月. 14 gives 14天, and 45 gives 45天 because it
        // is not a whole multiple of 30.
        String name = days == 365 ? "12个月" : days >= 30 && days % 30 == 0 ? days / 30 + "个月" : days + "天";
        TextView tvName = helper.getView(R.id.tv_item_vip_kind_name);
        TextView tvPrice = helper.getView(R.id.tv_item_vip_kind_price);
        tvName.setText(name);
        tvPrice.setText(mContext.getString(R.string.str_pay_vip_rmb, item.getSalePrice()));
        int color = selected ? Color.parseColor("#FE5435") : isFlashChatVip ? Color.WHITE : Color.parseColor("#333333");
        tvName.setTextColor(color);
        tvPrice.setTextColor(color);
        // Resource 0 removes the background, so a row that loses the selection also loses its
        // highlight.
        helper.getView(R.id.ll_item_vip_kind).setBackgroundResource(selected ? R.drawable.bg_yellow_shape : 0);
    }

    public void selectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
