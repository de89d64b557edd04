/*
 * Shows a popup with a visitor count, a highlighted description and one action button. The
 * constructor takes the action type from the message bean, fills the views, and reads from SPUtils
 * whether the user may already see visitors. The button handler then either opens the message tab
 * on MainActivity or shows a purchase popup chosen by the action type. Every exit ends in dismiss,
 * and onDismiss clears the shared MessageInfoHolder.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

import razerdp.basepopup.BasePopupWindow;

public class VisitedEPopup extends BasePopupWindow {

    @BindView(R.id.tv_pop_visited_e_num)
    TextView tvNum;
    @BindView(R.id.tv_pop_visited_e_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pop_visited_e_btn)
    TextView tvBtn;
    /**
     * Constructor context. doResponse casts it to Activity on the purchase paths, so it must be an
     * Activity there.
     */
    private Context content;
    private String otherAccountId;
    /**
     * Read once at construction, so a right granted while the popup is open is not seen by this
     * popup.
     */
    private boolean hasVisitRight;
    private int actionType; // 购买类型：3 弹出VIP购买，其他弹出访问权限购买


    public VisitedEPopup(Context context, VisitedMsgBean msgBean) {
        super(context);
        content = context;
        actionType = msgBean.getActionType();
        // Runs straight after super(context) and writes to the bound TextViews, so
        // onCreateContentView must already have bound them.
        showFreeGiveGift(context, msgBean);

        //是否已有查看访客的权限
        hasVisitRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
    }

    //填充描述、人数与按钮文案
    private void showFreeGiveGift(Context context, VisitedMsgBean msdBean) {
        String content = msdBean.getContent();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EE4C4A"));
        tvDesc.setText(MyApplication.getReplacedSpannableText(content, span));

        String num = msdBean.getNum();
        tvNum.setText(num);
        // A null or empty button name falls back to the fixed label.
        if (TextUtils.isEmpty(msdBean.getBtnName())) {
            tvBtn.setText("看看ta是谁");
        } else {
            tvBtn.setText(msdBean.getBtnName());
        }
    }

    /**关闭弹窗*/
    @OnClick(R.id.iv_pop_visited_e_close)
    public void closeThis(View view) {
        dismiss();
    }

    /**有权限则查看访客，否则去购买*/
    @OnClick(R.id.tv_pop_visited_e_btn)
    public void doResponse(View view) {
        if (hasVisitRight) {
            //已有访问权限 这里直接跳转到 MSG 列表页面 查看谁看过我
            MessageInfoHolder.getInstance().clear();
            // Outside MainActivity no tab is opened and the popup only dismisses.
            if (content instanceof MainActivity) {
                //主页面跳转到 MSG
                ((MainActivity) content).displayMsgTab(1, true);
            }
            dismiss();
        } else {
            // Only 3 opens the VIP purchase popup. 2 and every other value open BuyVisitPGPopup,
            // so for example actionType 0 and 2 behave alike.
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
        // Clearing here as well means the holder is emptied on every way out, including the close
        // image.
        MessageInfoHolder.getInstance().clear();
    }

    @Override
    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop_visited_e_layout);
        // Binding must happen here, before the constructor body calls showFreeGiveGift.
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
