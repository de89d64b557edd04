/*
 * Input panel action that, for a logged-in user, opens the image picker for one image or a camera
 * shot, then sends the pick as a custom message carrying a SnapChatAttachment built from the file
 * path. When the user is not logged in, it runs OnePassUtil's onePass flow instead and opens no
 * picker.
 */
package com.briveren.weilian.nimkit.actions;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.nimkit.extension.SnapChatAttachment;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.netease.nim.uikit.common.media.picker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.picker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.picker.option.ImagePickerOption;
import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 底部栏 阅后即焚：选一张图片，作为阅后即焚消息发出
 */
public class SnapChatAction extends PickImageAction {

    public SnapChatAction() {
        super(R.drawable.nim_message_plus_snapchat_selector, R.string.input_panel_snapchat, false);
    }

    @Override
    public void onClick() {
        // The login check comes first and returns early, so a logged-out user never reaches the
        // picker or onPicked.
        if (!MyApplication.isUserLoggedin()) {
            new OnePassUtil(getActivity()).onePass();
            return;
        }
        // Multi-mode is off and the maximum is one, so onPicked receives a single file.
        ImagePickerOption option = DefaultImagePickerOption.getInstance()
                .setShowCamera(true)
                .setPickType(ImagePickerOption.PickType.Image)
                .setMultiMode(false)
                .setSelectMax(1);
        ImagePickerLauncher.selectImage(getActivity(), makeRequestCode(4), option, getTitleId());
    }

    @Override
    protected void onPicked(File file) {
        // Only the path is handed to the attachment; the file itself is not read here.
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), new SnapChatAttachment(file.getPath())));
    }
}
