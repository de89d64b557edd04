/*
 * Runs a one-shot task chosen by the int extra under TAG, then finishes. For value 1 it asks for
 * storage read permission and opens a single-image gallery with camera and a 3:5 crop. It uploads
 * the cropped file through UploadPresenter, and when a URL comes back it submits that URL for
 * review. Permission denial, gallery cancel, an empty upload result, an upload failure and the
 * submit result all end in finish.
 */
package com.briveren.weilian.ui.web;

import android.Manifest;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.basecontract.UploadFileContract;
import com.briveren.weilian.basecontract.UploadPresenter;
import com.briveren.weilian.constant.GlideEngine;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 无界面的中转页,由站内链接打开,做完TAG指定的事就关闭。
 * TAG=1:选一张图裁剪(3:5)后上传为主页封面,提交审核。
 */
public class EmptyActivity extends BaseCustomActivity implements UploadFileContract.View {
    /**
     * Extra key for the task type. If it is missing or holds any value other than 1, the activity
     * finishes at once.
     */
    public static final String TAG = "EmptyActivity.Tag.type";
    private UploadPresenter presenter;
    /**
     * Holds the permission and submit subscriptions; onDestroy clears it together with the
     * presenter's.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public int getContentView() {
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {
        // This activity is the upload view, so upload results come back through showImageUrls and
        // failedGetImageUrls.
        presenter = new UploadPresenter(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // For example, an intent without the extra reads as 0 and finishes before any permission
        // request.
        if (getIntent().getIntExtra(TAG, 0) != 1) {
            finish();
            return;
        }
        // RxPermissions emits a granted flag for the single permission, and the gallery opens only
        // when it is true.
        mDisposable.add(new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        selectFrontCover();
                    } else {
                        // The toast fills the permission description string with the gallery name
                        // and the storage permission text.
                        ToastUtils.showShort(getString(R.string.permission_show_desc, "图库", getString(R.string.sd_permission)));
                        finish();
                    }
                }));
    }

    private void selectFrontCover() {
        // Single mode with direct return hands back the picked image at once. Cropping is fixed at
        // 3:5 and the result is compressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(true)
                .withAspectRatio(3, 5)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 与我的页面重传背景图相同:上传type为1,提交审核type为3
                        File file = new File(result.get(0).getCutPath());
                        // Builds a multipart form with a type field and the image part from the
                        // crop output path, then keeps only the parts list that the presenter
                        // takes.
                        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("type", "1")
                                .addFormDataPart("imageFile", file.getName(),
                                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                                .build().parts();
                        // The loading dialog opens before the upload starts.
                        DialogLoadingUtil.showLoadingDialog(EmptyActivity.this);
                        presenter.uploadImage(parts);
                    }

                    @Override
                    public void onCancel() {
                        // Backing out of the gallery ends the activity with nothing uploaded.
                        finish();
                    }
                });
    }

    @Override
    public void showImageUrls(List<String> fileUrls) {
        // An upload that returns no URL ends with finish and no message.
        if (fileUrls == null || fileUrls.isEmpty()) {
            finish();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Only the first URL is submitted, matching the single picked image.
        params.put("imgUrls", fileUrls.get(0));
        params.put("type", "3");
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // Stored login ids are added only when non-empty, the same as in the VIP presenters.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        DialogLoadingUtil.showLoadingDialog(this);
        mDisposable.add(ApiModel.getInstance().commitRealHeadsToServer(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // Success shows the committed toast and other codes report the error. The
                    // activity finishes in both cases.
                    if (res.code == 100) {
                        ToastUtils.showShort(R.string.front_cover_committed);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                    finish();
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                    finish();
                }));
    }

    @Override
    public void failedGetImageUrls(Throwable e) {
        // An upload failure finishes without a message here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the presenter's subscriptions and this activity's are dropped, so no callback
        // reaches the destroyed activity.
        presenter.unSubscribe();
        mDisposable.clear();
    }
}
