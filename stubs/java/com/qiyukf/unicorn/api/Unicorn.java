// Stand-in for the Qiyu customer service SDK (its service can't be reached here): it keeps what init gives;
// the customer-service screen does not open.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static Context context;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Unicorn.context = context.getApplicationContext();
        Unicorn.options = options;
        Unicorn.imageLoader = imageLoader;
    }

    /** Ends the user's customer-service session; there is none here. */
    public static void logout() {
    }

    /** Would open the customer-service chat; the service can't be reached here, so nothing opens. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
