/*
 * Plays a staged celebration popup built from a Pop3Bean: two avatars slide in opposite
 * directions, then the title, description and button appear, and finally the button pulses while
 * particles are emitted over the frame. Each stage starts from the previous AnimatorSet's end
 * callback, and runningSet always points at the stage currently playing. dismiss sets the
 * dismissed flag and cancels that stage, so no later stage starts after the popup closes. Tapping
 * the button opens the quick-select popup and closes this one.
 */
package com.briveren.weilian.ui.vip.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.model.ActivatePopBean;
import com.plattysoft.leonids.ParticleSystem;

import de.hdodenhof.circleimageview.CircleImageView;

import razerdp.basepopup.BasePopupWindow;

public class BuyClubSuccessPopup3 extends BasePopupWindow {

    @BindView(R.id.rl_pop_success_3) FrameLayout rlPopSuccess3;
    @BindView(R.id.tv_pop_success_3_top) TextView tvPopSuccess3Top;
    @BindView(R.id.tv_pop_success_3_des) TextView tvPopSuccess3Des;
    @BindView(R.id.iv_pop_success_3_me) CircleImageView ivPopSuccess3Me;
    @BindView(R.id.iv_pop_success_3_she) CircleImageView ivPopSuccess3She;
    @BindView(R.id.tv_pop_success_3_btn) TextView tvPopSuccess3Btn;
    @BindView(R.id.iv_success_3_foguang) ImageView ivSuccess3Foguang;

    /**
     * Bean and context kept for setView and for the end callbacks that run later.
     */
    private ActivatePopBean.Pop3Bean pop3;
    private Context mContext;
    private ParticleSystem ps;
    private ParticleSystem ps2;
    /**
     * Only the latest stage is stored, since an earlier stage has already ended by the time the
     * next one is assigned here.
     */
    private AnimatorSet runningSet;
    /**
     * Checked in both end callbacks; once true, no further stage or particle effect is started.
     */
    private boolean dismissed;

    public BuyClubSuccessPopup3(Context context, ActivatePopBean.Pop3Bean pop3Bean) {
        super(context);

        this.pop3 = pop3Bean;
        this.mContext = context;

        setView();
    }

    /**
     * Called from the constructor, so it relies on the bound views already existing after
     * super(context).
     */
    private void setView() {
        Glide.with(mContext).load(pop3.getLeftImage()).into(ivPopSuccess3Me);
        Glide.with(mContext).load(pop3.getRightImage()).into(ivPopSuccess3She);

        tvPopSuccess3Top.setText(pop3.getTitle());
        tvPopSuccess3Des.setText(pop3.getContent());
        tvPopSuccess3Btn.setText(pop3.getButtonName());

        // Converts 36dp to pixels; at a density of 2 this gives 72, so each avatar shifts 72px,
        // one to the right and one to the left.
        int distance = DensityUtils.dip2px(mContext, 36.0f);

        ObjectAnimator animatorMe = ObjectAnimator.ofFloat(ivPopSuccess3Me, "translationX", 0, distance);
        ObjectAnimator animatorShe = ObjectAnimator.ofFloat(ivPopSuccess3She, "translationX", 0, -distance);

        //две анимации вместе
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animatorMe, animatorShe);
        animSetXY.setDuration(500);
        runningSet = animSetXY;
        // The listener is added after start, but onAnimationEnd arrives later on the main thread,
        // so it is still delivered.
        animSetXY.start();
        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart (Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling an AnimatorSet also calls onAnimationEnd, so without this check
                // dismiss would launch the next stage.
                if (dismissed) return;
                tvPopSuccess3Top.setVisibility(View.VISIBLE);
                tvPopSuccess3Des.setVisibility(View.VISIBLE);
                tvPopSuccess3Btn.setVisibility(View.VISIBLE);
                // The title slides down 185dp while the description and button fade in from fully
                // transparent over the same 800ms.
                ObjectAnimator top = ObjectAnimator.ofFloat(tvPopSuccess3Top, "translationY", 0, DensityUtils.dip2px(mContext, 185.0f));
                ObjectAnimator des = ObjectAnimator.ofFloat(tvPopSuccess3Des, "alpha", 0f, 1f);
                ObjectAnimator btn = ObjectAnimator.ofFloat(tvPopSuccess3Btn, "alpha", 0f, 1f);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(top, des, btn);
                set.setDuration(800);
                runningSet = set;
                set.start();
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Same guard for the last stage, which would otherwise start the pulse and
                        // particles on a closed popup.
                        if (dismissed) return;
                        Animation breath = AnimationUtils.loadAnimation(mContext, R.anim.btn_breath);
                        tvPopSuccess3Btn.startAnimation(breath);
                        // The particles are drawn into rlPopSuccess3 using the ic_praise_six
                        // drawable; the numbers set the particle count and lifetime in
                        // milliseconds.
                        ps = new ParticleSystem(rlPopSuccess3, 40,
                                mContext.getDrawable(R.mipmap.ic_praise_six), 800);

                        ps.setScaleRange(0.7f, 1.3f);
                        ps.setSpeedRange(0.1f, 0.25f);
                        ps.setRotationSpeedRange(90, 180);
                        ps.setFadeOut(300, new AccelerateInterpolator());
                        ps.emit(500,1000, 1000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }


    /**
     * The next popup is requested before this one is dismissed, using the same context.
     */
    @OnClick(R.id.tv_pop_success_3_btn)
    public void doNextStep(){
        QuickSelectPopup.PopQuickSelect(getContext());
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_buy_success_layout_3);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void dismiss() {
        // The flag is set before cancel because cancel synchronously triggers onAnimationEnd,
        // which reads it.
        super.dismiss();
        dismissed = true;
        if (runningSet != null) {
            runningSet.cancel();
        }
        // ps exists only if the final stage was reached, so it is null when the popup closes
        // earlier.
        if (ps!=null){
            ps.stopEmitting();
            ps.cancel();
        }
    }
    /**
     * Requires mContext to be an Activity, or the cast throws; if the decor view has no handler
     * yet, such as before it is attached, a new Handler is created on the calling thread's looper.
     */
    public Handler getUIHandler() {
        Handler ret = ((Activity) mContext).getWindow().getDecorView().getHandler();
        if (ret == null) {
            ret = new Handler();
        }
        return ret;
    }
}
