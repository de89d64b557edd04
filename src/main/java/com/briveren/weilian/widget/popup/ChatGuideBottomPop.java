/*
 * Bottom guide card filled from a QuickMatchBean nested in MsgStatisticsBean; it shows itself on
 * construction. Tapping the button may show a toast, then posts the stored login accountId and
 * sessionId to the quickMatch API on an IO thread and handles the reply on the main thread. A
 * match replaces this card with a MatchSucessPopup; any other result only shows a toast or reports
 * the error, and the card stays open.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.MsgStatisticsBean;
import com.briveren.weilian.model.QuickMatchBean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 猜你撩：没有会话的男用户，点按钮一键匹配（/msg/quickMatch），匹配到就弹匹配成功框
 */
public class ChatGuideBottomPop extends BasePopupWindow {
    /**
     * Kept as a field so quickMatch can disable it during the request and re-enable it on a reply
     * or an error.
     */
    private TextView tvBtn;

    /**
     * 创建即显示；之后页面每次可见由调用方再 showPopupWindow
     */
    public ChatGuideBottomPop(Context context, MsgStatisticsBean.QuickMatchBean bean) {
        super(context);
        ImageView ivImg = findViewById(R.id.iv_pop_chat_guide_bottom_img);
        GlideApp.with(context).load(bean.getImgUrl()).into(ivImg);
        TextView tvText = findViewById(R.id.tv_pop_chat_guide_bottom_text);
        tvText.setText(bean.getText());
        tvBtn = findViewById(R.id.tv_pop_chat_guide_bottom_btn);
        // An empty button name keeps the layout's default text.
        if (!TextUtils.isEmpty(bean.getBtnName())) {
            tvBtn.setText(bean.getBtnName());
        }
        tvBtn.setOnClickListener(v -> {
            // The bean's toast shows before the request is sent, whatever the request's result.
            if (!TextUtils.isEmpty(bean.getToastMsg())) {
                ToastUtils.showShort(bean.getToastMsg());
            }
            quickMatch();
        });
        findViewById(R.id.iv_pop_chat_guide_bottom_close).setOnClickListener(v -> dismiss());
        showPopupWindow();
    }

    private void quickMatch() {
        // Disabled while the request is in flight, so repeated taps cannot send parallel matches.
        tvBtn.setEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // Only non-empty credentials are sent; with no stored login the body is an empty map.
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        ApiModel.getInstance().quickMatch(ApiModel.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<QuickMatchBean>>() {
                    @Override
                    public void onNext(ResultResponse<QuickMatchBean> response) {
                        // Re-enabled first, so every reply path leaves the button usable again.
                        tvBtn.setEnabled(true);
                        QuickMatchBean data = response.data;
                        // Codes other than 100 go to serviceException. With code 100, a match
                        // needs status 1 and a non-null popInfo; otherwise the reply's own toast,
                        // if any, is shown and nothing else happens.
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        } else if (data != null && data.getStatus() == 1 && data.getPopInfo() != null) {
                            // 匹配到人：换成匹配成功框，从那里打招呼进聊天（成功框要求设置监听）
                            dismiss();
                            MatchSucessPopup popup = new MatchSucessPopup(getContext(), data.getPopInfo());
                            popup.setOnMatchSucessLisenter(ChatGuideBottomPop.this::dismiss);
                            popup.showPopupWindow();
                        } else if (data != null && !TextUtils.isEmpty(data.getToastMsg())) {
                            ToastUtils.showShort(data.getToastMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are handed to ExceptionUtils, and the card
                        // stays open for another try.
                        tvBtn.setEnabled(true);
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_guide_bottom_layout);
    }
}
