/*
 * Pairs the home screen's presenter and view interfaces. The presenter starts the card,
 * membership, VIP, barrage, SEM and file-config requests. Most results come back to the view
 * through a matching callback, while loadFiles only stores its result locally.
 */
package com.briveren.weilian.ui.home.contract;

import com.briveren.weilian.model.CheckLockResBean;
import com.briveren.weilian.model.HomeDataBean;
import com.briveren.weilian.model.NoticeBean;
import com.briveren.weilian.model.SemBean;
import com.briveren.weilian.model.VideoMatchInfoVo;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 首页推荐卡片
 */
public class HomeContract {

    /**
     * HomePresenter implements this by sending each call to ApiModel, so these methods return at
     * once and results arrive later on the main thread.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 加载文件配置(VIP弹框的滚动公告等),结果存入SP
         */
        void loadFiles();

        /**
         * 获取推荐卡片,结果在闪聊时段时再拉取视频匹配信息
         *
         * @param params lastId、score、longitude、latitude
         */
        void getHomeInfo(HashMap<String, String> params);

        /**
         * 是否俱乐部会员
         */
        void getIsClubMember();

        /**
         * 是否VIP
         */
        void getVipStatus();

        /**
         * 广场公告弹幕
         */
        void getBarrageInfo();

        /**
         * sem素材
         *
         * @param params type
         */
        void getSemInfoVo(HashMap<String, String> params);
    }

    public interface View extends BaseView {

        /**
         * Called for every completed home-info response, whatever its code, so the view must
         * handle codes other than 100 itself.
         */
        void showHomeInfo(int code, String msg, HomeDataBean homeData);

        /**
         * Reached only when the home-info request errors rather than returning a response.
         */
        void failedShowHomeInfo(Throwable e);

        /**
         * @param tag 是否会员 "true"/"false"
         */
        void showClubMemberRes(int code, String tag);

        /**
         * @param tag 是否VIP "true"/"false"
         */
        void showVipStatusRes(int code, String tag);

        /**
         * 指定用户卡片的锁定状态
         */
        void showLockRes(CheckLockResBean model, String accountId);

        /**
         * Called only when the video-match response code is 100, with its data passed unchecked.
         */
        void showVideoMatchInfoVo(VideoMatchInfoVo infoVo);

        /**
         * Receives null whenever the SEM response code is not 100.
         */
        void showSemInfoVo(SemBean model);

        /**
         * Called only on code 100, so a failed barrage request leaves the view unchanged.
         */
        void showBarrageInfo(List<NoticeBean> data);
    }
}
