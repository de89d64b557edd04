/*
 * Loads and saves the user's profile through the base contract presenter, which supplies
 * mDisposable. Both calls close the shared loading dialog on every result and on every error,
 * before telling the view. Loading checks for code 100 and turns errors into a display message.
 * Saving passes any code through to the view.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.EditInfoContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 编辑资料;相册图片由UploadPresenter先上传
 */
public class EditInfoPresenter extends EditInfoContract.Presenter {
    /**
     * A second reference to the view under the concrete contract type, used by all callbacks here.
     */
    private EditInfoContract.View mEditView;

    public EditInfoPresenter(EditInfoContract.View view) {
        super(view);
        mEditView = view;
    }

    @Override
    public void getUserDetailInfo() {
        // Uses the base request body, so no caller parameters are sent.
        mDisposable.add(ApiModel.getInstance()
                .getUserInfo(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // 100 is the success code. Any other code sends the server message to the same
                    // failure callback used for network errors.
                    if (res.code == 100) {
                        mEditView.showUserDetailInfo(res.data);
                    } else {
                        mEditView.failedGetUserDetail(res.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // The throwable becomes a display string, so the view receives text in both
                    // failure cases.
                    mEditView.failedGetUserDetail(ExceptionUtils.handleException(e, false).getDisplayMessage());
                }));
    }

    @Override
    public void updateUserInfo(HashMap<String, String> params) {
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            // The caller's map is changed in place: the stored ids are added when present.
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        mDisposable.add(ApiModel.getInstance()
                .updateUserInfoFromServer(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // serviceException runs for every response, including code 100. The view then
                    // always gets the code and message.
                    ExceptionUtils.serviceException(res.code, res.msg);
                    mEditView.showEditUserInfoResult(res.code, res.msg);
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // The error goes to handleException first. The view then receives the raw
                    // throwable, not a message.
                    ExceptionUtils.handleException(e);
                    mEditView.failedEditUserInfo(e);
                }));
    }
}
