// Stand-in for the Umeng share SDK: the results of platform screens come here; no share opens one here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** A platform screen's result; none was started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Frees the share state held for the activity; none is held here. */
    public void release() {
    }
}
