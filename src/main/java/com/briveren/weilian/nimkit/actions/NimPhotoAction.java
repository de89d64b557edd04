/*
 * Camera entry of the input panel. It uses the same login gate as the album action but calls
 * takePhoto rather than selectImage, and each resulting file is sent as an image message named
 * after the file.
 */
package com.briveren.weilian.nimkit.actions;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.netease.nim.uikit.common.media.picker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.picker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.picker.option.ImagePickerOption;
import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 底部栏 拍照入口
 */
public class NimPhotoAction extends PickImageAction {

    public NimPhotoAction() {
        // Passes false as the third PickImageAction argument, where the album action passes true.
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_take, false);
    }

    @Override
    public void onClick() {
        if (!MyApplication.isUserLoggedin()){

            new OnePassUtil(getActivity()).onePass();

            return;
        }

        int requestCode = makeRequestCode(4);
        // The option is built with the same nine-image multi-select settings as the album action,
        // even though takePhoto is the launcher used here.
        final ImagePickerOption option = DefaultImagePickerOption.getInstance()
                .setShowCamera(true)
                .setPickType(ImagePickerOption.PickType.Image)
                .setMultiMode(true)
                .setSelectMax(9);
        ImagePickerLauncher.takePhoto(getActivity(), requestCode, option, getTitleId());
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
