/*
 * Pairs the presenter and view for the coin screen. getCoinInfo sends the given request
 * parameters, and the view gets either the response code, message and CoinInfoBean, or the
 * throwable when the server can't be reached.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.model.CoinInfoBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.HashMap;

public class CoinContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取金币数据
         */
        void getCoinInfo(HashMap<String, String> params);
    }

    public interface View extends BaseView {

        /**
         * 显示金币数据
         *
         * @param coinInfoBean
         */
        void showCoinInfo(int code, String msg, CoinInfoBean coinInfoBean);

        /**
         * 服务器连接失败
         *
         * @param throwable
         */
        void failedConnectServer(Throwable throwable);

    }
}
