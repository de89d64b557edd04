/*
 * Runs the last step of face liveness verification. When the liveness callback delivers the
 * captured image bytes, the page uploads them through the presenter, then submits the first
 * returned image URL for verification. It tells its caller about success only through RESULT_OK.
 * The presenter carries both requests and calls back into the View methods here; it is created in
 * initView and unsubscribed in onDestroy.
 */
package com.briveren.weilian.ui.mine.activity;

import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ILivenessCallback;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.ui.mine.contract.VideoVerifyContract;
import com.briveren.weilian.ui.mine.presenter.VideoVerifyPresenter;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.HttpException;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 活体采集页(请求码106)。采集要由人脸SDK的授权引擎完成;未授权时提示不可用,
 * 关闭后调用方收到RESULT_CANCELED,认证不会通过。采集完成后上传图片并提交认证,成功返回RESULT_OK。
 */
public class CustomFaceLivenessActivity extends BaseCustomActivity implements VideoVerifyContract.View, ILivenessCallback {
    private VideoVerifyContract.Presenter presenter;

    @Override
    public int getContentView() {
        return R.layout.activity_face_liveness;
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.face_liveness_title);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        // This is set before anything else, so every exit except a successful verification leaves
        // the caller with RESULT_CANCELED, including the header back button; only
        // showVideoVerifyResult replaces it.
        setResult(RESULT_CANCELED);
        presenter = new VideoVerifyPresenter(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        TextView tvTip = findViewById(R.id.tv_act_face_liveness_tip);
        // The tip text is picked once from the SDK license state, when data is loaded.
        tvTip.setText(FaceSDKManager.getInstance().isLicensed() ? R.string.face_liveness_action : R.string.face_liveness_unavailable);
    }

    @Override
    public void onLivenessCompletion(byte[] image) {
        // Builds a form with the field type set to "1" and the image bytes as file face.jpg; only
        // its parts are kept and handed to the presenter, whose reply arrives in showImageUrls.
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "1")
                .addFormDataPart("imageFile", "face.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), image))
                .build().parts();
        DialogLoadingUtil.showLoadingDialog(this);
        presenter.uploadImage(parts);
    }

    @Override
    public void showImageUrls(List<String> fileUrls) {
        HashMap<String, String> params = new HashMap<>();
        // Only the first uploaded URL is submitted, under the key imgUrls.
        params.put("imgUrls", fileUrls.get(0));
        DialogLoadingUtil.showLoadingDialog(this);
        presenter.verifyHumanHeads(params);
    }

    @Override
    public void failedGetImageUrls(Throwable e) {
        // 上传失败的提示已由UploadPresenter给出,留在本页
    }

    @Override
    public void showVideoVerifyResult(int state, String msg) {
        if (state == ExceptionUtils.CODE_SUCCESS) {
            setResult(RESULT_OK);
            finish();
        } else {
            // A failed state is wrapped in an exception so it reuses the same toast as a request
            // failure, with msg as its text.
            failShowVideoVerify(new IllegalStateException(msg));
        }
    }

    @Override
    public void failShowVideoVerify(Throwable throwable) {
        // An HttpException shows its display message; any other throwable shows its own message.
        ToastUtils.showRoundRectToast(throwable instanceof HttpException
                ? ((HttpException) throwable).getDisplayMessage() : throwable.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
    }
}
