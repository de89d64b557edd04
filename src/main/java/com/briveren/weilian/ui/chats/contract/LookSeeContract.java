/*
 * Pairs a presenter and a view for a chat list. The presenter fetches a refreshed list by type, or
 * a further page after a given last number. The view receives either kind of list, an error code
 * with its message, or a server failure.
 */
package com.briveren.weilian.ui.chats.contract;

import com.briveren.weilian.model.ChatsBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.List;

public interface LookSeeContract {
    interface Presenter extends BasePresenter{

        void getChatsListData(int type);
        void getChatsLoadMoreData(int page,String lastNo);

    }

    interface View extends BaseView{
        public void showRefreshChatsListInfo(List<ChatsBean> chatsList);
        public void showLoadMoreChatsListInfo(List<ChatsBean> chatsList);
        public void showResponseErrorInfo(int errorCode, String msg);
        public void showServerError();
    }

}
