/*
 * A popup where the user enters a WeChat ID and submits it to the server, in one of two modes.
 * Opened from the mine page, it shows the saved ID and refreshes the user data on success. Set up
 * with setSendContent from a chat, it also sends the peer's account ID and refreshes the chat's
 * top info on success. Both modes share sendWeChatNum, which disables the button until the request
 * answers and dismisses the popup only on success.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.MsgUserTopBean;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.nimkit.fragment.NimMessageFragment;
import com.briveren.weilian.ui.mine.fragment.MineFragment2;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 填写微信号（/msg/vMsg/sendVMsgNum）：在"我的"里保存自己的微信号，在聊天里顺带发给对方
 */
public class AddWechatPopup extends BasePopupWindow {
    /**
     * Null when the popup is opened from a chat; a non-null value makes a successful save refresh
     * the user data.
     */
    private final MineFragment2 mMineFragment;
    private final ImageView ivBanner;
    private final TextView tvTitle;
    private final TextView tvSubTitle;
    private final TextView tvDesc;
    private final TextView tvBtn;
    private final EditText etNum;
    /**
     * Set only by setSendContent. When non-empty it marks chat mode, adds toAccountId to the
     * request and selects the send toast.
     */
    private String mToAccountId;
    private NimMessageFragment mMessageFragment;

    /**
     * mineFragment 为"我的"页面（保存后刷新用户信息），聊天里为 null
     */
    public AddWechatPopup(Activity activity, MineFragment2 mineFragment) {
        super(activity);
        mMineFragment = mineFragment;
        ivBanner = findViewById(R.id.iv_pop_add_wechat_banner);
        tvTitle = findViewById(R.id.tv_pop_add_wechat_title);
        tvSubTitle = findViewById(R.id.tv_pop_add_wechat_subtitle);
        tvDesc = findViewById(R.id.tv_pop_add_wechat_desc);
        tvBtn = findViewById(R.id.tv_pop_add_wechat_btn);
        etNum = findViewById(R.id.et_pop_add_wechat_num);
        tvBtn.setOnClickListener(v -> sendWeChatNum());
        findViewById(R.id.iv_pop_add_wechat_close).setOnClickListener(v -> dismiss());
    }

    /**
     * 我的微信号：待审核的新号优先显示
     */
    public void setContent(UserInfoBean.VmessageAuthInfoBean info) {
        // A pending ID under review takes priority over the current one; the current one is shown
        // only when no pending ID exists.
        etNum.setText(TextUtils.isEmpty(info.getAuthVMessage()) ? info.getVmessage() : info.getAuthVMessage());
        tvDesc.setText(info.getDesc());
    }

    /**
     * 聊天里发微信号给 toAccountId，发送后刷新聊天顶部信息（微信入口状态）
     */
    public void setSendContent(MsgUserTopBean.VxAuthInfoBean info, String toAccountId, NimMessageFragment fragment, int viewVxStatus) {
        mToAccountId = toAccountId;
        mMessageFragment = fragment;
        // Set before the null check, so the button reads as send even without info. A non-empty
        // button name from the server replaces it.
        tvBtn.setText("发送");
        if (info == null) {
            return;
        }
        // An empty title, banner URL or button name from the server keeps the layout's defaults.
        // The banner view is made visible only when a URL is given.
        if (!TextUtils.isEmpty(info.getTitle())) {
            tvTitle.setText(info.getTitle());
        }
        tvSubTitle.setText(info.getSubTitle());
        if (!TextUtils.isEmpty(info.getBannerUrl())) {
            ivBanner.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(info.getBannerUrl()).into(ivBanner);
        }
        if (!TextUtils.isEmpty(info.getButtonName())) {
            tvBtn.setText(info.getButtonName());
        }
        etNum.setText(TextUtils.isEmpty(info.getAuthVMessage()) ? info.getVmessage() : info.getAuthVMessage());
        tvDesc.setText(info.getDesc());
    }

    private void sendWeChatNum() {
        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showShort("请填写微信号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("vmessage", num);
        if (!TextUtils.isEmpty(mToAccountId)) {
            map.put("toAccountId", mToAccountId);
        }
        // The login account and session IDs saved in SharedPreferences go into the body only when
        // they are present.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // Disabled so that repeated taps cannot send twice; both onNext and onError enable it
        // again.
        tvBtn.setEnabled(false);
        ApiModel.getInstance().sendWeChatNum(ApiModel.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse response) {
                        tvBtn.setEnabled(true);
                        // 100 is the success code. Any other code goes to ExceptionUtils with the
                        // server message, and the popup stays open for another try.
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                            return;
                        }
                        ToastUtils.showShort(TextUtils.isEmpty(mToAccountId) ? "保存成功" : "发送成功");
                        if (mMineFragment != null) {
                            mMineFragment.refreshUserData();
                        }
                        if (mMessageFragment != null) {
                            mMessageFragment.getChatMsgTopInfo();
                        }
                        // Dismissed only after a success, and only after the fragments have been
                        // told to refresh.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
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
        // Supplies the layout whose views the constructor looks up by ID.
        return createPopupById(R.layout.pop_add_wechat_layout);
    }
}
