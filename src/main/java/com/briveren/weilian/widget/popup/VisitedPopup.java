/*
 * Shows a popup with a visitor's avatar, a highlighted reason and an action button. The avatar is
 * blurred when the user lacks the right to see visitors. The constructor reads the action type and
 * that right before filling the views, because the avatar load branches on the right. The button
 * either opens the message tab on MainActivity or shows a purchase popup chosen by the action
 * type. Both that path and the close image end in dismiss, and onDismiss clears the shared
 * MessageInfoHolder.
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
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.VisitedMsgBean;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

import razerdp.basepopup.BasePopupWindow;

public class VisitedPopup extends BasePopupWindow {

    @BindView(R.id.iv_pop_visited_title)
    ImageView ivImg;
    @BindView(R.id.tv_pop_visited_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pop_visited_btn)
    TextView tvBtn;
    private Context content;
    private String otherAccountId;
    /**
     * Read once at construction. It picks the sharp or blurred avatar and also steers doResponse,
     * so the two always agree within one popup.
     */
    private boolean hasVisitRight;
    private int actionType; // 购买类型：3 弹出VIP购买，其他弹出访问权限购买


    public VisitedPopup(Context context, VisitedMsgBean msgBean) {
        super(context);
        content = context;
        actionType = msgBean.getActionType();

        //是否已有查看访客的权限，头像是否模糊取决于它
        hasVisitRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
        // Must follow the hasVisitRight read above. Called earlier, the field would still be false
        // and the avatar would always load blurred.
        showFreeGiveGift(context, msgBean);
    }

    //填充头像、描述与按钮文案，无权限时头像模糊显示
    private void showFreeGiveGift(Context context, VisitedMsgBean msdBean) {
        String avatarGif = msdBean.getAvatarGif();
        if (hasVisitRight) {
            GlideApp.with(context).load(avatarGif)
                    .into(ivImg);
        } else {
            // Blur with radius 25, sampling 3, applied to the loaded avatar before it reaches
            // ivImg.
            GlideApp.with(context).load(avatarGif)
                    .transform(new SupportRSBlurTransformation(25, 3))
                    .into(ivImg);
        }

        String reason = msdBean.getReason();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EE4C4A"));
        // The reason text and the colour span go to MyApplication.getReplacedSpannableText, and
        // its result is shown as returned.
        tvDesc.setText(MyApplication.getReplacedSpannableText(reason, span));

        if (TextUtils.isEmpty(msdBean.getBtnName())) {
            tvBtn.setText("看看ta是谁");
        } else {
            tvBtn.setText(msdBean.getBtnName());
        }
    }

    /**关闭弹窗*/
    @OnClick(R.id.iv_pop_visited_close)
    public void closeThis(View view) {
        dismiss();
    }

    /**有权限则查看访客，否则去购买*/
    @OnClick(R.id.tv_pop_visited_btn)
    public void doResponse(View view) {
        if (hasVisitRight) {
            //已有访问权限 这里直接跳转到 MSG 列表页面 查看谁看过我
            MessageInfoHolder.getInstance().clear();
            if (content instanceof MainActivity) {
                //主页面跳转到 MSG
                ((MainActivity) content).displayMsgTab(1, true);
            }
            dismiss();
        } else {
            // Only 3 opens the VIP popup. 2 and every other value open BuyVisitPGPopup.
            if (actionType == 3) {
                new BuyVipPopupWindow((Activity) content, "VISITED").showPopupWindow();
                dismiss();
            } else if (actionType == 2) {
                new BuyVisitPGPopup((Activity) content).showPopupWindow();
                dismiss();
            } else {
                new BuyVisitPGPopup((Activity) content).showPopupWindow();
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        MessageInfoHolder.getInstance().clear();
    }

    @Override
    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop_visited_layout);
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
