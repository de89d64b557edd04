/*
 * Accumulates text pieces and inline images into one SpannableStringBuilder, and each piece
 * carries spans that cover only its own characters. The public appendText overloads fill in
 * defaults (no colour, size 1, style -1) and all funnel into the private append; build returns the
 * result.
 */
package com.briveren.weilian.widget.library.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Chained builder of styled text: each append adds a piece with its own colour, relative size,
 * typeface style or image. Empty or null text adds nothing.
 */
public class CPSpannableStrBuilder {
    /**
     * Grows with each append. build hands out this same object rather than a copy, so later
     * appends also change text that was already returned.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public CPSpannableStrBuilder appendText(CharSequence text) {
        return append(text, null, 1f, -1);
    }

    public CPSpannableStrBuilder appendText(CharSequence text, int color) {
        return append(text, color, 1f, -1);
    }

    public CPSpannableStrBuilder appendText(CharSequence text, float relativeSize) {
        return append(text, null, relativeSize, -1);
    }

    public CPSpannableStrBuilder appendText(CharSequence text, int color, float relativeSize) {
        return append(text, color, relativeSize, -1);
    }

    /**
     * style is a Typeface style such as Typeface.BOLD.
     */
    public CPSpannableStrBuilder appendText(CharSequence text, int color, float relativeSize, int style) {
        return append(text, color, relativeSize, style);
    }

    /**
     * A null color, a relativeSize of exactly 1 and a negative style each mean that span is left
     * out, so appendText("a") adds plain text. EXCLUSIVE_EXCLUSIVE keeps text appended afterwards
     * from taking on these spans.
     */
    private CPSpannableStrBuilder append(CharSequence text, Integer color, float relativeSize, int style) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        // start and end bracket the new piece: with "ab" already present, appending "cd" gives
        // start 2 and end 4.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (color != null) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (relativeSize != 1f) {
            builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style >= 0) {
            builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CPSpannableStrBuilder appendDrawable(Drawable drawable, int width, int height) {
        return appendDrawable(drawable, ImageSpan.ALIGN_BOTTOM, width, height);
    }

    /**
     * verticalAlignment is ImageSpan.ALIGN_BOTTOM or ImageSpan.ALIGN_BASELINE.
     */
    public CPSpannableStrBuilder appendDrawable(Drawable drawable, int verticalAlignment, int width, int height) {
        if (drawable == null) {
            return this;
        }
        // ImageSpan draws the drawable at its bounds, so the size must be set before the span is
        // added.
        drawable.setBounds(0, 0, width, height);
        int start = builder.length();
        // The image replaces one placeholder character.
        builder.append(" ");
        builder.setSpan(new ImageSpan(drawable, verticalAlignment), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
