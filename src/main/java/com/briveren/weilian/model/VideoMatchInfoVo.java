/*
 * Pairs one text with a list of image strings; both start null, and the setters keep the given
 * references without copying.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class VideoMatchInfoVo implements Serializable {
    private String text;
    private List<String> images;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
