package com.briveren.weilian.widget.library.base.helper;

import android.app.Activity;
import android.view.View;

/**
 * Status bar icon colour.
 */
public class StatusBarUtil {

    /**
     * dark true gives dark status bar icons (for light backgrounds), false light ones.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
