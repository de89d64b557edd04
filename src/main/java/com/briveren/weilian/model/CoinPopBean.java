/*
 * Fields are stored and returned as is. leftCoins is text, unlike the int leftCoin of
 * CoinInfoBean, so the two cannot be compared without a parse.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * Coin consume popup info: the balance, a hint and the coin packs to buy.
 */
public class CoinPopBean implements Serializable {
    private String leftCoins;
    private String text;
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private List<CoinBCBean> productCoins;

    public String getLeftCoins() {
        return leftCoins;
    }

    public void setLeftCoins(String leftCoins) {
        this.leftCoins = leftCoins;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<CoinBCBean> getProductCoins() {
        return productCoins;
    }

    public void setProductCoins(List<CoinBCBean> productCoins) {
        this.productCoins = productCoins;
    }
}
