/*
 * Keeps CustomNotification objects in a string-keyed map behind a lazily created singleton. Each
 * put stores an entry, marks its key as the latest and hands the map and key to the one registered
 * listener. showNotifyPop replays the latest key through ActivitySkipUtils, and clear resets both
 * the map and the key.
 */
package com.briveren.weilian.model;

import android.content.Context;
import android.text.TextUtils;

import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;

public class MessageInfoHolder {
    private static volatile MessageInfoHolder messageInfoHolder = null;

    /**
     * The volatile field makes a fully built instance visible to other threads, and the second
     * null check inside the lock stops two racing threads from each constructing one.
     */
    public static MessageInfoHolder getInstance() {
        if (messageInfoHolder == null) {
            synchronized (RegisterInfoHolder.class) {
                if (messageInfoHolder == null) {
                    messageInfoHolder = new MessageInfoHolder();
                }
            }
        }
        return messageInfoHolder;
    }
    private MessageInfoHolder() {
    }
    final HashMap<String, CustomNotification> mMap = new HashMap<>();
    private ShowPopLisenter showPopLisenter;
    private String key;
    /**
     * A repeated key replaces the earlier notification, yet the listener still fires.
     */
    public void put(String key, CustomNotification notification) {
        this.key = key;
        mMap.put(key, notification);
        if (this.showPopLisenter != null) {
            this.showPopLisenter.showPop(mMap,key);
        }
    }
    public void showNotifyPop(Context context) {
        if(!TextUtils.isEmpty(key)) {
            ActivitySkipUtils.showNotifyPop(context, mMap, key);
        }
    }

    public void clear() {
        mMap.clear();
        key = null;
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    public void setShowPopListener(ShowPopLisenter showPopLisenter) {
        this.showPopLisenter = showPopLisenter;
    }

    /**
     * Stops the callbacks only while the given listener is the one kept.
     */
    public void removeShowPopListener(ShowPopLisenter showPopLisenter) {
        if (this.showPopLisenter == showPopLisenter) {
            this.showPopLisenter = null;
        }
    }

    public interface ShowPopLisenter {
        void showPop(HashMap<String, CustomNotification> mMap, String key);
    }
}
