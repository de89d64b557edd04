/*
 * Holds a product id, a target account id, and a vmessage amount and description, all strings with
 * plain accessors and no checks.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class WxInfoBean implements Serializable {
    private String productId;
    private String targetAccountId;
    /**
     * The amount is text, so the caller parses it and handles null, which is what an unset field
     * returns.
     */
    private String vmessageAmount;
    private String vmessageDesc;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTargetAccountId() {
        return targetAccountId;
    }

    public void setTargetAccountId(String targetAccountId) {
        this.targetAccountId = targetAccountId;
    }

    public String getVmessageAmount() {
        return vmessageAmount;
    }

    public void setVmessageAmount(String vmessageAmount) {
        this.vmessageAmount = vmessageAmount;
    }

    public String getVmessageDesc() {
        return vmessageDesc;
    }

    public void setVmessageDesc(String vmessageDesc) {
        this.vmessageDesc = vmessageDesc;
    }
}
