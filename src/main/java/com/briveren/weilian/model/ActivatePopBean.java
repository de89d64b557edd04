/*
 * Carries the activation offer inherited from VisitPopBean, plus a closable flag and the contents
 * of two follow-up popups. Each field is set and read through plain accessors with no validation,
 * and any unset field stays null. Pop2Bean and Pop3Bean are static nested classes, so they can be
 * built without an outer instance.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Club activation popup data: the offer ClubPopupWindowNew shows (the product, price and coupon
 * fields it shares with the visit offer), whether it may be closed, and pop2 and pop3 for the
 * second and third success popups.
 */
public class ActivatePopBean extends VisitPopBean {
    /**
     * Stays null until set. The getter returns the raw text, so comparing it with "true" is left
     * to the caller.
     */
    private String close;  // "true": the popup may be closed
    /**
     * Pop2Bean and Pop3Bean implement Serializable themselves, so these fields do not block Java
     * serialization of an object that holds them.
     */
    private Pop2Bean pop2;
    private Pop3Bean pop3;

    public Pop2Bean getPop2() {
        return pop2;
    }

    public void setPop2(Pop2Bean pop2) {
        this.pop2 = pop2;
    }

    public Pop3Bean getPop3() {
        return pop3;
    }

    public void setPop3(Pop3Bean pop3) {
        this.pop3 = pop3;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    /**
     * Second popup content: an amount kept as text and a button label, both null until set.
     */
    public static class Pop2Bean implements Serializable {
        private String amount;
        private String buttonName;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }
    }

    /**
     * Third popup content: two image references, a title, body text and a button label, all plain
     * strings with no checks.
     */
    public static class Pop3Bean implements Serializable {
        private String leftImage;
        private String rightImage;
        private String title;
        private String content;
        private String buttonName;

        public String getLeftImage() {
            return leftImage;
        }

        public void setLeftImage(String leftImage) {
            this.leftImage = leftImage;
        }

        public String getRightImage() {
            return rightImage;
        }

        public void setRightImage(String rightImage) {
            this.rightImage = rightImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }
    }
}
