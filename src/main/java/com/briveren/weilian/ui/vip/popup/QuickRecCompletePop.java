/*
 * Result popup for a finished quick recommendation. The constructor fills the content with the
 * bean's recResult, highlighted in one colour through getReplacedSpannableText, and labels the
 * button with buttonName or a default. The setup relies on the views having been bound by
 * onCreateContentView during super(context). Pressing the button refreshes the given
 * ChatsFragment, when one was passed, and dismisses.
 */
package com.briveren.weilian.ui.vip.popup;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.QuickRecBean;
import com.briveren.weilian.ui.chats.fragment.ChatsFragment;

import razerdp.basepopup.BasePopupWindow;

public class QuickRecCompletePop extends BasePopupWindow {
    private Context mContext;

    @BindView(R.id.iv_pop_quick_com)
    ImageView ivPopQuickCom;
    @BindView(R.id.tv_pop_quick_com)
    TextView tvPopQuickCom;
    @BindView(R.id.tv_pop_quick_content)
    TextView tvPopQuickContent;
    @BindView(R.id.tv_pop_quick_rec_btn)
    TextView tvPopQuickRecBtn;
    @BindView(R.id.ctl_pop_quick_com_content)
    ConstraintLayout ctlPopQuickComContent;

    private QuickRecBean quickRecBean;
    private ChatsFragment chatsFragment;


    /**
     * chatsFragment may be null, but quickRecBean is read immediately.
     */
    public QuickRecCompletePop(Context context, QuickRecBean quickRecBean,ChatsFragment chatsFragment) {
        super(context);
        this.mContext = context;
        this.quickRecBean = quickRecBean;
        this.chatsFragment = chatsFragment;
        getVipRetainInfo();
    }


    private void getVipRetainInfo() {
        int color = ContextCompat.getColor(mContext, R.color.color_fe5435);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        String content = quickRecBean.getRecResult();
        tvPopQuickContent.setText(MyApplication.getReplacedSpannableText(content,span));
        // A null or empty buttonName falls back to the default label.
        if (TextUtils.isEmpty(quickRecBean.getButtonName())) {
            tvPopQuickRecBtn.setText("知道啦");
        } else {
            tvPopQuickRecBtn.setText(quickRecBean.getButtonName());
        }
    }

    /**
     * With no fragment the button only closes the popup.
     */
    @OnClick(R.id.tv_pop_quick_rec_btn)
    public void doGetFreeGift(View view) {
        if (chatsFragment != null){
            chatsFragment.initData();
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_quick_rec_com_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void dismiss(boolean tryPopupDismiss) {
        super.dismiss(tryPopupDismiss);
    }


}
