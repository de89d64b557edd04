/*
 * Shows a match-success popup with two avatars, a text and a button, using direct findViewById
 * lookups instead of bound fields. The constructor fills the views from the message bean, then
 * reads from SPUtils whether the user can already see visitors. A click on the button layout
 * either opens the message tab on MainActivity or shows a purchase popup chosen by the action
 * type. Each click path ends in dismiss, and onDismiss clears the shared MessageInfoHolder.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.VisitedMsgBean;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import razerdp.basepopup.BasePopupWindow;

/**
 *  谁看过我，匹配成功
 */
public class VisitedFPopup extends BasePopupWindow {

    private Context context;
    private CircleImageView ivMe, ivShe;
    private ImageView ivClose;
    private TextView tvText, tvBtn, tvCancle;
    private RelativeLayout rlButton;
    private String accountId;
    private boolean hasVisitRight;
    private int actionType;     // 购买类型：3 弹出VIP购买，其他弹出访问权限购买

    public VisitedFPopup(Context context, VisitedMsgBean msgBean) {
        super(context);
        this.context = context;
        actionType = msgBean.getActionType();
        // builderView looks views up in the content created during super(context), so it must run
        // after that call.
        builderView(msgBean);
        // Assigned after the click listener is registered. This works because the lambda reads the
        // field at click time, not when the lambda is created.
        hasVisitRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
    }

    private void builderView(VisitedMsgBean msgBean) {
        ivMe = findViewById(R.id.iv_pop_match_me);
        ivShe = findViewById(R.id.iv_pop_match_she);
        rlButton = findViewById(R.id.rl_pop_match_button);
        tvText = findViewById(R.id.tv_pop_match_text);
        tvBtn = findViewById(R.id.tv_pop_match_btn);
        ivClose = findViewById(R.id.iv_pop_match_close);

        // Glide loads each avatar asynchronously into its circle view, with the request tied to
        // context's lifecycle.
        Glide.with(context).load(msgBean.getMyAvatarGif()).into(ivMe);
        Glide.with(context).load(msgBean.getOtherAvatarGif()).into(ivShe);

        tvText.setText(msgBean.getContent());
        if (TextUtils.isEmpty(msgBean.getBtnName())) {
            tvBtn.setText("马上去看");
        } else {
            tvBtn.setText(msgBean.getBtnName());
        }

        // The listener sits on the whole button layout rather than on tvBtn, so a tap anywhere
        // inside it counts.
        rlButton.setOnClickListener(view -> {
            if (hasVisitRight) {
                //已有访问权限 这里直接跳转到 MSG 列表页面 查看谁看过我
                MessageInfoHolder.getInstance().clear();
                if (context instanceof MainActivity) {
                    //主页面跳转到 MSG
                    ((MainActivity) context).displayMsgTab(1, true);
                }
                dismiss();
            } else {
                // Only 3 opens the VIP popup. Any other value, 2 included, opens BuyVisitPGPopup.
                if (actionType == 3) {
                    new BuyVipPopupWindow((Activity) context, "VISITED").showPopupWindow();
                    dismiss();
                } else if (actionType == 2) {
                    new BuyVisitPGPopup((Activity) context).showPopupWindow();
                    dismiss();
                } else {
                    new BuyVisitPGPopup((Activity) context).showPopupWindow();
                    dismiss();
                }
            }
        });
        ivClose.setOnClickListener(view -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_match_success_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        MessageInfoHolder.getInstance().clear();
    }
}
