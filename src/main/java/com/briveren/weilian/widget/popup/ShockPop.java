/*
 * Alert for an incoming window shake, built from a ShockPopBean; its button opens a peer chat with
 * the sender. A static counter, raised on show and lowered on dismissal, lets other code ask
 * whether any such alert is up. Showing also vibrates the device, and the show animation shakes
 * the content sideways.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.model.ShockPopBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import razerdp.basepopup.BasePopupWindow;

/**
 * 收到窗口震动：手机振动、弹框抖动，按钮进入和对方的聊天
 */
public class ShockPop extends BasePopupWindow {
    /**
     * 正在显示的震动弹框个数
     */
    private static int showingCount;

    public static boolean isHasShockPopShowing() {
        return showingCount > 0;
    }

    public ShockPop(Context context, ShockPopBean bean) {
        super(context);
        ImageView ivHead = findViewById(R.id.iv_pop_shock_head);
        GlideApp.with(context).load(bean.getAvatarGif()).into(ivHead);
        // The verify badge shows only when the real-person status equals the third entry of the
        // VideoVerifyStatus array.
        findViewById(R.id.iv_pop_shock_verify).setVisibility(
                TextUtils.equals(bean.getRealPersonAuthStatus(), context.getResources().getStringArray(R.array.VideoVerifyStatus)[2]) ? View.VISIBLE : View.GONE);
        TextView tvText = findViewById(R.id.tv_pop_shock_text);
        tvText.setText(TextUtils.isEmpty(bean.getPopText()) ? "对方发来一个窗口震动" : bean.getPopText());
        TextView tvBtn = findViewById(R.id.tv_pop_shock_btn);
        tvBtn.setText(TextUtils.isEmpty(bean.getPopBtnName()) ? context.getString(R.string.goto_see) : bean.getPopBtnName());
        tvBtn.setOnClickListener(v -> {
            new NimP2pIntentBuilder(context, bean.getAccountId()).startActivity();
            dismiss();
        });
        findViewById(R.id.iv_pop_shock_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void showPopupWindow() {
        // Returning early for an alert that is already visible keeps the counter from rising twice
        // for one dismissal.
        if (isShowing()) {
            return;
        }
        showingCount++;
        super.showPopupWindow();
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern waits 0 ms, vibrates 400, pauses 200 and vibrates 400; repeat index -1
            // plays it once.
            vibrator.vibrate(new long[]{0, 400, 200, 400}, -1);
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // 左右来回抖 4 次
        Animation shake = new TranslateAnimation(0, 30, 0, 0);
        shake.setDuration(800);
        // CycleInterpolator(4) turns the 30-pixel move into four back-and-forth swings over 800
        // ms.
        shake.setInterpolator(new CycleInterpolator(4));
        return shake;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        showingCount--;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_shock_layout);
    }
}
