package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * The recommendation reasons (交友宣言) the user can choose from.
 */
public class RecReasonBean implements Serializable {
    private List<String> recReasons;

    public List<String> getRecReasons() {
        return recReasons;
    }

    public void setRecReasons(List<String> recReasons) {
        this.recReasons = recReasons;
    }
}
