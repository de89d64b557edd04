/*
 * Full-screen overlay that points at a given screen location with a bouncing image. The
 * constructor converts the location into fractions of the real display size and moves two
 * ConstraintLayout guidelines there. showAtLocation starts an endless up-and-down animation and
 * increments the static ShowingCount; dismiss, also reached by tapping the root, cancels the
 * animation and decrements the count. ShowingCount is shared by all instances and kept between 0
 * and 10.
 */
package com.briveren.weilian.widget.popup;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.base.BaseCustomPopupWindow;
import com.briveren.weilian.widget.LucencyView;

public class ChatGuideExplainPopup extends BaseCustomPopupWindow {
    @BindView(R.id.ctl_pop_chat_guide_explain_root)
    ConstraintLayout ctlParent;

    @BindView(R.id.iv_pop_chat_guide_explain_title)
    ImageView ivTopTitle;

    @BindView(R.id.iv_pop_chat_guide_explain_anim)
    ImageView ivAnim;

    @BindView(R.id.iv_pop_chat_guide_explain_trans)
    LucencyView ivTrans;

    /**
     * Kept so a repeat show can cancel the previous animator before building a new one, and so
     * dismiss can stop it.
     */
    private ValueAnimator animator;

    public ChatGuideExplainPopup(Activity activity, int[] location) {
        super(activity);

        resetTranslateImgPos(location);
    }

    @Override
    public float getBgAlpha() {
        return 1f;
    }

    /**
     * Static, so it counts across all instances; showAtLocation caps it at 10 and dismiss floors
     * it at 0.
     */
    public static int ShowingCount = 0;

    @Override
    public int setContentViewLayoutRes() {
        return R.layout.pop_chat_guide_explain_layout;
    }

    @Override
    public void beforeSetContentView() {
        // Transparent background, no clipping and MATCH_PARENT in both directions let the overlay
        // cover the whole window.
        setBackgroundDrawable(new ColorDrawable());
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void afterSetContentView() {

    }

    private void resetTranslateImgPos(int[] location) {
        Point size = new Point();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // getRealSize includes the system bars, so the fractions are measured against the whole
        // physical display.
        display.getRealSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        // Null, short or zero-size input leaves the guidelines where the layout placed them.
        if (screenWidth > 0 && screenHeight > 0 && location != null && location.length > 1) {
            // location[0] is compared with the width and location[1] with the height, so index 0
            // is the x coordinate and index 1 the y coordinate.
            int verticalCoordinate = location[0];
            int horizontalCoordinate = location[1];
            // Points on or beyond any screen edge, including 0, are ignored.
            if (verticalCoordinate > 0 && horizontalCoordinate > 0 && verticalCoordinate < screenWidth
                    && horizontalCoordinate < screenHeight) {
                // Both coordinates shift up and left by dp_2 first. Example: on a 1080x2340
                // display with location {540, 1170} and dp_2 of 6 px, widthPercent is 534/1080 ≈
                // 0.494 and heightPercent is 1164/2340 ≈ 0.497.
                verticalCoordinate -= mActivity.getResources().getDimensionPixelSize(R.dimen.dp_2);
                horizontalCoordinate -= mActivity.getResources().getDimensionPixelSize(R.dimen.dp_2);
                // Multiplying by 1f forces float division; integer division would give 0 for every
                // on-screen point.
                float widthPercent = verticalCoordinate * 1f / screenWidth;
                float heightPercent = horizontalCoordinate * 1f / screenHeight;
                // Clone, edit and apply changes only the two guideline percents and keeps all
                // other constraints of the root.
                ConstraintSet set = new ConstraintSet();
                set.clone(ctlParent);
                set.setGuidelinePercent(R.id.guide_line_pop_cfe_vertical, widthPercent);
                set.setGuidelinePercent(R.id.guide_line_pop_cfe_horizontal, heightPercent);
                set.applyTo(ctlParent);
            }
        }
    }

    @OnClick(R.id.ctl_pop_chat_guide_explain_root)
    public void doClose(View view) {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        ShowingCount++;
        if (ShowingCount > 10) {
            ShowingCount = 10;
        }
        startTranslateAnim();
    }


    private void startTranslateAnim() {
        // Cancels the old animator so repeated shows do not stack animations on ivAnim.
        if (animator != null) {
            animator.cancel();
        }
        int offsetHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Keyframes 0, -offset, 0, offset, 0 give one bounce per 1000 ms; with linear timing each
        // of the four steps takes 250 ms, so an offset of 30 px moves 30 px up and back, then 30
        // px down and back.
        animator = ObjectAnimator.ofFloat(ivAnim, View.TRANSLATION_Y, 0, -offsetHeight, 0, offsetHeight, 0);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Decremented on each dismiss and floored at 0, so extra dismiss calls cannot make it
        // negative.
        ShowingCount--;
        if (ShowingCount < 0) {
            ShowingCount = 0;
        }
        if (animator != null) {
            animator.cancel();
        }
    }
}
