/*
 * Binds each gift row. The more item shows a fixed icon and the text 更多, while a real gift loads
 * its image URL through Glide and shows its coin amount followed by 金币. The hadSend flag is only
 * stored and returned; convert does not read it.
 */
package com.briveren.weilian.nimkit.adapter;

import android.widget.ImageView;

import com.briveren.weilian.R;
import com.briveren.weilian.model.GiftVoBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 聊天页底部的快捷礼物栏；最后的本地“更多”项打开礼物面板。
 */
public class GiftSendAdapter extends MyBaseQuickAdapter<GiftVoBean, BaseViewHolder> {
    // 是否已送过快捷礼物，决定显示的是已送还是未送的快捷礼物
    private boolean hadSend;

    public GiftSendAdapter(List<GiftVoBean> data) {
        super(R.layout.item_gift_send_layout, data);
    }

    public boolean isHadSend() {
        return hadSend;
    }

    public void setHadSend(boolean hadSend) {
        this.hadSend = hadSend;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftVoBean item) {
        ImageView ivImg = helper.getView(R.id.iv_item_gift_send_img);
        // The more item is tested first, so it gets the local icon and never goes through the
        // Glide load.
        if (item.isMoreButtonBean()) {
            ivImg.setImageResource(R.mipmap.icon_chat_list_gift);
            helper.setText(R.id.tv_item_gift_send_coin, "更多");
        } else {
            GlideApp.with(mContext).load(item.getNormalUrl()).into(ivImg);
            helper.setText(R.id.tv_item_gift_send_coin, item.getCoinAmount() + "金币");
        }
    }
}
