/*
 * Pairs an account-closing presenter, which requests an SMS code and then submits the phone number
 * with that code, with a view told whether the code was sent and whether closing succeeded.
 */
package com.briveren.weilian.ui.medal.contract;

import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

/**
 * 注销账号
 */
public class UnLoginContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取短信验证码
         *
         * @param type 验证码用途,注销为"CANCEL"
         */
        void getSMSCodeInfo(String phone, String type);

        /**
         * 提交注销
         */
        void closeAccount(String phone, String code);
    }

    public interface View extends BaseView {

        /**
         * 验证码是否已发送
         */
        void showSMSCodeSend(boolean isSuccess);

        /**
         * 注销结果
         */
        void showCloseAccountInfo(Boolean isSuccess);
    }
}
