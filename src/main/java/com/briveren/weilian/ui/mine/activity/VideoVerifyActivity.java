/*
 * Shows the user's video verification status and, when that status allows it, starts a
 * face-liveness check once camera and storage permissions are held. The status string comes from
 * the intent, then from saved state, then from stored preferences. It is matched against the
 * VideoVerifyStatus string array to set the button's text and enabled state and the result label.
 * Pressing the button checks three permissions, asks for any that are missing, and then either
 * opens CustomFaceLivenessActivity or shows a popup naming the refused ones. A successful liveness
 * result is passed back to the caller and closes this screen.
 */
package com.briveren.weilian.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.constant.FaceDetectConfig;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.popup.PermissionSetPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class VideoVerifyActivity extends BaseCustomActivity {

    /**
     * Key for the status string in both the launch intent and the saved state.
     */
    public static final String TAG = VideoVerifyActivity.class.getSimpleName();

    @BindView(R.id.tv_act_video_verify_hint)
    TextView tvVerifyHint;                   //开通视频验证提示
    @BindView(R.id.view_act_video_verify_sign_back)
    View viewSignBack;                       //招牌图所在的布局
    @BindView(R.id.iv_act_video_verify_sign_icon)
    ImageView ivSignIcon;                    //招牌图标
    @BindView(R.id.tv_act_video_verify_sign_hint)
    TextView tvSignHint;                     //招牌提示
    @BindView(R.id.view_act_video_verify_like_back)
    View viewLikeBack;                       //点赞所在的布局
    @BindView(R.id.iv_act_video_verify_like_icon)
    ImageView ivLikeIcon;                    //点赞图标
    @BindView(R.id.tv_act_video_verify_like_count)
    TextView tvLikeCount;                    //点赞次数
    @BindView(R.id.view_act_video_verify_recom_back)
    View viewRecommendBack;                  //推荐所在的布局
    @BindView(R.id.iv_act_video_verify_recom_icon)
    ImageView ivRecommendIcon;               //推荐图标
    @BindView(R.id.tv_act_video_verify_recom_hint)
    TextView tvRecommendHint;                //推荐提示
    @BindView(R.id.tv_act_video_verify_verify_btn)
    TextView tvVerifyBtn;                    //验证按钮
    @BindView(R.id.tv_act_video_verify_result)
    TextView tvVerifyResult;                 //验证结果

    /**
     * Expected to equal one of the VideoVerifyStatus array entries; any other value falls to the
     * default branch of setVideoVerifyStatus.
     */
    private String videoVerifyStatus;
    /**
     * Created in initView and used only when the verify button is pressed.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle == null) {
            videoVerifyStatus = getIntent().getStringExtra(TAG);
        } else {
            videoVerifyStatus = bundle.getString(TAG);
        }

        // When neither the intent nor the saved state carries a status, the stored login status is
        // used.
        if(TextUtils.isEmpty(videoVerifyStatus)){
            videoVerifyStatus = SPUtils.getInstance().getString("key_login_user_video_status");
        }

        // With no status from any source the screen closes. finish only schedules the close, so
        // the later setup steps still run; initData skips the status display for a null value.
        if(TextUtils.isEmpty(videoVerifyStatus)){
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_video_verify;
    }

    @Override
    public void initView() {
        initHeader();
        initPermissionUtil();
        // Face SDK settings are prepared here, before the button can start the liveness screen.
        FaceDetectConfig.initFaceSDKConfig(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        if(videoVerifyStatus != null) {
            setVideoVerifyStatus(videoVerifyStatus);
        }
    }

    private void initHeader() {
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, view -> finish());
        setHeaderTitle(R.string.video_verify);
    }

    private void initPermissionUtil() {
        rxPermissions = new RxPermissions(this);
    }

    private void setVideoVerifyStatus(String status) {
        // Each branch compares against a fixed index of this array, so reaching the fourth
        // comparison needs at least four entries in the order noted below.
        String[] videoVerifyStatus = getResources().getStringArray(R.array.VideoVerifyStatus);
        // status[0] 未审核  status[1] 审核中
        // status[2] 已认证  status[3] 审核未通过
        if (TextUtils.equals(status, videoVerifyStatus[0])){
            // The button is enabled only for the not-yet-reviewed and rejected states; in the
            // rejected state it is relabelled for a new review.
            tvVerifyBtn.setEnabled(true);
            tvVerifyBtn.setText(R.string.verify_immediately);
            tvVerifyResult.setText(R.string.not_verify);
        }else if (TextUtils.equals(status, videoVerifyStatus[1])){
            tvVerifyBtn.setEnabled(false);
            tvVerifyBtn.setText(R.string.verify_immediately);
            tvVerifyResult.setText(R.string.under_review);
        }else if (TextUtils.equals(status, videoVerifyStatus[2])){
            tvVerifyBtn.setEnabled(false);
            tvVerifyBtn.setText(R.string.verify_complete);
            tvVerifyResult.setText(R.string.had_verify);
        }else if (TextUtils.equals(status, videoVerifyStatus[3])){
            tvVerifyBtn.setEnabled(true);
            tvVerifyBtn.setText(R.string.re_examination);
            tvVerifyResult.setText(R.string.verify_failed);
        }else {
            // An unknown status disables the button and blanks the result label.
            tvVerifyBtn.setEnabled(false);
            tvVerifyBtn.setText(R.string.verify_immediately);
            tvVerifyResult.setText("");
        }
    }

    @OnClick(R.id.tv_act_video_verify_verify_btn)
    public void doVedioVerify(View view){
        requestPermissionsBeforeVerify();
    }

    private void requestPermissionsBeforeVerify(){
        String[] permissions;
        // These flags are read before any request and reused afterwards to name what was missing.
        boolean isCameraGranted = PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA);
        boolean isRSDGranted = PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isWSDGranted = PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(isCameraGranted && isRSDGranted && isWSDGranted){
            gotoVideoVerify();
        }else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // requestEachCombined emits one combined result for all three permissions, and that
            // result is granted only if every one of them is granted.
            rxPermissions.requestEachCombined(permissions)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            gotoVideoVerify();
                        }else {
                            String name = getString(R.string.video_verify);
                            StringBuilder sb = new StringBuilder();
                            // Example: camera refused and both storage permissions held yields
                            // only the camera name. When camera and storage are both missing, the
                            // two names are joined by "、" and the trailing separator is removed.
                            if (!isCameraGranted){
                                sb.append(getString(R.string.camera_permission)).append("、");
                            }
                            if (!isRSDGranted || !isWSDGranted){
                                sb.append(getString(R.string.sd_permission)).append("、");
                            }
                            if (sb.length() > 0){
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            // The popup text is the permission_show_desc format filled with the
                            // feature name and the list of missing permissions.
                            showPermissionPop(getString(R.string.permission_show_desc, name, String.valueOf(sb)));
                        }
                    });
        }
    }

    private void showPermissionPop(CharSequence content){
        PermissionSetPopup popup = new PermissionSetPopup(this);
        popup.setContent(content);
        popup.showPopupWindow();
    }

    private void gotoVideoVerify(){
        // 106 is the request code that onActivityResult matches.
        startActivityForResult(CustomFaceLivenessActivity.class, 106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful liveness run with this request code reports RESULT_OK to the caller
        // and closes the screen; a cancel or failure leaves it open.
        if (requestCode == 106 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
