package com.briveren.weilian.widget.library.utils.image;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageUtils {

    /**
     * Loads the images into Glide's caches ahead of display.
     */
    public static void preloadImages(Context context, List<String> urls) {
        for (String url : urls) {
            Glide.with(context).load(url).preload();
        }
    }
}
