/*
 * Pairs the presenter and view for the wallet. queryPocketInfo sends the given parameters, and the
 * view gets either the code, message and UserPocketBean, or a throwable when the connection fails.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.model.UserPocketBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.HashMap;

public class WalletContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取账户信息
         */
        void queryPocketInfo(HashMap<String, String> param);
    }


    public interface View extends BaseView {

        /**
         * 显示钱包的接口
         *
         * @param data
         */
        void showQueryPocketInfo(int code, String msg, UserPocketBean data);


        /**
         * 网络请求失败的用户提示
         */
        void failedConnectServer(Throwable throwable);

    }
}
