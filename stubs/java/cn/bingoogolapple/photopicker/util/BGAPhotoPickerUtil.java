// Stand-in for BGAPhotoPicker's BGAPhotoPickerUtil (the served one is built on the old support
// library): the one helper the app calls.
package cn.bingoogolapple.photopicker.util;

import android.content.res.Resources;

public class BGAPhotoPickerUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
