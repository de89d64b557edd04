/*
 * Location entry of the input panel: for a logged-in user it asks the UIKit location provider for
 * a location, and the callback sends a location message to the current session.
 */
package com.briveren.weilian.nimkit.actions;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class NimLocationAction extends BaseAction {


    public NimLocationAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        if (!MyApplication.isUserLoggedin()){

            new OnePassUtil(getActivity()).onePass();

            return;
        }

        // With no provider registered the click does nothing. The callback yields longitude first,
        // while the message builder takes latitude first, so the order is swapped on purpose.
        if (NimUIKitImpl.getLocationProvider() != null) {
            NimUIKitImpl.getLocationProvider().requestLocation(getActivity(),
                    (longitude, latitude, address) -> sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address)));
        }
    }
}
