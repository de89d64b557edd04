/*
 * Declares the presenter and view pair for one post's detail page, covering only liking; the view
 * is told of success without the topic id.
 */
package com.briveren.weilian.ui.dynamic.contact;

import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

/**
 * 动态详情
 */
public class DynamicDetailContract {

    public interface Presenter extends BasePresenter {

        /**
         * 点赞动态
         */
        void addDynamicLike(String topicId);
    }

    public interface View extends BaseView {

        /**
         * 点赞成功
         */
        void showAddDynamicLikeStatus();
    }
}
