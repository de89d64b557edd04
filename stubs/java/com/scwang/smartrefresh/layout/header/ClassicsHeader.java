// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served): a text line above the content
// telling the pull-to-refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉可以刷新");
    }

    /** Background colour. */
    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    /** Text colour. */
    public void setAccentColor(int color) {
        setTextColor(color);
    }
}
