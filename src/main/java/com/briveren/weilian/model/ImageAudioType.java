package com.briveren.weilian.model;

/**
 * One slot of the photo grid: a local path, a remote url or the add-photo placeholder, with its
 * audit status (0 or 3 shown plainly, 1 under review, other values failed).
 */
public class ImageAudioType {
    private String url;
    private int auditStatus;

    public ImageAudioType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
