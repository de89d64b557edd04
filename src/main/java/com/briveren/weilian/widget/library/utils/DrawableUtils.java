package com.briveren.weilian.widget.library.utils;

import android.net.Uri;

import com.bumptech.glide.request.target.Target;

public class DrawableUtils {

    /**
     * Load size for an image whose URL carries its pixel size as the "width" and "height" query
     * parameters. With fitWidth the width becomes viewWidth and the height keeps the ratio;
     * otherwise the size in the URL is used. When the URL holds no size, or the view has no width
     * yet, the original size is loaded.
     */
    public static int[] getOverrideSizeByImgUrl(String url, int viewWidth, boolean fitWidth) {
        int[] size = {Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL};
        if (url == null) {
            return size;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return size;
        }
        int width = NumberUtils.parseInt(uri.getQueryParameter("width"), 0);
        int height = NumberUtils.parseInt(uri.getQueryParameter("height"), 0);
        if (width <= 0 || height <= 0) {
            return size;
        }
        if (!fitWidth) {
            size[0] = width;
            size[1] = height;
        } else if (viewWidth > 0) {
            size[0] = viewWidth;
            size[1] = Math.max(1, (int) ((long) viewWidth * height / width));
        }
        return size;
    }
}
