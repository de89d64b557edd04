/*
 * Pairs the presenter and view for the disliked-users and disliked-topics lists. The presenter
 * fetches each list separately and removes an entry from either list by its string id. The view
 * gets each list or a throwable on failure, and for each removal it gets a message together with
 * the id that was sent.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.model.LoatheUserBean;
import com.briveren.weilian.model.TopicDtoBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.List;

public class LoathedContact {

    public interface Presenter extends BasePresenter {

        /**
         * 获取厌烦用户列表
         */
        void getLoatheUserList();

        /**
         * 获取厌烦话题列表
         */
        void getLoatheTopicList();


        /**
         * 取消厌烦话题
         *
         * @param id
         */
        void unloatheTopic(String id);


        /**
         * 取消厌烦用户
         *
         * @param id
         */
        void unloatheUser(String id);
    }

    /**
     * Only the user list comes with a total count; the topic list is delivered without one.
     */
    public interface View extends BaseView {

        /**
         * 展示用户列表数据
         *
         * @param loatheUserBeans
         */
        void showLoatheUserList(int total,List<LoatheUserBean> loatheUserBeans);


        /**
         * 获取用户列表 --- 网络请求失败
         *
         * @param throwable
         */
        void failedGetLoatheUserList(Throwable throwable);

        /**
         * 展示话题列表数据
         *
         * @param loatheTopicList
         */
        void showLoatheTopicList(List<TopicDtoBean> loatheTopicList);


        /**
         * 获取厌烦话题列表 --- 网络请求失败
         *
         * @param throwable
         */
        void failedGetLoatheTopicList(Throwable throwable);


        /**
         * 显示取消厌烦话题结果
         */
        void showUnloatheTopicResult(String msg, String id);

        /**
         * 显示取消厌烦用户结果
         */
        void showUnloatheUser(String msg, String id);
    }

}
