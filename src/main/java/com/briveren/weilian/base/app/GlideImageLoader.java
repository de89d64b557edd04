/*
 * Lets the customer-service SDK load images through Glide, either blocking and only from Glide's
 * caches, or asynchronously with a listener. Both paths use the application context and turn a
 * width or height that is not positive into Glide's original size.
 */
package com.briveren.weilian.base.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Loads the customer-service images through Glide.
 */
public class GlideImageLoader implements UnicornImageLoader {
    private final Context context;

    public GlideImageLoader(Context context) {
        // The application context keeps the loader from holding on to the activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only from Glide's caches; Glide does not wait on the main thread, so there it gives null too.
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // A cache miss makes the future fail, and the catch below turns that into null, so callers
        // must handle null.
        try {
            return Glide.with(context).asBitmap().load(uri).onlyRetrieveFromCache(true)
                    .submit(size(width), size(height)).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        // The target holds no view, so leaving a screen does not cancel this request; the listener
        // gets one of the two callbacks below.
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(size(width), size(height)) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    // Glide passes no cause here, so an exception carrying the URI is made for the
                    // listener.
                    listener.onLoadFailed(new IllegalStateException("image not loaded: " + uri));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static int size(int value) {
        // For example, 0 or -1 becomes SIZE_ORIGINAL, so Glide decodes at the image's own size;
        // 120 stays 120.
        return value > 0 ? value : Target.SIZE_ORIGINAL;
    }
}
