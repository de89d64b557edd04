/*
 * Pairs a presenter that runs a video operation, keyed by an int operate code and string
 * parameters, with a view that receives that operation's result code and outcome.
 */
package com.briveren.weilian.ui.chats.contract;

import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.Map;

public class FlashChatContract {

    public interface Presenter extends BasePresenter{
        void getVideoOperateRes(int operate ,Map<String, String> params);

    }
    public interface ContractView extends BaseView{
        void showVideoOperateResult(int operate , int resultCode ,Boolean result);
    }

}
