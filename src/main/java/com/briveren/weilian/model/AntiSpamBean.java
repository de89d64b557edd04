/*
 * Holds a list of reminder keywords. The getter returns the stored list itself, so edits through
 * it change this bean.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class AntiSpamBean implements Serializable {
    private List<String> remind;  // 聊天防骗提醒关键词

    public List<String> getRemind() {
        return remind;
    }

    public void setRemind(List<String> remind) {
        this.remind = remind;
    }
}
