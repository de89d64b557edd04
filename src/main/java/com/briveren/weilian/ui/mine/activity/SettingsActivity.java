/*
 * Lists settings entries that open other pages. The logout entry asks for confirmation, then
 * clears the login state, starts the login page and finishes every tracked page that is not a
 * login page.
 */
package com.briveren.weilian.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.account.activity.LoginActivity;

import java.util.ArrayList;

/**
 * 设置:小黑屋、意见反馈、注销账号、退出登录
 */
public class SettingsActivity extends BaseCustomActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.settings_title);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未登录时只保留意见反馈
        int visibility = MyApplication.isUserLoggedin() ? View.VISIBLE : View.GONE;
        // The visibility is recomputed on each resume rather than once, so the entries follow a
        // login state change made on another page.
        findViewById(R.id.tv_act_settings_loathe).setVisibility(visibility);
        findViewById(R.id.tv_act_settings_unlogin).setVisibility(visibility);
        findViewById(R.id.tv_act_settings_logout).setVisibility(visibility);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_act_settings_loathe).setOnClickListener(v -> startActivity(new Intent(this, LoatheActivity.class)));
        findViewById(R.id.tv_act_settings_feedback).setOnClickListener(v -> startActivity(new Intent(this, FeedBackActivity.class)));
        findViewById(R.id.tv_act_settings_unlogin).setOnClickListener(v -> startActivity(new Intent(this, UnLoginActivity.class)));
        // Logout needs confirmation: the cancel button has no listener and only dismisses the
        // dialog, while the positive button runs doLogout.
        findViewById(R.id.tv_act_settings_logout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.settings_logout_hint)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settings_logout, (dialog, which) -> doLogout())
                .show());
    }

    @Override
    public void initData() {
    }

    /**
     * 与注销账号成功后相同:清除登录状态,打开登录页并关闭其余页面
     */
    private void doLogout() {
        MyApplication.setLoginOutStatus();
        startActivity(new Intent(this, LoginActivity.class));
        // Loops over a copy of the shared list, so changes to that list while pages finish cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(MyApplication.activities)) {
            // Any LoginActivity already open is kept; this settings page is not exempt and is
            // finished too when it is in the list.
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }
}
