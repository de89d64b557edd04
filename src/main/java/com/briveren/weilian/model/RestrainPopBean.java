/*
 * Wraps a single list of gifts for a popup; the list may be null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class RestrainPopBean implements Serializable {
    private List<GiftVoBean> gifts;

    public List<GiftVoBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftVoBean> gifts) {
        this.gifts = gifts;
    }
}
