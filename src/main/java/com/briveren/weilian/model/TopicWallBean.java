/*
 * Holds a topic wall: a link, a text and a list of DynamicBean topics, with plain accessors.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

//话题墙
public class TopicWallBean implements Serializable {
    private String gotoUrl;
    private String text;
    /**
     * The same list reference is stored and returned; it may be null until set.
     */
    private List<DynamicBean> topics;

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<DynamicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<DynamicBean> topics) {
        this.topics = topics;
    }
}
