/*
 * Asks the user to confirm hanging up. The main button only closes this popup, while the cancel
 * button closes it and also finishes the activity it was shown on. The message and button text
 * depend on the VIP status given at construction, and setVideoInfo can later add the other
 * person's nickname and avatar.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.model.VideoVoBean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import razerdp.basepopup.BasePopupWindow;

/**
 * 光速聊里买会员时按返回键的挽留：继续开通回到购买弹窗，挂断则关闭光速聊页面。
 */
public class ChatRetainPopup extends BasePopupWindow {

    private final TextView tvContent;
    private final boolean mVipStatus;

    public ChatRetainPopup(Activity context, boolean vipStatus) {
        super(context);
        mVipStatus = vipStatus;
        ((TextView) findViewById(R.id.tv_pop_hint_title)).setText("确定要挂断吗？");
        tvContent = findViewById(R.id.tv_pop_hint_content);
        // Shows the default pronoun in the message until setVideoInfo supplies a name.
        setContent(null);
        TextView tvBtn = findViewById(R.id.tv_pop_hint_btn);
        tvBtn.setText(vipStatus ? "继续续费" : "继续开通");
        tvBtn.setOnClickListener(v -> dismiss());
        TextView tvCancel = findViewById(R.id.tv_pop_hint_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText("挂断");
        tvCancel.setOnClickListener(v -> {
            dismiss();
            context.finish();
        });
    }

    private void setContent(String nickName) {
        String who = TextUtils.isEmpty(nickName) ? "她" : nickName;
        // An empty name falls back to 她, and VIP status picks the renew wording over the join
        // wording.
        tvContent.setText(mVipStatus ? "续费会员，继续和" + who + "视频聊天" : who + "还在等你，开通会员马上视频聊天");
    }

    public void setVideoInfo(VideoVoBean bean) {
        if (bean == null) {
            return;
        }
        setContent(bean.getNickName());
        // The avatar appears, cropped to a circle, only when a head image URL is given.
        if (!TextUtils.isEmpty(bean.getHeadImg())) {
            ImageView ivImg = findViewById(R.id.iv_pop_hint_img);
            ivImg.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(bean.getHeadImg()).circleCrop().into(ivImg);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_hint_layout);
    }
}
