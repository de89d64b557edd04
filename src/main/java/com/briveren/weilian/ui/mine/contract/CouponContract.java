/*
 * Pairs the presenter and view for the chat coupon screen. getCouponInfo takes no parameters, and
 * its outcome reaches the view either as a code, message and CouponBean, or as a throwable when
 * the connection fails.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.model.CouponBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

/**
 * 类功能描述:聊天劵
 */
public class CouponContract {
    public interface Presenter extends BasePresenter {

        /**
         * 获取聊天劵数据
         */
        void getCouponInfo();
    }

    public interface View extends BaseView {

        /**
         * 显示聊天劵数据
         *
         * @param couponBean
         */
        void showCouponInfo(int code, String msg, CouponBean couponBean);

        /**
         * 服务器连接失败
         *
         * @param throwable
         */
        void failedConnectServer(Throwable throwable);

    }
}
