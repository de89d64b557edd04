// Stand-in for the NetEase IM UIKit: opens the system's gallery or camera for images; the result comes back
// to the activity's onActivityResult (read by PickImageAction).
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.media.picker.option.ImagePickerOption;

public class ImagePickerLauncher {
    /** Picks images from the gallery; several when in multi mode with a maximum above one. */
    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option, int titleId) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.isMultiMode() && option.getSelectMax() > 1);
        Intent chooser = Intent.createChooser(pick, activity.getString(titleId));
        if (option.isShowCamera()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(chooser, requestCode);
    }

    /** Takes one photo with the camera. */
    public static void takePhoto(Activity activity, int requestCode, ImagePickerOption option, int titleId) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }
}
