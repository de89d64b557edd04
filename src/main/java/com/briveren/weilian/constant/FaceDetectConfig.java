/*
 * Initialises the face liveness SDK with the app's license and sets one fixed head-down action, so
 * every liveness check asks for the same move.
 */
package com.briveren.weilian.constant;

import android.content.Context;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Face liveness SDK setup, done before the liveness screen is opened.
 */
public class FaceDetectConfig {
    public static final String LICENSE_ID = "YOUR_FACE_LICENSE_ID";
    public static final String LICENSE_FILE_NAME = "idl-license.face-android";

    public static void initFaceSDKConfig(Context context) {
        FaceSDKManager.getInstance().initialize(context, LICENSE_ID, LICENSE_FILE_NAME);
        // The config is read after initialize, changed, then written back, so the SDK's other
        // defaults stay as they are.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 上下点头，与实名认证弹窗的提示一致
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        livenessList.add(LivenessTypeEnum.HeadDown);
        config.setLivenessTypeList(livenessList);
        // With random order off, the actions run in the order of the list.
        config.setLivenessRandom(false);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }
}
