// Stand-in for the NetEase IM UIKit: options of the image picker.
package com.netease.nim.uikit.common.media.picker.option;

public class ImagePickerOption {
    public enum PickType {
        Image
    }

    private boolean showCamera;
    private PickType pickType = PickType.Image;
    private boolean multiMode;
    private int selectMax = 1;

    public boolean isShowCamera() {
        return showCamera;
    }

    /** Offers the camera next to the gallery. */
    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PickType getPickType() {
        return pickType;
    }

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }
}
