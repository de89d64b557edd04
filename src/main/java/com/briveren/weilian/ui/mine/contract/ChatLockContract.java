/*
 * Pairs the presenter and view for the chat-lock medal screen. The presenter loads or resets the
 * lit medals for a session id, and the view receives the mixed-type medal list, a load failure, or
 * the reset result code and message.
 */
package com.briveren.weilian.ui.mine.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.List;

/**
 * 聊天锁勋章点亮
 */
public class ChatLockContract {

    public interface Presenter extends BasePresenter {
        /**
         * 获取聊天锁勋章点亮数据
         */
        void getChatLockMedals(String sessionId);

        /**
         * 重置聊天锁点亮的勋章
         */
        void resetLockMedals(String sessionId);

    }

    public interface View extends BaseView {

        /**
         * 展示数据
         *
         * @param data
         */
        void showAllMedals(List<MultiItemEntity> data);


        /**
         * 失败的用户友好提示
         *
         * @param error
         */
        void failedShowMedals(Throwable error);

        /**
         * 显示重置聊天锁结果
         */
        void showResetLockMedalResult(int code, String msg);
    }
}
