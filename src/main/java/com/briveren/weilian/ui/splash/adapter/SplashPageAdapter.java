/*
 * Feeds a RecyclerView an endless column of background images. The item count is Integer.MAX_VALUE
 * and each position binds one of three drawables in turn, so the list never visibly runs out while
 * it scrolls.
 */
package com.briveren.weilian.ui.splash.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.R;

/**
 * 欢迎页背后缓慢滚动的图片墙：几张图循环，条目数取 Integer.MAX_VALUE 看起来滚不到头
 */
public class SplashPageAdapter extends RecyclerView.Adapter<SplashPageAdapter.ImageHolder> {
    private static final int[] IMAGES = {R.drawable.splash_page_img_1, R.drawable.splash_page_img_2, R.drawable.splash_page_img_3};
    private final Context mContext;

    public SplashPageAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // The view is full width with a wrapped height, and adjustViewBounds makes that height
        // follow the image's aspect ratio.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    /**
     * Position 4 binds IMAGES[4 % 3], which is the second image, so the three pictures repeat in
     * order.
     */
    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(IMAGES[position % IMAGES.length]);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
