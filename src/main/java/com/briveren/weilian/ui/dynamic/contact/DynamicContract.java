/*
 * Declares the presenter and view pair for the post list. The presenter issues refresh, load-more
 * and like requests. The view receives each reply's code, message and TopicWallBean through
 * separate refresh and load-more callbacks, a plain callback for network failure, and the topic id
 * of a successful like.
 */
package com.briveren.weilian.ui.dynamic.contact;

import com.briveren.weilian.model.TopicWallBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

/**
 * 动态列表
 */
public class DynamicContract {

    /**
     * Load-more pages by the last topic id already shown rather than by a page number.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 获取动态列表(刷新)
         *
         * @param medalId 勋章id,空串为全部
         */
        void getDynamicListData(String medalId);

        /**
         * 加载更多动态
         *
         * @param lastTopicId 已加载的最后一条动态id
         */
        void getDynamicLoadMore(String medalId, String lastTopicId);

        /**
         * 点赞动态
         */
        void addDynamicLike(String topicId);
    }

    public interface View extends BaseView {

        /**
         * 刷新结果
         */
        void showDynamicList(int code, String msg, TopicWallBean info);

        /**
         * 加载更多结果
         */
        void showLoadMoreInfo(int code, String msg, TopicWallBean info);

        /**
         * 网络请求失败
         */
        void showNetErrorDynamic();

        /**
         * 点赞成功
         */
        void showAddDynamicLikeStatus(String topicId);
    }
}
