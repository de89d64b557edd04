/*
 * Holds a result text and a gotoUrl link target, both plain strings that stay null until set.
 * Nothing checks that gotoUrl is a valid URL.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class CheckMsgResBean implements Serializable {
    private String text;
    private String gotoUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }
}
