/*
 * Shows one banner per gift id that slides in from the left inside llParent, shows "×N", and
 * raises N as more of the same gift arrive. addData only touches countMap while a banner for that
 * id is on screen. The running animation chain for that id reads the map after each step, so the
 * map is the one link between incoming gifts and the banner. The chain runs invokeStartAnim, then
 * alternates invokeCyclicNextAnim and invokePartlyScaleAnim while the count keeps growing, then
 * invokeEndAnim, which either restarts the chain or removes the banner and resets the id.
 * releaseResources drops pending checks and detaches every banner.
 */
package com.briveren.weilian.nimkit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.GiftVoBean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;

import java.util.HashMap;
import java.util.Map;

public class GiftAnimHelper {

    /**
     * Set to null by releaseResources; setInitialData checks it so inflations that finish after
     * release add nothing.
     */
    private Activity mActivity;

    /**
     * Vertical container that receives one inflated banner per distinct gift id being shown.
     */
    private LinearLayoutCompat llParent;

    /**
     * Top and bottom colors of the gradient painted on the amount text.
     */
    private int startColor, endColor;
    /**
     * Negative full screen width, e.g. -1080 on a 1080-pixel-wide display, so a banner translated
     * by it sits just past the left edge.
     */
    private int mTranslateX;
    /**
     * Gifts received per id while its banner is alive; a missing or null entry means no banner
     * exists, so the next addData for that id inflates a new one.
     */
    private Map<String, Integer> countMap;
    /**
     * Bound to the looper of the thread that builds the helper, so construction needs a looper
     * thread; it carries the 800 ms wait for further gifts.
     */
    private Handler mHandler;


    /**
     * Must run before addData; it resolves the gradient colors and reads the real display size,
     * which includes system bars, to get the off-screen offset.
     */
    public GiftAnimHelper(Activity mActivity, LinearLayoutCompat llParent) {
        this.mActivity = mActivity;
        this.llParent = llParent;
        this.countMap = new HashMap<>();
        this.mHandler = new Handler();
        startColor = ContextCompat.getColor(MyApplication.getContext(), R.color.color_ffc229);
        endColor = ContextCompat.getColor(MyApplication.getContext(), R.color.color_ff6e2d);

        Point outSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getRealSize(outSize);
        mTranslateX = outSize.x * -1;
    }


    /**
     * 添加数据源
     */

    public void addData(GiftVoBean item) {
        // Null items are ignored. For a new id the count is set to 1 before the asynchronous
        // inflation, so gifts arriving while it inflates only raise the count instead of inflating
        // a second banner.
        if (item == null) return;
        Integer cacheNum = countMap.get(item.getId());
        if (cacheNum == null) {
            countMap.put(item.getId(), 1);

            // Inflation runs off the main thread and the callback comes back on the main thread,
            // where setInitialData adds the view to llParent.
            AsyncLayoutInflater inflater = new AsyncLayoutInflater(llParent.getContext());
            inflater.inflate(R.layout.item_gift_anim_layout, null, (view, resid, parent) -> {
                setInitialData((ConstraintLayout) view, item);
            });
        } else {
            // A live banner notices this increment on its next check in invokeCyclicNextAnim; e.g.
            // a third identical gift turns a count of 2 into 3.
            countMap.put(item.getId(), cacheNum + 1);
        }
    }

    /**
     * 初始化数据
     */

    private void setInitialData(ConstraintLayout ctl, GiftVoBean item) {
        // Skips banners whose inflation finishes after releaseResources.
        if (mActivity == null) return;
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent.addView(ctl, layoutParams);

        // Moved off-screen before the slide-in so the banner does not flash at its resting place
        // first.
        ctl.setTranslationX(mTranslateX);

        TextView tvName = ctl.findViewById(R.id.tv_gift_anim_name);
        ImageView ivImg = ctl.findViewById(R.id.iv_gift_anim_img);

        tvName.setText(mActivity.getString(R.string.gift_x_give_succeed, item.getName()));
        GlideApp.with(mActivity).load(item.getNormalUrl()).into(ivImg);

        // Reads the count when inflation ends rather than assuming 1, so three gifts sent during
        // inflation start the banner directly at ×3.
        Integer num = countMap.get(item.getId());

        int giftNum = (num == null ? 1 : num);
        invokeStartAnim(ctl, item, giftNum);
    }

    /**
     * 第一次开始动画
     */

    private void invokeStartAnim(ConstraintLayout ctl, GiftVoBean item, int num) {
        // The amount shows the multiplication sign at normal size and the number at 1.5 times,
        // e.g. ×1 for the first gift.
        TextView tvAmount = ctl.findViewById(R.id.tv_gift_anim_amount);

        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        builder.appendText("\u00d7", 1f)
                .appendText(String.valueOf(num), 1.5f);
        tvAmount.setText(builder.build());

        Paint paint = tvAmount.getPaint();
        int[] colors = {startColor, endColor};
        float[] positions = {0.7f, 1.0f};
        // The gradient runs vertically over one text height: startColor is solid for the top 70
        // percent, then blends into endColor at the bottom, and CLAMP keeps endColor below that.
        // The shader is set on the paint itself, so invalidate is needed to redraw with it.
        paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize(), colors, positions, Shader.TileMode.CLAMP));
        tvAmount.invalidate();

        Animator translationXAnim = ObjectAnimator.ofFloat(ctl, View.TRANSLATION_X, mTranslateX, 0f);
        translationXAnim.setDuration(800);

        Animator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(tvAmount,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f, 1f));
        scaleAnim.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        // Slides in for 800 ms, then pulses the number to 1.5x and back over 300 ms, about 1.1 s
        // in all, before the first check for more gifts.
        animatorSet.playSequentially(translationXAnim, scaleAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                invokeCyclicNextAnim(ctl, item, num);
            }
        });
        animatorSet.start();
    }


    /**
     * 发送下个循环 - 数量增加 - 动画
     */

    private void invokeCyclicNextAnim(ConstraintLayout ctl, GiftVoBean item, int num) {
        // num is the value already displayed; the next value is shown only once countMap has
        // reached it.
        Integer cacheNum = countMap.get(item.getId());
        int noneNum = cacheNum == null ? 1 : cacheNum;

        int currentNum = num + 1;
        // Example: shown 1, count 3: shows 2, then 3 after another pulse, then finds 4 > 3 and
        // goes to the delayed recheck.
        if (currentNum <= noneNum) {
            invokePartlyScaleAnim(ctl, item, currentNum);
        } else {
            // Allows 800 ms for another gift of this id; a gift in that window continues the
            // count, otherwise the banner exits. currentNum handed to invokeEndAnim is one above
            // the displayed value, so invokeEndAnim can tell whether a gift arrived during the
            // exit.
            mHandler.postDelayed(() -> {
                Integer cache = countMap.get(item.getId());
                int noneNum2 = cache == null ? 1 : cache;
                if (currentNum <= noneNum2) {
                    invokePartlyScaleAnim(ctl, item, currentNum);
                } else {
                    invokeEndAnim(ctl, item, currentNum);
                }
            }, 800);
        }
    }


    /**
     * 已经开始过一次的，数字缩放动画
     */

    private void invokePartlyScaleAnim(ConstraintLayout ctl, GiftVoBean item, int num) {
        // Same text and gradient as invokeStartAnim but with no slide-in, since the banner is
        // already on screen.
        TextView tvAmount = ctl.findViewById(R.id.tv_gift_anim_amount);

        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        builder.appendText("\u00d7", 1f)
                .appendText(String.valueOf(num), 1.5f);
        tvAmount.setText(builder.build());

        int[] colors = {startColor, endColor};
        float[] positions = {0.7f, 1.0f};
        LinearGradient gradient = new LinearGradient(0, 0, 0, tvAmount.getPaint().getTextSize(), colors, positions, Shader.TileMode.CLAMP);
        tvAmount.getPaint().setShader(gradient);
        tvAmount.invalidate();

        Animator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(tvAmount,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f, 1f));
        scaleAnim.setDuration(300);
        scaleAnim.start();
        // Attached right after start, yet still called because the end comes 300 ms later; it
        // loops back to check the count again.
        scaleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                invokeCyclicNextAnim(ctl, item, num);
            }
        });
    }


    /**
     * 结束动画
     */

    private void invokeEndAnim(ConstraintLayout ctl, GiftVoBean item, int num) {
        // Shrinks the amount text to a tenth over 200 ms, then slides the whole banner back
        // off-screen over 500 ms.
        TextView tvAmount = ctl.findViewById(R.id.tv_gift_anim_amount);

        Animator scaleAlphaAnim = ObjectAnimator.ofPropertyValuesHolder(tvAmount,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.1f));
        scaleAlphaAnim.setDuration(200);

        Animator translationXAnim = ObjectAnimator.ofFloat(ctl, View.TRANSLATION_X, 0f, mTranslateX);
        translationXAnim.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleAlphaAnim, translationXAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // num is one above the last value shown; if the count reached it during the exit
                // (e.g. ×3 shown and a fourth gift arrives while sliding out, so 4 <= 4), the same
                // banner slides in again showing ×4.
                Integer cacheNum = countMap.get(item.getId());
                int noneNum = cacheNum == null ? 1 : cacheNum;
                if (num <= noneNum) {
                    invokeStartAnim(ctl, item, num);
                } else {
                    // Storing null instead of removing the key still makes get return null, so the
                    // next addData for this id inflates a fresh banner.
                    countMap.put(item.getId(), null);
                    llParent.removeView(ctl);
                }
            }
        });
        animatorSet.start();
    }


    /**
     * 释放资源
     */

    public void releaseResources() {
        // Clears all counts, drops pending 800 ms rechecks, detaches every banner and nulls the
        // activity so late inflations are ignored.
        countMap.clear();
        mHandler.removeCallbacksAndMessages(null);
        llParent.removeAllViews();
        mActivity = null;
    }

}
