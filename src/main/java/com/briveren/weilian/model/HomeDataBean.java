/*
 * Wraps one page of home listing data: three string values (flag, firstCity, inFlashChatTime) and
 * the list of HomeBean cards.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean implements Serializable {
    private String flag;
    private String firstCity;
    private String inFlashChatTime;
    /**
     * Null when unset; the getter returns the stored list itself, so edits to it change this
     * bean's contents.
     */
    private List<HomeBean> homeDtoList;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFirstCity() {
        return firstCity;
    }

    public void setFirstCity(String firstCity) {
        this.firstCity = firstCity;
    }

    public String getInFlashChatTime() {
        return inFlashChatTime;
    }

    public void setInFlashChatTime(String inFlashChatTime) {
        this.inFlashChatTime = inFlashChatTime;
    }

    public List<HomeBean> getHomeDtoList() {
        return homeDtoList;
    }

    public void setHomeDtoList(List<HomeBean> homeDtoList) {
        this.homeDtoList = homeDtoList;
    }
}
