// Stand-in for the NetEase IM UIKit: shows the image of an image message.
package com.netease.nim.uikit.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

public class MsgViewHolderPicture extends MsgViewHolderBase {
    protected ImageView thumbnail;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setMaxWidth(dp(140));
        image.setMaxHeight(dp(180));
        return image;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) contentView;
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        Glide.with(thumbnail).load(attachment == null ? null : new File(attachment.getPath())).into(thumbnail);
    }
}
