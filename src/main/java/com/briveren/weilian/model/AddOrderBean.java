/*
 * Holds one string field, extend, which is set and read as is and stays null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class AddOrderBean implements Serializable {
    private String extend;  // 支付参数：支付宝订单串或微信支付json

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
