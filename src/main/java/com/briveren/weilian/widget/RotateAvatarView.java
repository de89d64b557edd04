/*
 * Row of up to three circular avatars loaded with Glide, optionally blurred. setImagesList copies
 * the URLs, stops any rotation and binds from index 0. startLooperAvatar then advances mStart by
 * one every interval and rebinds with a staggered flip, but only when there are more images than
 * slots. The looping Runnable is removed on stop, on image replacement and when the view leaves
 * its window.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 轮播头像：横排显示最多 SHOW_COUNT 个圆形头像，开始轮播后每隔 INTERVAL 毫秒整体后移一张，新头像翻转入场。
 */
public class RotateAvatarView extends FrameLayout {

    private static final int SHOW_COUNT = 3;
    private static final long INTERVAL = 2000;

    private final List<String> mImages = new ArrayList<>();
    private int mCircleRadius;
    private int mDividerWidth;
    private int mBorderColor = Color.WHITE;
    private int mBorderWidth;
    private boolean mBlur;
    /**
     * True after a start with at least one image, even when there are too few images to rotate.
     */
    private boolean mRotateRunning;
    private int mStart;//第一个格子显示的图片下标

    private final Runnable mLooper = new Runnable() {
        @Override
        public void run() {
            // Only posted with more than three images, and removed before the list is cleared, so
            // the size is never 0 here. Example with 5 images: mStart goes 1, 2, 3, 4, 0, and at
            // mStart 4 the slots show images 4, 0, 1.
            mStart = (mStart + 1) % mImages.size();
            bindAvatars(true);
            postDelayed(this, INTERVAL);
        }
    };

    public RotateAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default radius is 20dp, for example 60px at density 3.
        mCircleRadius = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void setCircleRadius(int radius) {
        mCircleRadius = radius;
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    /**
     * 头像是否模糊显示
     */
    public void setBlur(boolean blur) {
        mBlur = blur;
    }

    /**
     * 换图会停掉轮播，需再调 startLooperAvatar
     */
    public void setImagesList(List<String> images) {
        stopLooperAvatar();
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        mStart = 0;
        // With all views removed, bindAvatars creates fresh children that pick up the current
        // radius and divider.
        removeAllViews();
        bindAvatars(false);
    }

    public List<String> getImageList() {
        return mImages;
    }

    public boolean isEmptyImages() {
        return mImages.isEmpty();
    }

    public boolean isRotateRunning() {
        return mRotateRunning;
    }

    /**
     * 图片比格子多时才真正轮换；没有图片时不启动
     */
    public void startLooperAvatar() {
        removeCallbacks(mLooper);
        // With one to three images the flag is set but nothing is posted.
        mRotateRunning = !mImages.isEmpty();
        if (mImages.size() > SHOW_COUNT) {
            postDelayed(mLooper, INTERVAL);
        }
    }

    public void stopLooperAvatar() {
        mRotateRunning = false;
        removeCallbacks(mLooper);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLooperAvatar();
    }

    private void bindAvatars(boolean animate) {
        int count = Math.min(SHOW_COUNT, mImages.size());
        int size = mCircleRadius * 2;
        for (int i = 0; i < count; i++) {
            CircleImageView avatar;
            if (i < getChildCount()) {
                avatar = (CircleImageView) getChildAt(i);
            } else {
                avatar = new CircleImageView(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                // Size and margin are applied only when a child is created. Example: radius 30px
                // and divider 10px give 60px circles with left margins 0, 70 and 140.
                lp.leftMargin = i * (size + mDividerWidth);
                addView(avatar, lp);
            }
            avatar.setBorderColor(mBorderColor);
            avatar.setBorderWidth(mBorderWidth);
            // Blurs with radius 15 and sampling 3 using glide-transformations' BlurTransformation.
            RequestOptions options = mBlur ? RequestOptions.bitmapTransform(new BlurTransformation(15, 3)) : new RequestOptions();
            // dontAnimate stops Glide from adding its own transition on top of the flip.
            Glide.with(this).load(mImages.get((mStart + i) % mImages.size())).apply(options.dontAnimate()).into(avatar);
            if (animate) {
                avatar.setRotationY(90);
                // Each avatar flips from edge-on to facing over 300ms; the three slots start 0,
                // 100 and 200ms apart.
                avatar.animate().rotationY(0).setDuration(300).setStartDelay(i * 100L).start();
            }
        }
    }
}
