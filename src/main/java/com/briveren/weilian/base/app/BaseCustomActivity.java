package com.briveren.weilian.base.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.model.SplashResult;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.base.mvp.BaseActivity;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;

import java.util.ArrayList;

/**
 * The app's base screen: keeps itself in MyApplication.activities while alive, knows whether it
 * is resumed, fills the common header (view_header_comment) and stores the start-up data.
 */
public abstract class BaseCustomActivity<P> extends BaseActivity<P> {
    private boolean isActResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.activities.add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activities.remove(this);
    }

    public boolean isActResumed() {
        return isActResumed;
    }

    /**
     * Finishes the main screens opened before, so the one started next is the only one. The main
     * screen is matched by name, as ActivitySkipUtils.isTaskTop does.
     */
    public void closePreviousMainAct() {
        for (Activity activity : new ArrayList<>(MyApplication.activities)) {
            if (activity != this && "MainActivity".equals(activity.getClass().getSimpleName())) {
                activity.finish();
            }
        }
    }

    /**
     * Keeps the user's avatar URL for the push payload (avatarGif) of the messages sent from now
     * on, so chats show the new avatar.
     */
    public void saveMsgPayLoadAvatarUrl(String avatarUrl) {
        SPUtils.getInstance().put("key_msg_payload_avatar", avatarUrl);
    }

    //*******************************header**********************************
    public void setHeaderTitle(int resId) {
        setHeaderTitle(getString(resId));
    }

    public void setHeaderTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.tv_headerview_center_txt);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setHeaderLeftLogo(int resId, View.OnClickListener listener) {
        ImageView ivLeft = findViewById(R.id.iv_headerview_left_logo);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(resId);
        setHeaderClick(R.id.fl_headerview_left_logo_container, ivLeft, listener);
    }

    public void setHeaderRightLogo(int resId, View.OnClickListener listener) {
        setHeaderRightLogo(getDrawable(resId), listener);
    }

    public void setHeaderRightLogo(Drawable drawable, View.OnClickListener listener) {
        ImageView ivRight = findViewById(R.id.iv_headerview_right_logo);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(drawable);
        setHeaderClick(R.id.fl_headerview_right_logo_container, ivRight, listener);
    }

    public void setHeaderRightTxt(int resId, View.OnClickListener listener) {
        TextView tvRight = findViewById(R.id.tv_headerview_right_txt);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(resId);
        tvRight.setOnClickListener(listener);
    }

    /**
     * The container takes the click when the layout has one, so the touch area is larger than
     * the icon.
     */
    private void setHeaderClick(int containerId, View icon, View.OnClickListener listener) {
        View container = findViewById(containerId);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(listener);
        } else {
            icon.setOnClickListener(listener);
        }
    }

    //*******************************start-up data**********************************

    /**
     * Stores the /api/uc/init answer: the pay signing id and key, the audit flags, the anti-spam
     * words and the switches other screens read from preferences. A failed answer counts as not
     * in audit, as a failed request does.
     */
    protected void saveInitInfo(Integer code, SplashResult data) {
        if (code == null || code != 100 || data == null) {
            MyApplication.setOnLineAudit(false);
            return;
        }
        SPUtils sp = SPUtils.getInstance();
        sp.put("init_info_id", data.getId());
        sp.put("init_info_key", data.getKey());
        MyApplication.setOnLineAudit(NumberUtils.parseBoolean(data.getAuditStatus(), false));
        MyApplication.setTuiguangAudit(data.getTuiguangStatus() == 1);
        MyApplication.getContext().setVideoVerifyTimeOutSucceed(data.getVideoVerifyTimeOutSucceed());
        sp.put("key_anti_spam_remind", data.getAntiSpam() == null ? "" : GsonUtils.getInstance().toJson(data.getAntiSpam()));
        sp.put("key-female-video-switch", data.getVideoSwitch());
        sp.put("key_girl-give-vip_tag", data.getIsGirlGiveVip());
        sp.put("key_is_replyFullScreenShow", data.isReplyFullScreenShow());
        sp.put(Constant.KEY_CHAT_VMSG_STATUS, data.getVmessageConfig() == null ? 0 : data.getVmessageConfig().getStatus());
        sp.put("key_home_act_bottom_tab_name", data.getBottomTabNames() == null ? "" : GsonUtils.getInstance().toJson(data.getBottomTabNames()));
        if (data.getGiveGift() != null) {
            sp.put("key_system_free_gift", GsonUtils.getInstance().toJson(data.getGiveGift()));
        }
    }
}
