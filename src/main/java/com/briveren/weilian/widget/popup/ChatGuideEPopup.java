/*
 * Shows a guide popup for one recommended user held in a GuideMsgBean. The constructor fills in
 * the avatar, name, verification badge, distance, highlighted reason text and a sex-dependent
 * button label, then starts a wave animation and a looping ring sound. Tapping the button posts
 * the target and the stored login ids to sendRandomMassage; when the response code is 100 it opens
 * a one-to-one chat with that account and closes. Every dismissal reaches onDismiss, which stops
 * the wave, stops and releases the player, and clears the shared MessageInfoHolder. bindView looks
 * views up right after super(context), so the layout from onCreateContentView must already exist
 * by then.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.GuideMsgBean;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.widget.WaveView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义组合弹窗效果
 */

public class ChatGuideEPopup extends BasePopupWindow {
    /**
     * Created near the end of bindView and released in onDismiss; it is null when creation fails,
     * which onDismiss checks for.
     */
    private MediaPlayer mp;
    Context mContext;
    /**
     * Source of every displayed value and of the target account id used by the chat button.
     */
    GuideMsgBean guideMsg;

    /**
     * Kept as a field because onDismiss must stop the same view that bindView started.
     */
    private WaveView mWaveView;

    public ChatGuideEPopup(Context context, GuideMsgBean model) {
        super(context);
        mContext = context;
        guideMsg = model;

        // Must run after mContext and guideMsg are assigned, since every view is filled from them.
        bindView();
    }

    private void bindView() {
        ImageView ivClose = findViewById(R.id.iv_popup_chat_guide_d_close);
        TextView tvOnline = findViewById(R.id.tv_pop_chat_guide_e_onlinestate);
        CircleImageView ivHead = findViewById(R.id.iv_pop_chat_guide_e_head);
        mWaveView = findViewById(R.id.wave_pop_chat_guide_e_head);
        TextView tvName = findViewById(R.id.tv_pop_chat_guide_e_name);
        TextView tvDistance = findViewById(R.id.tv_pop_chat_guide_e_distance);
        TextView tvDes = findViewById(R.id.tv_pop_chat_guide_e_des);
        RelativeLayout rlBtn = findViewById(R.id.rl_pop_guide_e_btn);
        TextView tvBtn = findViewById(R.id.tv_pop_chat_guide_e_btn);
        //设置样式
        if (TextUtils.equals("在线", guideMsg.getActiveTime())) {
            // The online label shows only when the active time equals the fixed online text
            // exactly; any other text, including null, hides it.
            tvOnline.setVisibility(View.VISIBLE);
        } else {
            tvOnline.setVisibility(View.GONE);
        }
        GlideApp.with(mContext).load(guideMsg.getAvatarGif()).into(ivHead);
        tvName.setText(guideMsg.getNickName());
        // Only the exact status PASS adds the badge; setBounds to the intrinsic size is needed
        // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, does not size the
        // drawable itself.
        if (TextUtils.equals("PASS", guideMsg.getRealPersonAuthStatus())) {//判断实名认证
            Drawable right = mContext.getResources().getDrawable(R.mipmap.icon_real_verify_small);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            tvName.setCompoundDrawables(null, null, right, null);//设置右侧对号
            tvName.setCompoundDrawablePadding(5);
        }
        // Plain concatenation: a distance of 3.5 shows as the fixed prefix followed by 3.5km.
        tvDistance.setText("距离你" + guideMsg.getDistance() + "km");
        //如果包含标红内容，则进行变色处理
        CharSequence span = MyApplication.getReplacedSpannableText(guideMsg.getReason(),new ForegroundColorSpan(Color.parseColor("#EE4C4A")));
        tvDes.setText(span);
        String gender = guideMsg.getSex();
        // Only the sex values 2 and 1 change the button label, each to its own fixed text; any
        // other value keeps the text from the layout.
        if (TextUtils.equals(gender, "2")) {
            tvBtn.setText("跟她聊聊");
        } else if (TextUtils.equals(gender, "1")) {
            tvBtn.setText("跟他聊聊");
        }


        // Keeps running until onDismiss stops it.
        mWaveView.start();

        //设置监听事件
        ivClose.setOnClickListener(v -> dismiss());
        rlBtn.setOnClickListener(v -> {
            // toAccountId is always sent; accountId and sessionId from SharedPreferences are added
            // only when non-empty, so a user with no stored login sends only the target.
            HashMap<String, String> map = new HashMap<>();
            map.put("toAccountId", guideMsg.getAccountId());
            String muid = SPUtils.getInstance().getString("key_login_accountId");
            String session = SPUtils.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(muid)) {
                map.put("accountId", muid);
            }
            if (!StringUtils.isEmpty(session)) {
                map.put("sessionId", session);
            }
            RequestBody requestBody = ApiModel.getRequestBody(map);
            // The request runs on the io scheduler and results arrive on the main thread, so
            // starting the chat activity and dismissing happen on the UI thread.
            ApiModel.getInstance().sendRandomMassage(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ResultResponse>() {
                        @Override
                        public void onNext(ResultResponse entityResultEntity) {
                            // Code 100 is the only success path: it opens the chat, then
                            // dismisses; any other code goes with its message to serviceException
                            // and the popup stays open.
                            if (entityResultEntity.code.intValue() == 100) {
                                new NimP2pIntentBuilder(mContext, guideMsg.getAccountId()).startActivity();
                                dismiss();
                            } else {
                                ExceptionUtils.serviceException(entityResultEntity.code.intValue(), entityResultEntity.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing failures are handed to the shared handler and
                            // leave the popup open.
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });

        try {
            // Any failure here is caught and only logged, so the popup still shows without sound;
            // setLooping after start makes the ring repeat until onDismiss.
            mp = MediaPlayer.create(mContext, R.raw.ring);
            mp.start();
            mp.setLooping(true); //循环播放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_guide_e_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        mWaveView.stop();
        // The null check covers a failed create; after release this player cannot be used again,
        // and a new popup creates its own.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }

            mp.release();
        }
        // Runs on every dismissal, whether from the close icon or a successful chat request.
        MessageInfoHolder.getInstance().clear();
    }
}
