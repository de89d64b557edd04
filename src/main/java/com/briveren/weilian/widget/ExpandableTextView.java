/*
 * Text view held to four lines with an ending ellipsis, which a click switches to an unlimited
 * line count and back.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文本：默认最多显示 COLLAPSED_LINES 行，超出以省略号结尾；点击在展开和收起之间切换。
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean mExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        // Setting another click listener later replaces this toggle.
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            // Integer.MAX_VALUE removes the line limit.
            setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
