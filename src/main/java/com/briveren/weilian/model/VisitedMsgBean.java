/*
 * Content for a visitor message popup. It holds an action type code; three avatar strings;
 * content, reason, num and button name strings; and a list of cards, each pairing an avatar string
 * with a reason. Accessors store and return references without checks or copies.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class VisitedMsgBean implements Serializable {
    /**
     * When never set, this reads 0 rather than 3.
     */
    private int actionType;  // 3 弹出VIP购买，其他弹出访问权限购买
    private String avatarGif;
    private String myAvatarGif;
    private String otherAvatarGif;
    private String content;
    private String reason;
    /**
     * num is a string, so a count must be parsed by the caller; null is returned until it is set.
     */
    private String num;
    private String btnName;
    /**
     * The list is kept as given, and null or empty values pass through unchanged, so callers must
     * handle both.
     */
    private List<CardsBean> cards;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public String getMyAvatarGif() {
        return myAvatarGif;
    }

    public void setMyAvatarGif(String myAvatarGif) {
        this.myAvatarGif = myAvatarGif;
    }

    public String getOtherAvatarGif() {
        return otherAvatarGif;
    }

    public void setOtherAvatarGif(String otherAvatarGif) {
        this.otherAvatarGif = otherAvatarGif;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    /**
     * A static nested class, so cards exist without an outer instance; both fields are strings
     * that stay null until set.
     */
    public static class CardsBean implements Serializable {
        private String avatarGif;
        private String reason;

        public String getAvatarGif() {
            return avatarGif;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
