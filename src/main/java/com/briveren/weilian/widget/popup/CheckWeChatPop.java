/*
 * Popup that shows a banner, title, highlighted description and a two-line action button from a
 * CheckWechatBean. onCreateContentView inflates the layout and binds the fields with ButterKnife,
 * so setContent and setEmpty must run after that. The action button set by setContent calls the
 * registered CheckWeChatLisenter and then dismisses. setEmpty instead hides the description and
 * the close button, makes the action button only dismiss, and shows the popup itself.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.CheckWechatBean;
import com.briveren.weilian.widget.RoundAngleImageView;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;

import razerdp.basepopup.BasePopupWindow;

public class CheckWeChatPop extends BasePopupWindow {
    @BindView(R.id.iv_pop_check_wechat)
    RoundAngleImageView ivWechat;
    @BindView(R.id.tv_pop_check_wechat_title)
    TextView tvWechatTitle;
    @BindView(R.id.tv_pop_check_wechat_des)
    TextView tvWechatDes;
    @BindView(R.id.btn_pop_check_wechat)
    Button btnWechat;
    @BindView(R.id.btn_pop_check_wechat_close)
    TextView btnWechatClose;

    private Context mContext;
    /**
     * Must be set through setOnCheckWeChatLisenter before the action button from setContent is
     * tapped, since that click calls it without a check.
     */
    public CheckWeChatLisenter checkWeChatLisenter;

    public CheckWeChatPop(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public View onCreateContentView() {
        View mView = createPopupById(R.layout.popup_check_wechat_layout);
        // Binding here fills the annotated fields before any setter can use them.
        ButterKnife.bind(this, mView);

        return mView;
    }

    public void setContent(CheckWechatBean model) {
        int commonColor = ContextCompat.getColor(mContext, R.color.color_fe5435);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(commonColor);
        // A null model skips every text and image update but still shows the close button and sets
        // both click handlers.
        if (model != null) {
            Glide.with(mContext)
                    .load(model.getBannerUrl())
                    .into(ivWechat);
            tvWechatTitle.setText(model.getUseButtonName());
            //如果包含标红内容，则进行变色处理
            CharSequence span = MyApplication.getReplacedSpannableText(model.getNumDesc(),colorSpan);
            tvWechatDes.setText(span);
            // The button name and subtitle go on separate lines, each appended with its own size
            // factor.
            CPSpannableStrBuilder mSpStr = new CPSpannableStrBuilder();
            mSpStr.appendText(model.getUseButtonName(), 1.0f)
                    .appendText("\n")
                    .appendText(model.getUseButtonSub(), 0.7f);
            btnWechat.setText(mSpStr.build());
            btnWechatClose.setText(model.getCancelButtonName());
        }
        //默认显示关闭按钮
        btnWechatClose.setVisibility(View.VISIBLE);
        //点击事件
        btnWechat.setOnClickListener(v -> {
            // The listener runs before dismiss.
            checkWeChatLisenter.checkWechatCount();
            dismiss();
        });
        btnWechatClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Replaces any click handler from setContent, so from then on the action button only closes
     * the popup.
     */
    public void setEmpty() {
        tvWechatDes.setVisibility(View.GONE);
        btnWechatClose.setVisibility(View.GONE);
        btnWechat.setOnClickListener(v -> {
            dismiss();
        });
        // Shows the popup itself; setContent does not.
        this.showPopupWindow();
    }

    public void setOnCheckWeChatLisenter(CheckWeChatLisenter lisenter) {
        this.checkWeChatLisenter = lisenter;
    }

    public interface CheckWeChatLisenter {
        void checkWechatCount();
    }
}
