/*
 * Binds each received-gift entry to a tile with its name, image and count. The received count
 * decides which image loads: a count of zero or less shows the gray variant with no count, and
 * anything higher shows the normal image. The isMyGift flag, changed through setMyGift, controls
 * whether the count text appears, and changing it redraws every row.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.GiftReceivedBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.NumberUtils;

import java.util.List;

public class UserGiftAdapter extends MyBaseQuickAdapter<GiftReceivedBean, BaseViewHolder> {

    /**
     * True by default, so counts show until setMyGift(false) is called.
     */
    private boolean isMyGift = true;

    public UserGiftAdapter(List<GiftReceivedBean> data) {
        super(R.layout.item_my_gift_layout, data);
    }

    public boolean isMyGift() {
        return isMyGift;
    }

    /**
     * Skips notifyDataSetChanged when the value is unchanged, so repeated calls cause no redundant
     * redraw.
     */
    public void setMyGift(boolean myGift) {
        if (isMyGift != myGift) {
            isMyGift = myGift;
            notifyDataSetChanged();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, GiftReceivedBean item) {

        ImageView iv_gift_img = helper.getView(R.id.iv_item_my_gift_img);
        TextView tv_gift_count = helper.getView(R.id.tv_item_my_gift_count);
        TextView tv_gift_name = helper.getView(R.id.iv_item_my_gift_name);

        tv_gift_name.setText(item.getName());

        // Parsed with a default of 0; a count of 0 or below is shown as not yet received.
        int giftCount = NumberUtils.parseInt(item.getReceivedCount(), 0);

        if (giftCount <= 0) {
            tv_gift_count.setText("");
            //显示灰色
            GlideApp.with(mContext).load(item.getBlackUrl()).centerCrop().into(iv_gift_img);
        } else {
            //显示数量
            if (isMyGift) {
                // For example, a count of 3 shows x3.
                StringBuilder sb = new StringBuilder();
                sb.append("x").append(giftCount);
                tv_gift_count.setText(sb);
            } else {
                tv_gift_count.setText("");
            }
            GlideApp.with(mContext).load(item.getNormalUrl()).centerCrop().into(iv_gift_img);
        }

    }
}
