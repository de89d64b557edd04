/*
 * Builds a loading dialog in code and keeps it in one static field; the dialog is a rounded dark
 * panel with a spinner and an optional message. Each show first closes the tracked dialog and then
 * stores the new one, and close dismisses the dialog and forgets it. At most one loading dialog is
 * tracked at a time.
 */
package com.briveren.weilian.widget.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog for the whole app: showing a new one closes the previous one, and
 * closeLoadingDialog closes whichever is showing.
 */
public class DialogLoadingUtil {
    /**
     * The dialog shown last, or null once it has been closed; every show and close runs through
     * this field.
     */
    private static Dialog sDialog;

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, null, true);
    }

    public static void showLoadingDialog(Context context, String message) {
        showLoadingDialog(context, message, true);
    }

    public static void showLoadingDialog(Context context, boolean cancelable) {
        showLoadingDialog(context, null, cancelable);
    }

    private static void showLoadingDialog(Context context, String message, boolean cancelable) {
        // Closed first, so the old dialog goes away even when the activity is finishing and
        // nothing new is shown.
        closeLoadingDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        int padding = SizeUtil.dipTopx(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB value: the high byte CC makes the black panel partly see-through.
        background.setColor(0xCC000000);
        background.setCornerRadius(SizeUtil.dipTopx(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setText(message);
            textView.setPadding(0, padding / 2, 0, 0);
            layout.addView(textView);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window's own background is made transparent so that only the rounded panel shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog; the back key closes it only when cancelable is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sDialog = dialog;
    }

    public static void closeLoadingDialog() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window of a destroyed activity is already gone.
            }
            sDialog = null;
        }
    }
}
