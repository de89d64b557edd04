/*
 * Holds a product's id, name and sale price, all as strings that stay null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * A coin product of the top-up list.
 */
public class CoinBCBean implements Serializable {
    private String id;
    private String name;
    /**
     * The price is text, so any arithmetic needs a parse, which fails on null or non-numeric
     * values.
     */
    private String salePrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
