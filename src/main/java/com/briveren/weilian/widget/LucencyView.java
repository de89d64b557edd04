/*
 * Paints a translucent black mask around a transparent circle centred in the view. The path is
 * rebuilt on every size change and drawn unchanged in onDraw.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导镂空：自身中心留一个透明圆孔（直径取宽高较小者）露出下面的目标，孔外四周全部盖半透明黑色。
 * 遮罩画到自身范围之外，所在的各层父布局需 clipChildren="false"，弹窗背景本身不再变暗。
 */
public class LucencyView extends View {

    private static final int MASK_EXTENT = 10000;//遮罩向四周延伸的像素，足以盖满屏幕
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LucencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#99000000"));
        // Even-odd filling leaves the circle inside the rectangle unpainted instead of filling it.
        mPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mPath.reset();
        mPath.addRect(-MASK_EXTENT, -MASK_EXTENT, w + MASK_EXTENT, h + MASK_EXTENT, Path.Direction.CW);
        // Example: w=200 and h=120 give centre (100,60) and radius 60.
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
