// Stand-in for the NetEase IM UIKit: the default picker options.
package com.netease.nim.uikit.common.media.picker.option;

public class DefaultImagePickerOption {
    /** Fresh default options (one image, gallery only) for the caller to adjust. */
    public static ImagePickerOption getInstance() {
        return new ImagePickerOption();
    }
}
