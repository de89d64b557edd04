/*
 * Declares the VIP purchase popup's MVP pair. The presenter requests plan data for the given
 * params, and the view receives the result, or null on failure, through a single callback.
 */
package com.briveren.weilian.ui.vip.contract;

import com.briveren.weilian.model.VipPopDtoBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.HashMap;

/**
 * 购买VIP弹框
 */
public class BuyVipContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取VIP方案
         *
         * @param params authorityType
         */
        void getVipSchemesData(HashMap<String, String> params);
    }

    public interface View extends BaseView {

        /**
         * 显示VIP方案,失败时为null
         */
        void showVipSchemesInfo(VipPopDtoBean bean);
    }
}
