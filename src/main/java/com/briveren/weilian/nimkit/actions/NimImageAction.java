/*
 * Album entry of the chat input panel. For a logged-in user it opens the image picker, allowing up
 * to nine images with a camera option, and each file handed back to onPicked is sent as an image
 * message to the current session. A user who is not logged in gets the one-pass login flow
 * instead, and no picker opens.
 */
package com.briveren.weilian.nimkit.actions;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.netease.nim.uikit.common.media.picker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.picker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.picker.option.ImagePickerOption;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 底部栏 相册入口
 */
public class NimImageAction extends PickImageAction {

    public NimImageAction() {
        // The final true is the third PickImageAction argument; the camera action passes false
        // here.
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo, true);
    }

    @Override
    public void onClick() {
        if (!MyApplication.isUserLoggedin()){

            new OnePassUtil(getActivity()).onePass();

            return;
        }

        int requestCode = makeRequestCode(4);

        final ImagePickerOption option = DefaultImagePickerOption.getInstance()
                .setShowCamera(true)
                .setPickType(ImagePickerOption.PickType.Image)
                .setMultiMode(true)
                .setSelectMax(9);

        ImagePickerLauncher.selectImage(getActivity(), requestCode, option, getTitleId());
    }

    @Override
    protected void onPicked(File file) {
        LogUtil.e("onPicked",file.getName());
        // The file name serves both as the logged text and as the image message's display name.
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
