/*
 * Has the same four string fields as SuccessPop1Bean and SuccessPop3Bean but is a separate type,
 * so code written for one popup cannot take another without conversion; unset fields are null, so
 * a bean built without setImageUrl carries no image url.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Content of the second popup after buying VIP.
 */
public class SuccessPop2Bean implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
    private String buttonName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
