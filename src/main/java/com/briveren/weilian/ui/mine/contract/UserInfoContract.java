/*
 * Defines the user info screen's presenter as an abstract class that holds its view and a
 * CompositeDisposable. The view receives the profile, a load failure, or the third-party share
 * details as a string map.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public interface UserInfoContract {

    abstract class Presenter implements BasePresenter {
        // 当前presenter对应的view
        protected View mView;
        // 管理请求的订阅
        protected CompositeDisposable mDisposable;

        /**
         * The disposable container is created here, so each presenter starts with an empty one
         * that its request subscriptions can be added to.
         */
        public Presenter(View view) {
            mView = view;
            mDisposable = new CompositeDisposable();
        }

        /**
         * 获取用户信息
         */
        public abstract void getUserInfo();


        /**
         * 获取第三方分享信息
         */
        public abstract void getThirdPartyShareInfo();

    }

    interface View extends BaseView {

        /**
         * 展示用户信息
         */
        void showUserInfo(UserInfoBean userInfoBean);

        /**
         * 网络请求失败的的提示给用户友好提示
         */
        void failedLoadUserInfo(Throwable t);

        /**
         * 第三方分享信息
         */
        void showThirdPartyShareInfo(Map<String, String> map);
    }
}
