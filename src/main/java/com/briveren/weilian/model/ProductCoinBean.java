/*
 * Holds leftCoins and agreementUrl as Strings plus a list of CoinBCBean entries from the same
 * package. Each accessor reads or writes one field with no checks. The list is stored and returned
 * by reference and is null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class ProductCoinBean implements Serializable{
    /**
     * Text, not a number: a caller doing arithmetic must parse it and handle null or malformed
     * values.
     */
    private String leftCoins;
    private String agreementUrl;
    private List<CoinBCBean>  productCoins;

    public String getLeftCoins() {
        return leftCoins;
    }

    public void setLeftCoins(String leftCoins) {
        this.leftCoins = leftCoins;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public List<CoinBCBean> getProductCoins() {
        return productCoins;
    }

    public void setProductCoins(List<CoinBCBean> productCoins) {
        this.productCoins = productCoins;
    }
}
