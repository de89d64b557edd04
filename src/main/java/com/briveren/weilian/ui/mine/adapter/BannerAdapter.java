/*
 * Binds a list of image URL strings into banner rows. Each row loads its URL into the main image
 * with Glide, center-cropped, and only the row at layout position 0 shows the extra head image.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import java.util.List;

public class BannerAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {

    public BannerAdapter(List data) {
        super(R.layout.item_my_banner_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_item_my_banner_img = (ImageView) helper.getView(R.id.iv_item_my_banner_img);
        ImageView iv_item_my_banner_head = (ImageView) helper.getView(R.id.iv_item_my_banner_head);

        GlideApp.with(mContext)
            .load(item)
            .centerCrop()
            .into(iv_item_my_banner_img);

        // Visibility is set in both branches because a recycled row may still carry the head image
        // state of an earlier position.
        if (helper.getLayoutPosition() == 0){
            iv_item_my_banner_head.setVisibility(View.VISIBLE);
        }else {
            iv_item_my_banner_head.setVisibility(View.GONE);
        }
    }

}
