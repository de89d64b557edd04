/*
 * Popup announcing that the chat partner replied. setContent fills it from an IMMessage, loads the
 * partner's avatar from the push payload, plays a ring sound and shows the popup. The button opens
 * the P2P chat for that message's session, and the close icon dismisses.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 对方聊天回复
 */
public class ReplayPopup extends BasePopupWindow {
    @BindView(R.id.iv_pop_replay_title)
    ImageView ivImg;
    @BindView(R.id.tv_pop_replay_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pop_replay_btn)
    TextView tvBtn;
    private IMMessage message;
    private Context mContext;
    private MediaPlayer mp;

    public ReplayPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_replay_layout);
        // Binds the @BindView fields and click handlers to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.iv_pop_replay_close)
    public void closeThis(View view) {
        dismiss();
    }

    /**
     * setContent must run first, since message is read here.
     */
    @OnClick(R.id.tv_pop_replay_btn)
    public void doResponse(View view) {
        String from = message.getSessionId();
        new NimP2pIntentBuilder(mContext, from).setMsgChatFrom("UNREAD_MSG").startActivity();
        dismiss();
    }

    public void setContent(String sex, IMMessage message) {
        this.message = message;
        String tipMsg;
        // Only "MALE" picks the 她 wording; any other value, null included, picks 他.
        if (TextUtils.equals(sex, "MALE")) {
            tipMsg = "她回复你了";
            tvDesc.setText(tipMsg);
            tvBtn.setText("看她说了什么");
        } else {
            tipMsg = "他回复你了";
            tvDesc.setText(tipMsg);
            tvBtn.setText("看他说了什么");
        }
        NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());
        Map<String, Object> payload = message.getPushPayload();
        if (payload != null) {
            String avatarUrl = (String) payload.get("avatarGif");
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Dropping "_small" requests the larger image, so "a_small.jpg" becomes "a.jpg".
                // An empty or missing URL loads nothing.
                if (avatarUrl.contains("_small")) {
                    String userAvatarLarge = avatarUrl.replace("_small", "");
                    GlideApp.with(mContext)
                            .load(userAvatarLarge)
                            .centerCrop()
                            .into(ivImg);
                } else {
                    GlideApp.with(mContext)
                            .load(avatarUrl)
                            .centerCrop()
                            .into(ivImg);
                }
            }
        }
        // If MediaPlayer.create returns null or start fails, the exception is printed and the
        // popup still shows.
        try {
            mp = MediaPlayer.create(mContext, R.raw.answerring);
            mp.start();
            // The player releases itself when the ring finishes.
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setContent shows the popup itself, so callers need not call showPopupWindow.
        showPopupWindow();
    }

}
