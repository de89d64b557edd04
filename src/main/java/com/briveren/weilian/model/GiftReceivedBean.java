/*
 * Holds one gift's name, two image references (normalUrl and blackUrl) and a received count as
 * text. All of them stay null until set and are returned as is.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class GiftReceivedBean implements Serializable {
    private String name;
    private String normalUrl;
    private String blackUrl;
    /**
     * The count is a string, so an unset value is null rather than 0, and any arithmetic needs a
     * parse.
     */
    private String receivedCount;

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

    public String getBlackUrl() {
        return blackUrl;
    }

    public void setBlackUrl(String blackUrl) {
        this.blackUrl = blackUrl;
    }

    public String getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(String receivedCount) {
        this.receivedCount = receivedCount;
    }
}
