// Stand-in for the NetEase IM UIKit: the app's additions to a chat screen, passed to it in the intent.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** More actions for the input panel. */
    public ArrayList<BaseAction> actions;
    /** Buttons for the action bar. */
    public ArrayList<OptionsButton> buttons;
    public int backgroundColor;
    /** Image behind the message list (a file path or file: uri). */
    public String backgroundUri;

    /** Results of activities the customization started; none here. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
