// Stand-in for the NetEase IM SDK (not served in a fitting version; the IM cloud can't be reached here):
// an in-memory IM client. Its services keep the session state in this process; IMCloud plays the other side.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static Context context;
    private static SDKOptions options = new SDKOptions();
    private static String account;
    private static boolean notificationOn = true;

    /** With saved credentials the client logs in at once, as the SDK's automatic login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context.getApplicationContext();
        if (options != null) {
            NIMClient.options = options;
        }
        if (info != null) {
            account = info.getAccount();
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }

    /** Turns the status bar notification of new messages on or off. */
    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    // State shared by the stand-in's services.

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    /** The logged-in account, or null. */
    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NIMClient.account = account;
    }
}
