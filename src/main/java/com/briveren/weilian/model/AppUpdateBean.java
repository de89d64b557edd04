/*
 * Exposes only getters, so once an instance exists its fields cannot be changed through its
 * methods.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * App update info (/checkAppUpdate).
 */
public class AppUpdateBean implements Serializable {
    /**
     * Defaults to 0 when never assigned, which is lower than any positive version code.
     */
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;
    private boolean forceUpdate;//强制更新：不能关闭弹框

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
