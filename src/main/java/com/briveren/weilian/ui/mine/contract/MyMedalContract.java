/*
 * Pairs the presenter and view for the posts tied to one of the user's medals. The presenter pages
 * through them by medal id and page index, both passed as strings, and can delete or like a post
 * by its id. The view gets each page with its code and message, a throwable on failure, and for a
 * delete or like the post id with a result code.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.List;

/**
 * 类功能描述:我的勋章动态
 */
public class MyMedalContract {

    public interface Presenter extends BasePresenter {
        /**
         * 获取我的勋章动态
         */
        void getMedalDynamicList(String medalId, String pageIndex);

        /**
         * 删除我的动态
         *
         * @param dynamicId
         */
        void deleteTopicDto(String dynamicId);

        /**
         * 点赞动态
         *
         * @param dynamicId
         */
        void addTopicLike(String dynamicId);
    }

    public interface View extends BaseView {
        /**
         * 展示我的勋章动态
         *
         * @param dynamicBeanList
         */
        void showMedalDynamicList(int code, String msg, List<DynamicBean> dynamicBeanList);


        /**
         * 失败的友好提示
         *
         * @param throwable
         */
        void failedShowMedalDynamic(Throwable throwable);

        /**
         * 删除动态结果
         */
        void showDeleteDynamicRes(String topicId, int code);

        /**
         * 点赞结果
         */
        void showDianZanDynamicRes(String topicId, int code);
    }
}
