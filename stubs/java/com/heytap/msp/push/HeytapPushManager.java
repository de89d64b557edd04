// Stand-in for OPPO's Heytap push SDK (not served; the service can't be reached here): nothing registers.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean needLog) {
    }
}
