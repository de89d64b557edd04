/*
 * Loads each string in the list with Glide into the row's image view, centre-cropped to fill it.
 */
package com.briveren.weilian.nimkit.adapter;

import android.widget.ImageView;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 聊天页头部对方相册的横向图片（图片地址）。
 */
public class ImageTopAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {

    public ImageTopAdapter(List<String> data) {
        super(R.layout.item_image_top_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImg = helper.getView(R.id.iv_item_image_top);
        // Rows are recycled, so each bind starts a new load into the same view; the string is
        // passed to Glide as is.
        GlideApp.with(mContext).load(item).centerCrop().into(ivImg);
    }
}
