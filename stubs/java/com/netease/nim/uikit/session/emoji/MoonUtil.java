// Stand-in for the NetEase IM UIKit: puts message text into text views. The UIKit's emoji pictures (which
// replace tags like "[微笑]") are not part of this build, so the text shows as written.
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {
    private static final float DEFAULT_SCALE = 0.6f;

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        identifyFaceExpressionAndTags(context, textView, value, align, DEFAULT_SCALE);
    }

    public static void identifyFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(replaceEmoticons(context, value, scale, align));
        }
    }

    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }
}
