/*
 * Data for a VIP page: the user's nickname and avatar, whether VIP is active, the deadline as a
 * string, and a list of authority entries, each with a name, explanation text, switch name and
 * logo. Accessors only store and return references, so vipStatus reads false and every string and
 * the list read null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class VipPageInfoBean implements Serializable {
    private String nickName;
    private String avatarGif;
    private boolean vipStatus;
    /**
     * Kept as a string exactly as set; nothing here parses it or ties it to vipStatus.
     */
    private String vipDeadline;
    private List<AuthoritiesBean> authorities;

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

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public List<AuthoritiesBean> getAuthorities() {
        return authorities;
    }

    public void setAuthorities(List<AuthoritiesBean> authorities) {
        this.authorities = authorities;
    }

    /**
     * A static nested class, so entries need no outer VipPageInfoBean instance and can be
     * serialized on their own.
     */
    public static class AuthoritiesBean implements Serializable {
        private String name;
        private String explainText;
        private String switchName;
        private String logo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExplainText() {
            return explainText;
        }

        public void setExplainText(String explainText) {
            this.explainText = explainText;
        }

        public String getSwitchName() {
            return switchName;
        }

        public void setSwitchName(String switchName) {
            this.switchName = switchName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
