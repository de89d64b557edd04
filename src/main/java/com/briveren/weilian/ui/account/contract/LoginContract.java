/*
 * Declares both sides of the phone-code login screen. The presenter requests an SMS code and logs
 * in with phone plus code. The view receives the outcomes through callbacks, which LoginPresenter
 * invokes on the main thread.
 */
package com.briveren.weilian.ui.account.contract;

import com.briveren.weilian.model.User;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

/**
 * 手机号验证码登录
 */
public class LoginContract {

    /**
     * These methods return nothing. Every result reaches the screen only through a View callback.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 获取短信验证码
         */
        void getSMSCodeInfo(String phone);

        /**
         * 手机号 + 验证码登录
         */
        void getMobileLoginInfo(String phone, String code);
    }

    /**
     * failedLogin covers both server-side rejection and network failure, so the view gets one
     * signal either way.
     */
    public interface View extends BaseView {

        /**
         * 登录失败
         */
        void failedLogin();

        /**
         * 手机号是否可用
         */
        void showMobileCanUse(boolean canUse);

        /**
         * 获取手机号使用状况失败
         */
        void failedCheckMobileUse();

        /**
         * 验证码登录结果
         */
        void showMobileLoginInfo(User user);

        /**
         * 密码登录结果
         */
        void showPwdLoginResult(User user);

        /**
         * 验证码是否已发送
         */
        void showSMSCodeSend(boolean isSend);

        /**
         * 验证码校验结果
         */
        void showSMSCodeValidate(boolean canUse);
    }
}
