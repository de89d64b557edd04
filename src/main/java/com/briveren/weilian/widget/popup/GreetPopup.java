/*
 * Shows a greeting popup in one of three styles chosen by the bean's guide type. Style A shows an
 * animated avatar, verify badge, age, distance and medals; style B shows a rounded avatar and an
 * online icon; style C shows fixed help text. Every style sets its own visibilities and button
 * text. The main button posts a greeting request to the guided account and, on code 100, opens a
 * one-to-one chat with it. Each dismissal clears the shared MessageInfoHolder.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.GuideChatObjBean;
import com.briveren.weilian.model.GuideMsgBean;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.widget.WaveView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.DrawableUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class GreetPopup extends BasePopupWindow {
    /**
     * Kept after construction because doChat reads the guided account from it when the button is
     * pressed.
     */
    GuideChatObjBean bean;
    private Context mContext;
    @BindView(R.id.ctl_pop_greet_container)
    ConstraintLayout ctlContainer;

    @BindView(R.id.tv_pop_greet_bottom_desc_c)
    TextView tvBottomDescC;

    @BindView(R.id.iv_pop_greet_chat_c)
    ImageView ivChatImgC;
    @BindView(R.id.tv_pop_greet_center_desc_c)
    TextView tvCenterDescC;
    @BindView(R.id.wave_pop_greet_a)
    WaveView waveViewA;

    @BindView(R.id.civ_pop_greet_avatar_a)
    CircleImageView civAvatarA;
    @BindView(R.id.tv_pop_greet_a_active_hint_a)
    TextView tvActiveHintA;
    @BindView(R.id.iv_pop_greet_gif_img)
    ImageView ivGifImg;
    @BindView(R.id.tv_pop_greet_nick_a)
    TextView tvNickA;
    @BindView(R.id.tv_pop_greet_distance_a)
    TextView tvDistanceA;
    @BindView(R.id.tv_pop_greet_medal_01_a)
    TextView tvMedal01A;
    @BindView(R.id.tv_pop_greet_medal_02_a)
    TextView tvMedal02A;
    @BindView(R.id.iv_pop_greet_dismiss)
    ImageView ivDismissAC;
    @BindView(R.id.tv_pop_greet_online_a)
    TextView tvOnlineA;

    @BindView(R.id.tv_pop_greet_nick_b)
    TextView tvNickB;
    @BindView(R.id.iv_pop_greet_online_b)
    ImageView ivOnlineB;
    @BindView(R.id.iv_pop_greet_top_img_b)
    ImageView ivTopImgB;
    @BindView(R.id.civ_pop_greet_avatar_b)
    ImageView ivAvatarB;
    @BindView(R.id.iv_pop_greet_dismiss_b)
    ImageView ivDismissB;

    @BindView(R.id.tv_pop_greet_btn)
    TextView tvBtn;

    public GreetPopup(Context context, GuideChatObjBean bean) {
        super(context);
        this.mContext = context;
        // Tapping outside closes the popup only when MyApplication.isDebugPattern() returns true.
        setOutSideDismiss(MyApplication.isDebugPattern());
        this.bean = bean;
        setGreetType(bean);

    }


    /**
     * Exactly one style is chosen: type 1 is A, type 2 is B, and any other value, such as 0 or 3,
     * is C.
     */
    private void setGreetType(GuideChatObjBean bean) {
        int guideTypeInt = bean.getGuideTypeInt();
        boolean isTypeA = guideTypeInt == 1;
        boolean isTypeB = guideTypeInt == 2;
        boolean isTypeC = guideTypeInt != 1 && guideTypeInt != 2;
        int visibilityA = isTypeA ? View.VISIBLE : View.GONE;
        int visibilityB = isTypeB ? View.VISIBLE : View.GONE;
        int visibilityC = isTypeC ? View.VISIBLE : View.GONE;
        // A and C share one dismiss icon, while B uses its own ivDismissB.
        int dismisVisibilityAC = (isTypeA || isTypeC) ? View.VISIBLE : View.GONE;
        ivDismissAC.setVisibility(dismisVisibilityAC);
        waveViewA.setVisibility(visibilityA);
        civAvatarA.setVisibility(visibilityA);
        tvOnlineA.setVisibility(visibilityA);
        tvNickA.setVisibility(visibilityA);
        tvDistanceA.setVisibility(visibilityA);
        tvActiveHintA.setVisibility(visibilityA);

        tvNickB.setVisibility(visibilityB);
        ivAvatarB.setVisibility(visibilityB);
        ivOnlineB.setVisibility(visibilityB);
        ivTopImgB.setVisibility(visibilityB);
        ivDismissB.setVisibility(visibilityB);

        tvBottomDescC.setVisibility(visibilityC);
        tvCenterDescC.setVisibility(visibilityC);
        ivChatImgC.setVisibility(visibilityC);


        // When guideMsg is null, styles A and B skip all data filling and the button keeps its
        // layout text; the visibilities and background are still applied.
        GuideMsgBean guideMsg = bean.getGuideMsg();

        if (isTypeA) {
            //样式A
            ctlContainer.setBackgroundResource(R.drawable.pop_greet_a_bg);
            // The wave animation runs only for style A; the other styles stop it.
            waveViewA.start();
            if (null != guideMsg) {
                GlideApp.with(getContext()).load(guideMsg.getAvatarGif()).into(civAvatarA);
                String activeTime = guideMsg.getActiveTime();
                // Hides the online label when activeTime is empty, overriding the A visibility set
                // above.
                if (TextUtils.isEmpty(activeTime)) {
                    tvOnlineA.setVisibility(View.GONE);
                } else {
                    tvOnlineA.setVisibility(View.VISIBLE);
                    tvOnlineA.setText(activeTime);
                }
                String nickName = guideMsg.getNickName();
                String age = guideMsg.getAge();
                String verifyStatus = guideMsg.getRealPersonAuthStatus();
                CPSpannableStrBuilder str = new CPSpannableStrBuilder();
                Drawable drawableVerify = ContextCompat.getDrawable(mContext, R.mipmap.icon_verify);
                int verifySize = mContext.getResources().getDimensionPixelSize(R.dimen.dp_size_12);
                str.appendText(nickName, -1);
                // The verify badge is appended only when the status equals "PASS" exactly, sized
                // dp_size_12 pixels on both sides.
                if (TextUtils.equals(verifyStatus, "PASS")) {

                    str.appendDrawable(drawableVerify, 1, verifySize, verifySize);
                }
                tvNickA.setText(str.build());
                // For example, age "23" and distance "5" produce "23岁/5km".
                tvDistanceA.setText(age + "岁/" + guideMsg.getDistance() + "km");
                // No medals hides both labels, one medal shows only the first label, and two or
                // more show the first two; any beyond the second are ignored.
                List<String> medals = guideMsg.getMedals();
                if (null != medals && !medals.isEmpty()) {
                    if (medals.size() == 1) {
                        tvMedal01A.setVisibility(View.VISIBLE);
                        tvMedal01A.setText(medals.get(0));
                        tvMedal02A.setVisibility(View.GONE);
                    } else {
                        tvMedal01A.setVisibility(View.VISIBLE);
                        tvMedal02A.setVisibility(View.VISIBLE);
                        tvMedal01A.setText(medals.get(0));
                        tvMedal02A.setText(medals.get(1));
                    }
                } else {
                    tvMedal01A.setVisibility(View.GONE);
                    tvMedal02A.setVisibility(View.GONE);
                }
                tvBtn.setText(R.string.chat_with_her);
                tvBtn.setTextColor(mContext.getResources().getColor(R.color.btncolor));
                tvBtn.setBackgroundResource(R.drawable.btn_corner_red_shape);
            }

            setGifVisibility(true);
        } else {
            ctlContainer.setBackgroundResource(R.drawable.pop_greet_bc_bg);
            waveViewA.stop();
            // Medal labels are style A only, so they are hidden for B and C.
            tvMedal01A.setVisibility(View.GONE);
            tvMedal02A.setVisibility(View.GONE);
            if (isTypeB) {
                if (null != guideMsg) {
                    tvNickB.setText(guideMsg.getNickName());
                    tvBtn.setText(R.string.chat_immediate);
                    tvBtn.setTextColor(mContext.getResources().getColor(R.color.btncolor));
                    tvBtn.setBackgroundResource(R.drawable.btn_corner_red_shape);
                    // Posted so the size is computed from the avatar view's width when the queued
                    // task runs. The override size comes from the URL and that width, and the
                    // image gets corners of 12dp converted to pixels.
                    ivAvatarB.post(() -> {
                        int[] size = DrawableUtils.getOverrideSizeByImgUrl(guideMsg.getAvatarGif(), ivAvatarB.getWidth(), true);
                        GlideApp.with(getContext()).load(guideMsg.getAvatarGif())
                                .override(size[0], size[1])
                                .transform(new RoundedCornersTransformation(SizeUtil.dipTopx(getContext(), 12), 0))
                                .into(ivAvatarB);
                    });

                    String activeTime = guideMsg.getActiveTime();
                    // Style B shows the online icon only when activeTime is non-empty; the text
                    // itself is not displayed.
                    if (TextUtils.isEmpty(activeTime)) {
                        ivOnlineB.setVisibility(View.GONE);
                    } else {
                        ivOnlineB.setVisibility(View.VISIBLE);
                    }

                }
                setGifVisibility(true);
            } else {
                tvBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.btncolor));
                tvBtn.setText(R.string.got_it);
                tvBtn.setBackgroundResource(R.drawable.btn_corner_red_shape);
                // Style C builds its bottom text from an HTML string resource and hides the GIF.
                tvBottomDescC.setText(Html.fromHtml(getContext().getString(R.string.greet_c_bottom_desc)));
                setGifVisibility(false);
            }
        }
        // Asks for a new layout pass after all the visibility and background changes above.
        ctlContainer.requestLayout();
    }

    /**
     * When visible, the bundled GIF asset is loaded again on every call; when hidden, nothing is
     * loaded.
     */
    private void setGifVisibility(boolean visible) {
        if (visible) {
            ivGifImg.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).asGif().load("file:///android_asset/mate_guideA.gif").into(ivGifImg);
        } else {
            ivGifImg.setVisibility(View.GONE);
        }
    }

    /**
     * Both dismiss icons share this handler, whichever one the style has made visible.
     */
    @OnClick({R.id.iv_pop_greet_dismiss,
            R.id.iv_pop_greet_dismiss_b})
    public void dismissPop(View view) {
        dismiss();
    }


    @OnClick(R.id.tv_pop_greet_btn)
    public void doChat(View view) {
        // Does nothing when guideMsg is null, so the button then has no effect.
        GuideMsgBean guideMsg = bean.getGuideMsg();
        if (null != guideMsg) {
            String id = guideMsg.getAccountId();
            HashMap<String, String> map = new HashMap<>();
            map.put("toAccountId", id);
            //请求参数添加accountId和sessionId字段
            String loginAccountId = SPUtils.getInstance().getString("key_login_accountId");
            String loginSessionId = SPUtils.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(loginAccountId)) {
                map.put("accountId", loginAccountId);
            }
            if (!StringUtils.isEmpty(loginSessionId)) {
                map.put("sessionId", loginSessionId);
            }
            RequestBody requestBody = ApiModel.getRequestBody(map);

            // Subscribes on the IO scheduler and observes on the main thread so the chat screen
            // can be started from the callback.
            ApiModel.getInstance().sendRandomMassage(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ResultResponse>() {
                        @Override
                        public void onNext(ResultResponse resultResponse) {
                            // Only code 100 opens the chat with the same account id that was sent
                            // and closes the popup; any other code is reported and the popup stays
                            // open.
                            if (resultResponse.code == 100) {
                                NimP2pIntentBuilder builder = new NimP2pIntentBuilder(mContext, id);
                                builder.startActivity();
                                dismiss();
                            } else {
                                ExceptionUtils.serviceException(resultResponse.code, resultResponse.msg);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only reported, so the popup stays open and the user can
                            // tap again.
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_greet_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, whether by icon, successful chat or outside tap, and clears the
        // shared MessageInfoHolder singleton.
        MessageInfoHolder.getInstance().clear();
    }
}
