/*
 * Shows who visited the user: four avatar cards with reasons, a highlighted description and an
 * action button, all built from a VisitedMsgBean. The constructor reads the stored visit right,
 * fills the views in showFreeGiveGift and keeps the bean's action type for the button. With the
 * right, avatars load sharply, and the button clears MessageInfoHolder and shows MainActivity's
 * message tab. Without it, avatars are blurred and the button opens a purchase popup chosen by
 * actionType. MessageInfoHolder is also cleared on every dismissal.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.ZodiacUtil;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.VisitedMsgBean;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

import razerdp.basepopup.BasePopupWindow;

public class VisitedAPopup extends BasePopupWindow {
    @BindView(R.id.iv_pop_visited_bg_a_0)
    ImageView ivBg0;
    @BindView(R.id.iv_pop_visited_bg_a_1)
    ImageView ivBg1;
    @BindView(R.id.iv_pop_visited_bg_a_2)
    ImageView ivBg2;
    @BindView(R.id.iv_pop_visited_bg_a_3)
    ImageView ivBg3;
    @BindView(R.id.iv_pop_visited_a_close)
    ImageView ivClose;
    @BindView(R.id.iv_pop_visited_a_0)
    ImageView ivHead0;
    @BindView(R.id.iv_pop_visited_a_1)
    ImageView ivHead1;
    @BindView(R.id.iv_pop_visited_a_2)
    ImageView ivHead2;
    @BindView(R.id.iv_pop_visited_a_3)
    ImageView ivHead3;
    @BindView(R.id.iv_pop_visited_a_title)
    ImageView ivImg;
    @BindView(R.id.tv_pop_visited_a_0)
    TextView tvReason0;
    @BindView(R.id.tv_pop_visited_a_1)
    TextView tvReason1;
    @BindView(R.id.tv_pop_visited_a_2)
    TextView tvReason2;
    @BindView(R.id.tv_pop_visited_a_3)
    TextView tvReason3;
    @BindView(R.id.tv_pop_visited_a_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pop_visited_a_btn)
    TextView tvBtn;

    private Context content;

    //otherAccountid
    private String otherAccountId;
    private int actionType;

    private boolean hasVisitRight;

    /**
     * The bean must be non-null because both showFreeGiveGift and the actionType read dereference
     * it. actionType can be stored after the views are filled because only doResponse reads it.
     */
    public VisitedAPopup(Context context, VisitedMsgBean bean) {
        super(context);
        content = context;
        // read before building the view so the avatars are blurred only without the right
        hasVisitRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
        showFreeGiveGift(context, bean);
        actionType = bean.getActionType();
    }

    /**
     * Indices 0 to 3 of the card list are read directly, so the list must hold at least four
     * entries. Any further entries are ignored.
     */
    private void showFreeGiveGift(Context context, VisitedMsgBean msg) {
        ZodiacUtil.setTouchDelegate(ivClose, 40);

        List<VisitedMsgBean.CardsBean> cards = msg.getCards();
        String head0 = cards.get(0).getAvatarGif();
        String head1 = cards.get(1).getAvatarGif();
        String head2 = cards.get(2).getAvatarGif();
        String head3 = cards.get(3).getAvatarGif();


        String reason0 = cards.get(0).getReason();
        String reason1 = cards.get(1).getReason();
        String reason2 = cards.get(2).getReason();
        String reason3 = cards.get(3).getReason();


        if (hasVisitRight) {
            GlideApp.with(context).load(head0).into(ivHead0);
            GlideApp.with(context).load(head1).into(ivHead1);
            GlideApp.with(context).load(head2).into(ivHead2);
            GlideApp.with(context).load(head3).into(ivHead3);
        } else {
            // Without the right, each avatar goes through SupportRSBlurTransformation with radius
            // 25 and sampling 3, so it is shown blurred.
            GlideApp.with(context).load(head0).transform(new SupportRSBlurTransformation(25, 3)).into(ivHead0);
            GlideApp.with(context).load(head1).transform(new SupportRSBlurTransformation(25, 3)).into(ivHead1);
            GlideApp.with(context).load(head2).transform(new SupportRSBlurTransformation(25, 3)).into(ivHead2);
            GlideApp.with(context).load(head3).transform(new SupportRSBlurTransformation(25, 3)).into(ivHead3);
        }

        // An empty reason hides that card's background image but leaves its reason TextView with
        // the layout's text. A present reason is set as the text, and the background keeps its
        // layout visibility.
        if (TextUtils.isEmpty(reason0)) {
            ivBg0.setVisibility(View.GONE);
        } else {
            tvReason0.setText(reason0);
        }

        if (TextUtils.isEmpty(reason1)) {
            ivBg1.setVisibility(View.GONE);
        } else {
            tvReason1.setText(reason1);
        }

        if (TextUtils.isEmpty(reason2)) {
            ivBg2.setVisibility(View.GONE);
        } else {
            tvReason2.setText(reason2);
        }

        if (TextUtils.isEmpty(reason3)) {
            ivBg3.setVisibility(View.GONE);
        } else {
            tvReason3.setText(reason3);
        }


        String msg1 = msg.getContent();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EE4C4A"));
        tvDesc.setText(MyApplication.getReplacedSpannableText(msg1, span));

        //button
        String btn = msg.getBtnName();
        // A null or empty button name falls back to a fixed label.
        if (TextUtils.isEmpty(btn)) {
            tvBtn.setText("解锁查看");
        } else {
            tvBtn.setText(btn);
        }
    }


    @OnClick({R.id.iv_pop_visited_a_close})
    public void closeThis(View view) {
        dismiss();
    }

    /**
     * With the right, the holder is cleared and, only when the popup was created with a
     * MainActivity, displayMsgTab(1, true) runs before dismissal. Without the right, actionType 3
     * opens BuyVipPopupWindow tagged VISITED. Every other value, 2 included, opens
     * BuyVisitPGPopup. These purchase paths cast the context to Activity, so the popup must be
     * created with one.
     */
    @OnClick({R.id.tv_pop_visited_a_btn})
    public void doResponse(View view) {

        if (hasVisitRight) {
            MessageInfoHolder.getInstance().clear();
            if (content instanceof MainActivity) {
                MainActivity activity = (MainActivity) content;
                activity.displayMsgTab(1, true);
            }
            dismiss();
        } else {
            if (actionType == 3) {
                BuyVipPopupWindow popupWindow = new BuyVipPopupWindow((Activity) content, "VISITED");
                popupWindow.showPopupWindow();
                dismiss();
            } else if (actionType == 2) {
                BuyVisitPGPopup popup = new BuyVisitPGPopup((Activity) content);
                popup.showPopupWindow();
                dismiss();
            } else {
                BuyVisitPGPopup popup = new BuyVisitPGPopup((Activity) content);
                popup.showPopupWindow();
                dismiss();
            }
        }
    }


    @Override
    public View onCreateContentView() {
        // Binding here connects the @BindView fields that showFreeGiveGift writes to, and the two
        // @OnClick handlers, to this layout.
        View view = createPopupById(R.layout.pop_visited_a_layout);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        MessageInfoHolder.getInstance().clear();
    }
}
