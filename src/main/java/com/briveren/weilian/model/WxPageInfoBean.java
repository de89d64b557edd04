/*
 * Title, description, button name and vmessage strings, with getters only; without setters or a
 * constructor, they stay null unless deserialization or reflection fills them.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * WeChat number page info of the user.
 */
public class WxPageInfoBean implements Serializable {
    private String title;
    private String desc;
    private String buttonName;
    private String vmessage;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getVmessage() {
        return vmessage;
    }
}
