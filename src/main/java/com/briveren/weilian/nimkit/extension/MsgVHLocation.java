package com.briveren.weilian.nimkit.extension;

import com.briveren.weilian.R;
import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

/**
 * 位置消息：显示地址，点击在地图中打开
 */
public class MsgVHLocation extends MsgViewHolderCard {

    @Override
    protected void bindContentView() {
        ivImg.setImageResource(R.drawable.nim_message_plus_location_selector);
        tvText.setText(((LocationAttachment) message.getAttachment()).getAddress());
    }

    @Override
    protected void onItemClick() {
        LocationProvider provider = NimUIKitImpl.getLocationProvider();
        if (provider != null) {
            LocationAttachment attachment = (LocationAttachment) message.getAttachment();
            provider.openMap(context, attachment.getLongitude(), attachment.getLatitude(), attachment.getAddress());
        }
    }
}
