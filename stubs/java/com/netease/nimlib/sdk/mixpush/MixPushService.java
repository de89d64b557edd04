// Stand-in for the NetEase IM SDK's push service: reads the launch intent of a clicked FCM notification,
// whose extras are the push's data fields next to FCM's own "google.*" keys.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class MixPushService {
    public boolean isFCMIntent(Intent intent) {
        return intent != null && intent.getExtras() != null && intent.getExtras().containsKey("google.message_id");
    }

    /** The data fields of the push as a JSON object. */
    public String parseFCMPayload(Intent intent) {
        JSONObject json = new JSONObject();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (!key.startsWith("google.") && value instanceof String) {
                        json.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
}
