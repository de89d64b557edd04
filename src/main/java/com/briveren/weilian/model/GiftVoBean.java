/*
 * Carries one gift entry as four strings (id, name, normalUrl, coinAmount) and a boolean flag, so
 * the same list can hold an item that is not a gift. The flag defaults to false, so a bean built
 * without calling setMoreButtonBean counts as an ordinary gift.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class GiftVoBean implements Serializable {
    private String id;
    private String name;
    private String normalUrl;
    /**
     * Kept as text, so any comparison or arithmetic on the amount needs parsing first.
     */
    private String coinAmount;
    private boolean moreButtonBean;  // 本地标记：礼物栏的“更多”按钮项

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public String getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(String coinAmount) {
        this.coinAmount = coinAmount;
    }

    public boolean isMoreButtonBean() {
        return moreButtonBean;
    }

    public void setMoreButtonBean(boolean moreButtonBean) {
        this.moreButtonBean = moreButtonBean;
    }
}
