// Stand-in for the Baidu face liveness SDK (not served; its licensed native engine can't be had here). It keeps
// the settings; no licence is ever accepted, so no liveness check can pass here.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {
    private static FaceSDKManager instance;
    private FaceConfig faceConfig = new FaceConfig();

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /** Would check the licence file with the engine; without it the SDK stays unlicensed. */
    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    /** False: the engine that checks the licence is not here. */
    public boolean isLicensed() {
        return false;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    /** Frees the SDK; the next getInstance() starts afresh. */
    public static synchronized void release() {
        instance = null;
    }
}
