package com.briveren.weilian.widget.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SoftKeyboardUtil {

    /**
     * Hides the soft keyboard. The focused view loses its focus unless it is one of excepts.
     */
    public static void hideSoftKeyboard(Activity activity, List<View> excepts) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        if (excepts == null || !excepts.contains(focus)) {
            focus.clearFocus();
        }
    }
}
