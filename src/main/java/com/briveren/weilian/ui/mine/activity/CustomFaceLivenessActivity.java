package com.briveren.weilian.ui.mine.activity;

import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;

/**
 * 活体采集页(请求码106)。采集要由人脸SDK的授权引擎完成;未授权时提示不可用,
 * 关闭后调用方收到RESULT_CANCELED,认证不会通过。
 */
public class CustomFaceLivenessActivity extends BaseCustomActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_face_liveness;
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.face_liveness_title);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        setResult(RESULT_CANCELED);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        TextView tvTip = findViewById(R.id.tv_act_face_liveness_tip);
        tvTip.setText(FaceSDKManager.getInstance().isLicensed() ? R.string.face_liveness_action : R.string.face_liveness_unavailable);
    }
}
