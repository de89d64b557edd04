/*
 * Binds each MedalBean to an item_chats_look_medal row, showing its medal name framed by hash
 * marks.
 */
package com.briveren.weilian.ui.chats.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.MedalBean;

import java.util.List;

/**
 * 用户勋章Adapter
 */
public class ChatsMedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {

    public ChatsMedalAdapter(List<MedalBean> data) {
        super(R.layout.item_chats_look_medal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        TextView medalTv = helper.getView(R.id.tv_chats_medal_name);
        String medalName = item.getMedalName();
        // Example: "Star" becomes "#Star#", and a null name turns into "#null#" through string
        // concatenation.
        medalName = "#" + medalName + "#";
        medalTv.setText(medalName);
    }
}
