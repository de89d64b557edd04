/*
 * Describes one medal with an id, a name and two image urls; HomeBean and UserInfoBean both keep
 * lists of it.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class MedalBean implements Serializable {
    /**
     * Has a getter but no setter, so it keeps its default 0 unless the field is written directly
     * or restored by deserialization.
     */
    private int medalId;
    private String medalName;
    private String imgUrl;
    private String userImgUrl;

    public int getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
}
