/*
 * Relative layout that holds floating heart views, with a cubic Bézier evaluator for animating
 * them. The animator supplies the start and end points, and the evaluator's two fixed control
 * points shape the curve between them.
 */
package com.briveren.weilian.widget;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 飘心容器；BasEvaluator 给飘心动画算三阶贝塞尔路径。
 */
public class LoveView extends RelativeLayout {

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 起点、终点由动画给出，两个控制点在构造时给定
     */
    public static class BasEvaluator implements TypeEvaluator<PointF> {

        private final PointF p1;
        private final PointF p2;

        public BasEvaluator(PointF p1, PointF p2) {
            this.p1 = p1;
            this.p2 = p2;
        }

        @Override
        public PointF evaluate(float t, PointF p0, PointF p3) {
            float u = 1 - t;
            // B(t) = p0(1-t)^3 + 3p1 t(1-t)^2 + 3p2 t^2(1-t) + p3 t^3
            float a = u * u * u, b = 3 * t * u * u, c = 3 * t * t * u, d = t * t * t;
            return new PointF(a * p0.x + b * p1.x + c * p2.x + d * p3.x,
                    a * p0.y + b * p1.y + c * p2.y + d * p3.y);
        }
    }
}
