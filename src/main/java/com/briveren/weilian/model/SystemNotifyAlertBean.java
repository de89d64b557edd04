/*
 * Wraps one alert definition: a CustomAlertBean with a title, content, image url, a closable flag
 * and a list of buttons, each button pairing a label with a goto url. All three levels implement
 * Serializable, so serializing the outer bean carries the whole tree.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class SystemNotifyAlertBean implements Serializable {
    private CustomAlertBean customAlert;

    public CustomAlertBean getCustomAlert() {
        return customAlert;
    }

    public void setCustomAlert(CustomAlertBean customAlert) {
        this.customAlert = customAlert;
    }

    public static class CustomAlertBean implements Serializable {
        private String title;
        private String content;
        private String imageUrl;
        /**
         * Defaults to false, so an alert whose canClose was never set counts as not closable.
         */
        private boolean canClose;
        /**
         * Null until set, and iterating a null list throws NullPointerException, so check before
         * looping over the buttons.
         */
        private List<ButtonsBean> buttons;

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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public static class ButtonsBean implements Serializable {
            private String name;
            private String gotoUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGotoUrl() {
                return gotoUrl;
            }

            public void setGotoUrl(String gotoUrl) {
                this.gotoUrl = gotoUrl;
            }
        }
    }
}
