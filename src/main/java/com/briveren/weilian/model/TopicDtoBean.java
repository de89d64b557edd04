/*
 * Extends LoatheType; content has only a getter, so it stays null unless written directly or
 * restored by deserialization.
 */
package com.briveren.weilian.model;

/**
 * A blacklisted topic row.
 */
public class TopicDtoBean extends LoatheType {
    private String topicId;
    private String content;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }
}
