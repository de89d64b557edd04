/*
 * Loads the page title, description, button text and any saved number from the server, then lets
 * the user send a new number and closes the page on success. Both requests run on the io
 * scheduler, report on the main thread and are held in mDisposable until onDestroy clears them.
 * Every close that goes through finish passes one check of the intent, which may also start
 * MainActivity.
 */
package com.briveren.weilian.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.model.WxPageInfoBean;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 填写我的微信号;从推送打开(TAG_JUMP_MAIN为true)时关闭后回到主页
 */
public class WeChatNumActivity extends BaseCustomActivity {
    private TextView tvTitle;
    private TextView tvDesc;
    private EditText etNum;
    private TextView tvBtn;
    /**
     * Holds both the page-info load and the send request, so onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public int getContentView() {
        return R.layout.activity_wechat_num;
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.wechat_num_title);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        tvTitle = findViewById(R.id.tv_act_wechat_num_title);
        tvDesc = findViewById(R.id.tv_act_wechat_num_desc);
        etNum = findViewById(R.id.et_act_wechat_num_input);
        tvBtn = findViewById(R.id.tv_act_wechat_num_btn);
    }

    @Override
    public void initListener() {
        tvBtn.setOnClickListener(v -> sendWeChatNum());
    }

    @Override
    public void initData() {
        // No loading dialog is shown for this load. Success needs code 100 and non-null data, and
        // network errors go straight to handleException.
        mDisposable.add(ApiModel.getInstance().getUserWxInfoFromServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100 && res.data != null) {
                        showPageInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    private void showPageInfo(WxPageInfoBean info) {
        // The title and description are always replaced; the button text and the saved number only
        // when they are non-empty, so otherwise the layout's own text stays.
        tvTitle.setText(info.getTitle());
        tvDesc.setText(info.getDesc());
        if (!TextUtils.isEmpty(info.getButtonName())) {
            tvBtn.setText(info.getButtonName());
        }
        if (!TextUtils.isEmpty(info.getVmessage())) {
            etNum.setText(info.getVmessage());
            // Moves the cursor to the end of the prefilled number.
            etNum.setSelection(etNum.length());
        }
    }

    private void sendWeChatNum() {
        String num = etNum.getText().toString().trim();
        // An empty or blank entry only shows the hint; no request is sent.
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showShort(R.string.wechat_num_hint);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The number is sent under the same key, vmessage, that the page info uses for the saved
        // number.
        map.put("vmessage", num);
        // Account and session ids are added only when they are stored and non-empty.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        DialogLoadingUtil.showLoadingDialog(this);
        mDisposable.add(ApiModel.getInstance().sendWeChatNum(ApiModel.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    if (res.code == 100) {
                        ToastUtils.showShort(R.string.wechat_num_saved);
                        // Closing after success goes through the finish override below, so the
                        // jump to the main page applies here too.
                        finish();
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                }));
    }

    @Override
    public void finish() {
        // The extra defaults to false, so a page opened without it just closes.
        if (getIntent().getBooleanExtra(LoginActivity.TAG_JUMP_MAIN, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending load or send, so their callbacks do not run on a destroyed page.
        mDisposable.clear();
    }
}
