/*
 * Submits video verification through the base contract presenter, which supplies mDisposable. It
 * adds the stored login ids to the caller's params, which hold the already-uploaded image
 * addresses, and posts them. The loading dialog is closed on both success and error, before the
 * view gets the code and message or the converted exception.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.VideoVerifyContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 视频认证;采集的图片由UploadPresenter先上传,拿到地址后提交认证
 */
public class VideoVerifyPresenter extends VideoVerifyContract.Presenter {
    /**
     * A reference to the view under the concrete contract type, used by both callbacks.
     */
    private VideoVerifyContract.View mVerifyView;

    public VideoVerifyPresenter(VideoVerifyContract.View view) {
        super(view);
        mVerifyView = view;
    }

    @Override
    public void verifyHumanHeads(HashMap<String, String> params) {
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // The caller's map gains the non-empty ids in place.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        mDisposable.add(ApiModel.getInstance()
                .setUserAuthAdd(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // The code and message pass through unchecked; the view decides whether
                    // verification succeeded.
                    mVerifyView.showVideoVerifyResult(res.code, res.msg);
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // The throwable is converted by ExceptionUtils before the view gets it, and
                    // the dialog is already closed.
                    mVerifyView.failShowVideoVerify(ExceptionUtils.handleException(e, false));
                }));
    }
}
