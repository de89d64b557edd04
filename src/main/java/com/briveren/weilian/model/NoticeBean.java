/*
 * Exposes content and avatar through getters only, so both stay null unless written directly or
 * deserialized.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * A home barrage notice.
 */
public class NoticeBean implements Serializable {
    private String content;
    private String avatarGif;

    public String getContent() {
        return content;
    }

    public String getAvatarGif() {
        return avatarGif;
    }
}
