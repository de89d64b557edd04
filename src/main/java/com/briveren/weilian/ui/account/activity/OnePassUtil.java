/*
 * Sends the user from a launch screen to the phone-number code login page. That page can't be
 * closed and goes to the main page after login. If the launching activity is one of the two splash
 * screens, it is then finished. relase drops the held activity so it isn't kept after it is
 * destroyed.
 */
package com.briveren.weilian.ui.account.activity;

import android.app.Activity;
import android.content.Intent;

import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.splash.activity.SplashLoginActivity;

/**
 * 一键登录入口。本机号码认证（运营商服务）在这里没有，所以直接走手机号验证码登录页，
 * 参数与审核状态下启动页的做法相同：不可关闭，登录完成进主页。
 */
public class OnePassUtil {
    private Activity mActivity;

    public OnePassUtil(Activity activity) {
        mActivity = activity;
    }

    public void onePass() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // Passed as the string "false", not as a boolean, unlike TAG_JUMP_MAIN on the next line.
        intent.putExtra("CanClose", "false");//是否可关闭页面
        intent.putExtra(LoginActivity.TAG_JUMP_MAIN, true);
        mActivity.startActivity(intent);
        // 启动页没有可返回的内容，和审核状态一样关掉，免得登录后返回又回到启动页
        if (mActivity instanceof SplashActivity || mActivity instanceof SplashLoginActivity) {
            mActivity.finish();
        }
    }

    /**
     * 启动页销毁时调用；没有认证服务要释放，只放开对页面的引用
     */
    public void relase() {
        mActivity = null;
    }
}
