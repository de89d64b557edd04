/*
 * Holds one String, leftNum, as text, so a caller needing a number must parse it and handle null.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class OtherViewDtoBean  implements Serializable{
    private String leftNum;

    public String getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }
}
