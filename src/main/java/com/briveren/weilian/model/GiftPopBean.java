/*
 * Groups three GiftVoBean lists with a send value kept as a string. Each list is stored and
 * returned as the same reference, so edits through a getter change the bean, and any unset list
 * stays null.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class GiftPopBean implements Serializable {
    /**
     * send is raw text; its allowed values are not checked here.
     */
    private String send;
    private List<GiftVoBean> quickGiftProducts;
    private List<GiftVoBean> noSendQuickGiftProducts;
    private List<GiftVoBean> bagGifts;

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public List<GiftVoBean> getQuickGiftProducts() {
        return quickGiftProducts;
    }

    public void setQuickGiftProducts(List<GiftVoBean> quickGiftProducts) {
        this.quickGiftProducts = quickGiftProducts;
    }

    public List<GiftVoBean> getNoSendQuickGiftProducts() {
        return noSendQuickGiftProducts;
    }

    public void setNoSendQuickGiftProducts(List<GiftVoBean> noSendQuickGiftProducts) {
        this.noSendQuickGiftProducts = noSendQuickGiftProducts;
    }

    public List<GiftVoBean> getBagGifts() {
        return bagGifts;
    }

    public void setBagGifts(List<GiftVoBean> bagGifts) {
        this.bagGifts = bagGifts;
    }
}
