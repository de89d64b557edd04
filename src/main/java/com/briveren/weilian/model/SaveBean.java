/*
 * Carries a list of notices, each a nested VipNoticesBean with nickname, avatar, time, action and
 * content strings.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class SaveBean implements Serializable {
    /**
     * The element type is a static nested class, so a VipNoticesBean can be built on its own
     * without any SaveBean instance.
     */
    private List<VipNoticesBean> vipNotices;

    public List<VipNoticesBean> getVipNotices() {
        return vipNotices;
    }

    public void setVipNotices(List<VipNoticesBean> vipNotices) {
        this.vipNotices = vipNotices;
    }

    public static class VipNoticesBean implements Serializable {
        private String nickName;
        private String avatarGif;
        /**
         * Time is plain text, so sorting notices by it orders them by characters, not by moment;
         * parse it first if order matters.
         */
        private String time;
        private String action;
        private String content;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
