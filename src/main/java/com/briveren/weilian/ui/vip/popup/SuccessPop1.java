/*
 * Chains up to four popups shown after a purchase, all using the hint layout. Each step is built
 * from a title, content, image URL and button text, plus a Runnable for what follows; its button
 * dismisses the step and runs that Runnable. showNext opens the first non-null bean among steps 2,
 * 3 and 4. Each later class passes null for steps already shown, so the chain only moves forward.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.model.SuccessPop1Bean;
import com.briveren.weilian.model.SuccessPop2Bean;
import com.briveren.weilian.model.SuccessPop3Bean;
import com.briveren.weilian.model.SuccessPop4Bean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开通会员成功后的第一步弹窗；SuccessPop2..4 沿用它的布局。按钮关闭本窗并弹出后面第一个有数据的弹窗。
 */
public class SuccessPop1 extends BasePopupWindow {

    /**
     * For example, with pop2 null and pop3 and pop4 set, SuccessPop3 opens and its button then
     * leads to SuccessPop4. With all three null, nothing more is shown.
     */
    static void showNext(Activity context, SuccessPop2Bean pop2, SuccessPop3Bean pop3, SuccessPop4Bean pop4) {
        if (pop2 != null) {
            new SuccessPop2(context, pop2, pop3, pop4).showPopupWindow();
        } else if (pop3 != null) {
            new SuccessPop3(context, pop3, pop4).showPopupWindow();
        } else if (pop4 != null) {
            new SuccessPop4(context, pop4).showPopupWindow();
        }
    }

    private final Runnable mNext;

    public SuccessPop1(Activity context, SuccessPop1Bean pop1, SuccessPop2Bean pop2, SuccessPop3Bean pop3, SuccessPop4Bean pop4) {
        this(context, pop1.getTitle(), pop1.getContent(), pop1.getImageUrl(), pop1.getButtonName(),
                () -> showNext(context, pop2, pop3, pop4));
    }

    SuccessPop1(Activity context, String title, String content, String imageUrl, String buttonName, Runnable next) {
        super(context);
        mNext = next;
        // Tapping outside does not close the popup, so the button is the way to move on.
        setOutSideDismiss(false);
        ((TextView) findViewById(R.id.tv_pop_hint_title)).setText(title);
        ((TextView) findViewById(R.id.tv_pop_hint_content)).setText(content);
        // The image is shown only when a URL is given; otherwise the view keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView ivImg = findViewById(R.id.iv_pop_hint_img);
            ivImg.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(imageUrl).into(ivImg);
        }
        TextView tvBtn = findViewById(R.id.tv_pop_hint_btn);
        // An empty button name keeps the layout's default text.
        if (!TextUtils.isEmpty(buttonName)) {
            tvBtn.setText(buttonName);
        }
        tvBtn.setOnClickListener(v -> {
            // The current step is dismissed before the next one is shown. A null next ends the
            // chain.
            dismiss();
            if (mNext != null) {
                mNext.run();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_hint_layout);
    }
}
