/*
 * Declares the splash screen's MVP pair. The presenter fetches startup data and checks the stored
 * session, and the view gets each raw response or error through separate success and failure
 * callbacks.
 */
package com.briveren.weilian.ui.splash.contract;

import com.briveren.weilian.model.SplashResult;
import com.briveren.weilian.model.User;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;
import com.briveren.weilian.widget.library.http.ResultResponse;

/**
 * 启动页:初始化数据和会话校验
 */
public class GuideContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取初始化数据(支付密钥、审核开关等)
         */
        void cacheInitialAppData();

        /**
         * 校验本地会话是否有效
         *
         * @param login 是否为登录校验 "true"/"false"
         */
        void checkSessionInfo(String login);
    }

    /**
     * 结果整个交给界面,由界面判断code
     */
    public interface View extends BaseView {

        void showInitInfo(ResultResponse<SplashResult> resultResponse);

        /**
         * Called with the error, instead of showInitInfo, when the startup request fails.
         */
        void failedShowInitInfo(Throwable e);

        void showSessionLoseInfo(ResultResponse<User> resultResponse);

        void failedCheckSession(Throwable e);
    }
}
