/*
 * Shows the flash chat match prompt in the shared hint layout. Its text and first image are filled
 * in when the video match request returns. The button dismisses the popup, then opens
 * FlashChatActivity when isBuy is true, or the VIP purchase popup otherwise.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.chats.activity.FlashChatActivity;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

/**
 * 光速聊匹配入口：展示 /home/video/matchinfo 的匹配信息；会员直接进入光速聊，非会员先开通会员。
 */
public class MatchChatPopup extends BasePopupWindow {

    private final TextView tvContent;
    private final ImageView ivImg;

    public MatchChatPopup(Activity context, boolean isBuy) {
        super(context);
        ((TextView) findViewById(R.id.tv_pop_hint_title)).setText("光速聊");
        tvContent = findViewById(R.id.tv_pop_hint_content);
        ivImg = findViewById(R.id.iv_pop_hint_img);
        TextView tvBtn = findViewById(R.id.tv_pop_hint_btn);
        // isBuy sets both the button label and where the button leads.
        tvBtn.setText(isBuy ? "立即匹配" : "开通会员，立即匹配");
        tvBtn.setOnClickListener(v -> {
            dismiss();
            if (isBuy) {
                context.startActivity(new Intent(context, FlashChatActivity.class));
            } else {
                new BuyVipPopupWindow(context, null).showPopupWindow();
            }
        });
        // Sent from the constructor with no parameters. Until it returns, the content text is
        // whatever the layout holds.
        ApiModel.getInstance().getVideoMatches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100 && res.data != null) {
                        tvContent.setText(res.data.getText());
                        // Only the first image is used, cropped to a circle. With no images, the
                        // view keeps its layout visibility.
                        if (res.data.getImages() != null && !res.data.getImages().isEmpty()) {
                            ivImg.setVisibility(View.VISIBLE);
                            GlideApp.with(context).load(res.data.getImages().get(0)).circleCrop().into(ivImg);
                        }
                    } else {
                        // A failed code leaves the popup open with only the title and the button.
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_hint_layout);
    }
}
