/*
 * Holds one popup message string, null until setPopMsg is called.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class NotifyPopMsgBean implements Serializable {
    private String popMsg;

    public String getPopMsg() {
        return popMsg;
    }

    public void setPopMsg(String popMsg) {
        this.popMsg = popMsg;
    }
}
