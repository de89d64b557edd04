/*
 * Holds two Strings, checkMatched and text, read and written directly. MsgUserTopBean keeps a list
 * of these in preferences, and checkMatched stays text rather than a boolean.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class PreferenceVoBean implements Serializable {
    private String checkMatched;
    private String text;

    public String getCheckMatched() {
        return checkMatched;
    }

    public void setCheckMatched(String checkMatched) {
        this.checkMatched = checkMatched;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }



}
