/*
 * One product entry with string id, sale price, button name, normalUrl and checked values, plus an
 * int validDays; the accessors store and return values without checks.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class VipProductBean implements Serializable {
    private String id;
    private String salePrice;
    private String btnName;
    private String normalUrl;
    /**
     * checked is a string, not a boolean, so callers compare its text; it is null until set.
     */
    private String checked;
    /**
     * Reads 0 until set; no range is enforced.
     */
    private int validDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }
}
