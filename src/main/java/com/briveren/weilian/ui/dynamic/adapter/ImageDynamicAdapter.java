/*
 * Shows a grid of picked media strings for a post being composed, where a string equal to TAG
 * stands for the add cell and any other string is an image path or a video path ending in a
 * marker. Binding reports each real item to the listener's upload. Tapping a delete icon removes
 * that item, appends a fresh add cell, then reports the position to delete.
 */
package com.briveren.weilian.ui.dynamic.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ImageDynamicAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {

    public static final String TAG = ImageDynamicAdapter.class.getSimpleName();
    private LocalMedia media;
    private DeleteLisenter deleteLisenter;
    /**
     * Shared by every cell: convert sets it true while binding and false before returning, and the
     * delete handler removes data only while it is false.
     */
    private boolean isBind = true;//是否是数据初始化

    public ImageDynamicAdapter(List<String> data) {
        super(R.layout.item_image_dynamic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView photoIv = helper.getView(R.id.iv_item_image_dynamic_photo);
        ImageView addSignIv = helper.getView(R.id.iv_item_image_dynamic_add_sign);
        ImageView deleteIv = helper.getView(R.id.iv_item_image_dynamic_delete);
        isBind = true;

        if (TextUtils.equals(item, TAG)) {
            photoIv.setVisibility(View.INVISIBLE);
            addSignIv.setVisibility(View.VISIBLE);
            deleteIv.setVisibility(View.INVISIBLE);
        } else  {
                photoIv.setVisibility(View.VISIBLE);
                addSignIv.setVisibility(View.INVISIBLE);
                deleteIv.setVisibility(View.VISIBLE);
                // A video item is its path followed by the marker; split keeps the text before the
                // first marker, so "a.mp4woshishipin" loads "a.mp4" as the thumbnail.
                if (item.endsWith("woshishipin")) {
                    //视频 去掉标记后设置缩略图
                    Log.e("adapter","item=="+item);
                    String videoUrl = item.split("woshishipin")[0];
                    Log.e("adapter","videoUrl=="+videoUrl);
                    GlideApp.with(mContext).load(videoUrl).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoIv);
                } else {
                    GlideApp.with(mContext).load(item).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoIv);
                }
            // Runs on every bind of a real item, so one item can be reported more than once; the
            // listener has to be set before the first such bind.
            deleteLisenter.upload(item);
            }
        isBind = false;
        deleteIv.setOnClickListener(v -> {
            if (!isBind) {//图片bitMap初始化不调用删除方法
                // Looks the item up by value, so with duplicate strings the first equal entry is
                // removed; when no entry matches, removal is skipped but delete still fires.
                int indexOf = mData.indexOf(item);
                if (indexOf != -1) {
                    mData.remove(indexOf);
                    notifyItemRemoved(indexOf);
                    // Appending a placeholder keeps the list length unchanged, e.g. three photos
                    // plus the add cell are still four cells after one removal.
                    mData.add(TAG);
                    notifyItemInserted(mData.size() - 1);
                    if (indexOf == 0) {
                        notifyItemChanged(0);
                    }
                }
            }
            deleteLisenter.delete(helper.getLayoutPosition());
        });
    }

    public void setOnDeleteLisenter(DeleteLisenter deleteLisenter) {
        this.deleteLisenter = deleteLisenter;
    }

    public interface DeleteLisenter {
        void delete(int position);

        void upload(String item);
    }
}
