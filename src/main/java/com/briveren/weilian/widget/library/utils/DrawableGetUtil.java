/*
 * Creates gradient rounded-rectangle backgrounds and sets a drawable as a view's background.
 */
package com.briveren.weilian.widget.library.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class DrawableGetUtil {

    /**
     * A rounded rectangle filled with a left-to-right gradient of the given colours.
     */
    public static Drawable getNeedDrawable(int radius, int[] colors) {
        // The colours spread evenly from left to right, and radius is in pixels and applies to all
        // four corners.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static void setBackground(Drawable drawable, View view) {
        view.setBackground(drawable);
    }
}
