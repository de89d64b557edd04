package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gift popup info: the coin balance, the coin-priced gifts and the free gifts in the bag.
 */
public class BagPopBean implements Serializable {
    private String leftCoins;
    private List<GiftVoBean> products;  // 金币礼物
    private List<GiftVoBean> gifts;  // 背包里的免费礼物

    public String getLeftCoins() {
        return leftCoins;
    }

    public void setLeftCoins(String leftCoins) {
        this.leftCoins = leftCoins;
    }

    public List<GiftVoBean> getProducts() {
        return products;
    }

    public void setProducts(List<GiftVoBean> products) {
        this.products = products;
    }

    public List<GiftVoBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftVoBean> gifts) {
        this.gifts = gifts;
    }
}
