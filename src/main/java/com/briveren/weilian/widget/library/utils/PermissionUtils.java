/*
 * Checks a set of runtime permissions for the given context in one call.
 */
package com.briveren.weilian.widget.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True only when every given permission is granted.
     */
    public static boolean isPermissionGranted(Context context, String... permissions) {
        // Stops at the first permission that is not granted. When no permissions are passed, the
        // loop is skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
