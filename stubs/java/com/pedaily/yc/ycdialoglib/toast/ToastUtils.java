// Stand-in for the YCDialog library's ToastUtils (not served): only the member the app calls.
package com.pedaily.yc.ycdialoglib.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

public class ToastUtils {
    /** Shows the text as a short toast on the main thread, from any thread (the library draws it with rounded corners). */
    public static void showRoundRectToast(CharSequence text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
