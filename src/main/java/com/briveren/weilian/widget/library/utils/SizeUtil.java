package com.briveren.weilian.widget.library.utils;

import android.content.Context;

public class SizeUtil {

    /**
     * dp to pixels for the context's screen density, rounded.
     */
    public static int dipTopx(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
