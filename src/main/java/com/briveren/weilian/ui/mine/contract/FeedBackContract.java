/*
 * Pairs the presenter and view for submitting feedback. The form fields go to the server as a
 * string map, and the view receives only a result message, with no separate failure callback.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.HashMap;

/**
 * 类功能描述:意见反馈
 */
public class FeedBackContract {

    public interface Presenter extends BasePresenter {

        /**
         * 提交意见反馈到服务器
         *
         * @param params
         */
        void commitFeedBackInfo(HashMap<String, String> params);
    }


    public interface View extends BaseView {


        /**
         * 显示提交结果
         *
         * @param msg
         */
        void showFeedBackResult(String msg);
    }

}
