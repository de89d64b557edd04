/*
 * Holds a quick-match result: a status code, a button label, a toast text and an optional nested
 * popup description. Only plain getters and setters exist, and the outer and nested beans share no
 * state, so btnName and toastMsg on each are independent values that callers choose between.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class QuickMatchBean implements Serializable {

    private String btnName;
    /**
     * May be null when no popup data is set, so callers must check it before reading its fields.
     */
    private PopInfoBean popInfo;
    /**
     * A primitive int, so an unset status reads 0 and cannot be told apart from a real 0.
     */
    private int status;
    private String toastMsg;

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public PopInfoBean getPopInfo() {
        return popInfo;
    }

    public void setPopInfo(PopInfoBean popInfo) {
        this.popInfo = popInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    /**
     * Static, so it can be built without an outer instance, and Serializable, so serializing a
     * QuickMatchBean that has a popInfo set does not fail with NotSerializableException.
     */
    public static class PopInfoBean implements Serializable {

        /**
         * Like status, this reads 0 when it was never set.
         */
        private int actionType;
        private String btnName;
        private String content;
        private String myAvatarGif;
        private String otherAccountId;
        private String otherAvatarGif;
        private String title;
        private String toastMsg;

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMyAvatarGif() {
            return myAvatarGif;
        }

        public void setMyAvatarGif(String myAvatarGif) {
            this.myAvatarGif = myAvatarGif;
        }

        public String getOtherAccountId() {
            return otherAccountId;
        }

        public void setOtherAccountId(String otherAccountId) {
            this.otherAccountId = otherAccountId;
        }

        public String getOtherAvatarGif() {
            return otherAvatarGif;
        }

        public void setOtherAvatarGif(String otherAvatarGif) {
            this.otherAvatarGif = otherAvatarGif;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getToastMsg() {
            return toastMsg;
        }

        public void setToastMsg(String toastMsg) {
            this.toastMsg = toastMsg;
        }
    }
}
