/*
 * Holds an image reference and a message text, both strings set and read as is and null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class GiftNotifyBodyBean implements Serializable {
    private String imgUrl;
    private String messageBody;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
