/*
 * In-progress popup for a quick recommendation. The constructor shows the bean's content, starts
 * the countdown from leftSeconds, labels the button with buttonName or a default, and spins ivAnim
 * endlessly. The views come from binding in onCreateContentView, which must already have run
 * during super(context). The button only dismisses, and dismiss stops the spin after the base
 * dismissal.
 */
package com.briveren.weilian.ui.vip.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.briveren.weilian.R;
import com.briveren.weilian.model.QuickRecBean;

import razerdp.basepopup.BasePopupWindow;

public class QuickRecIngPop extends BasePopupWindow {
    private Context mContext;

    @BindView(R.id.iv_pop_quick_rec_anim)
    ImageView ivAnim;
    @BindView(R.id.tv_pop_quick_rec_content)
    TextView tvPopQuickRecContent;
    @BindView(R.id.cdv_pop_quick_rec_count)
    CountdownView cdvPopQuickRecCount;
    @BindView(R.id.tv_pop_quick_rec_btn)
    TextView tvPopQuickRecBtn;
    @BindView(R.id.ctl_pop_quick_rec_content)
    ConstraintLayout ctlPopQuickRecContent;
    @BindView(R.id.iv_pop_quick_rec_red)
    ImageView ivPopQuickRecRed;
    @BindView(R.id.iv_pop_quick_rec_blue)
    ImageView ivPopQuickRecBlue;
    @BindView(R.id.rl_pop_qieck_rec)
    RelativeLayout rlPopQieckRec;

    private QuickRecBean quickRecBean;

    public QuickRecIngPop(Context context, QuickRecBean quickRecBean) {
        super(context);
        this.mContext = context;
        this.quickRecBean = quickRecBean;
        getVipRetainInfo();
    }

    private void getVipRetainInfo() {
        tvPopQuickRecContent.setText(quickRecBean.getContent());
        int leftSeconds = quickRecBean.getLeftSeconds();
        // The product is computed in int and then widened, so it is exact only up to 2147483
        // seconds; for example, 90 gives 90000 ms.
        long countTime = leftSeconds * 1000;
        cdvPopQuickRecCount.start(countTime);

        // A null or empty buttonName falls back to the default label.
        if (TextUtils.isEmpty(quickRecBean.getButtonName())) {
            tvPopQuickRecBtn.setText("知道啦");
        } else {
            tvPopQuickRecBtn.setText(quickRecBean.getButtonName());
        }

        Animation animation = ivAnim.getAnimation();
        // A new rotation starts only when none is attached or the previous one has ended, so a
        // running spin is neither restarted nor stacked.
        if (animation == null || animation.hasEnded()) {
            // One turn about the view's centre every 5 seconds, repeated without end at constant
            // speed.
            RotateAnimation rotate = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置旋转动画
            rotate.setDuration(5000);//设置动画时间
            rotate.setRepeatCount(Animation.INFINITE);//设置无限循环
            rotate.setInterpolator(new LinearInterpolator());//设置匀速
            ivAnim.startAnimation(rotate);
        }
    }

    @OnClick(R.id.tv_pop_quick_rec_btn)
    public void doGetFreeGift(View view) {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_quick_rec_ing_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void dismiss(boolean tryPopupDismiss) {
        super.dismiss(tryPopupDismiss);
        // Stops the endless rotation once the base dismissal has run.
        ivAnim.getAnimation().cancel();
    }

}
