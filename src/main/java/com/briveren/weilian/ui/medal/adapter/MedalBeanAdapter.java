/*
 * Shows a row of medal icons, loading each item's image with GlideApp into the item layout's
 * single ImageView. The per-user image URL takes precedence when present.
 */
package com.briveren.weilian.ui.medal.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import java.util.List;

/**
 * 卡片上的勋章图标（横向一行），用户自己的勋章图优先
 */
public class MedalBeanAdapter extends MyBaseQuickAdapter<MedalBean, BaseViewHolder> {

    /**
     * Rows use item_medal_bean_layout, and the given list becomes the adapter's data.
     */
    public MedalBeanAdapter(List<MedalBean> data) {
        super(R.layout.item_medal_bean_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        ImageView ivImg = helper.getView(R.id.iv_item_medal_bean_img);
        // An empty user URL falls back to imgUrl: for userImgUrl "" and imgUrl "a.png", "a.png" is
        // loaded.
        String url = TextUtils.isEmpty(item.getUserImgUrl()) ? item.getImgUrl() : item.getUserImgUrl();
        GlideApp.with(mContext).load(url).into(ivImg);
    }

    /**
     * 调用方开了 stable ids：列表不变，位置即 id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
