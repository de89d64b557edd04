package com.briveren.weilian.base;

import android.content.Context;

/**
 * Hands the device advertising ids (OAID, VAID, AAID) to its updater. No vendor id service can be
 * reached here, so every call reports the ids as unsupported and empty.
 */
public class OaidHelper {
    private final AppIdsUpdater mUpdater;

    public OaidHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    public void getDeviceIds(Context context) {
        if (mUpdater != null) {
            mUpdater.OnIdsAvalid(false, "", "", "");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(boolean supported, String oaid, String vaid, String aaid);
    }
}
