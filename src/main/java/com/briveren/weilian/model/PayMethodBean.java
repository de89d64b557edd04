/*
 * Holds a single payment type as text, so compare it with equals rather than as a number.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class PayMethodBean implements Serializable {
    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
