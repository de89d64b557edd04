// Stand-in for Huawei's HMS push SDK (not served; the service can't be reached here): it keeps the application
// that HMS would show its screens from.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}
