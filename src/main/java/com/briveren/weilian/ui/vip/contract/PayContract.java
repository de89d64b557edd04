/*
 * Declares the payment popup's MVP pair. The presenter loads the payment methods for a product
 * type and submits the order. The view is told of the method list, a placed order or a failed
 * order.
 */
package com.briveren.weilian.ui.vip.contract;

import com.briveren.weilian.model.AddOrderBean;
import com.briveren.weilian.model.PayMethodBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 支付弹框
 */
public class PayContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取可用的支付方式
         */
        void getPayMethodsData(String payProductType);

        /**
         * 提交订单
         */
        void addOrderToServer(HashMap<String, String> params);
    }

    public interface View extends BaseView {

        void showPayMethodInfo(List<PayMethodBean> data);

        /**
         * 下单成功,extend为支付参数
         */
        void showAddedOrderInfo(AddOrderBean addOrderBean);

        /**
         * 下单失败
         */
        void failedShowOrderInfo();
    }
}
