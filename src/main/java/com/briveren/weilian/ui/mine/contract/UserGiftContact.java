/*
 * Pairs the presenter and view for the received-gifts list. The request parameters go in as a
 * string map, and the view gets the code, message and gift list, or an HttpException from the
 * app's http layer when the server can't be reached.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.model.GiftReceivedBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;
import com.briveren.weilian.widget.library.http.HttpException;

import java.util.HashMap;
import java.util.List;

public class UserGiftContact {

    public interface Presenter extends BasePresenter {

        /**
         * 获取收到的礼物数据
         */
        void retrieveReceivedGifts(HashMap<String, String> params);
    }


    public interface View extends BaseView {

        /**
         * 展示接收到的礼物数据
         *
         * @param gifts
         */
        void showReceivedGifts(int code, String message, List<GiftReceivedBean> gifts);

        /**
         * 服务器连接失败
         *
         * @param exception
         */
        void failedConnectServer(HttpException exception);
    }
}
