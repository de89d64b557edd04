// Stand-in for the NetEase IM UIKit: the app's source of locations for location messages.
package com.netease.nim.uikit;

import android.content.Context;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    /** Finds the user's location and hands it to the callback (to send it). */
    void requestLocation(Context context, Callback callback);

    /** Shows a location of a received message. */
    void openMap(Context context, double longitude, double latitude, String address);
}
