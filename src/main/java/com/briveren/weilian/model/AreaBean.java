package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * An area of the position search list.
 */
public class AreaBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
