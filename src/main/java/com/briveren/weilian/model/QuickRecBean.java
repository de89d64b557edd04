/*
 * Holds a quick recommendation: button text, content, a result string and a seconds count, read
 * and written only through plain accessors.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class QuickRecBean implements Serializable {

    private String buttonName;
    private String content;
    /**
     * A primitive int, so an unset count reads 0; nothing here keeps it non-negative.
     */
    private int leftSeconds;
    private String recResult;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public String getRecResult() {
        return recResult;
    }

    public void setRecResult(String recResult) {
        this.recResult = recResult;
    }
}
