/*
 * Carries one lock status string. It is raw text, null until set, and no fixed set of values is
 * enforced.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class CheckLockResBean implements Serializable {
    private String lockStatus;

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
}
