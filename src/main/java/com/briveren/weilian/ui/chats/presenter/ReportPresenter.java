/*
 * Loads the reported account's profile and submits topic or account reports. Each request body
 * gets the saved accountId and sessionId added. Both report kinds share commitReport, which closes
 * the loading dialog on every outcome and hands the result string to the view only for code 100.
 * mDisposable comes from ReportContract.Presenter, which also receives the view in its
 * constructor.
 */
package com.briveren.weilian.ui.chats.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.chats.contract.ReportContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 举报用户或动态;图片由UploadPresenter先上传
 */
public class ReportPresenter extends ReportContract.Presenter {
    /**
     * Local reference to the view, used by every callback in this class.
     */
    private ReportContract.View mReportView;

    public ReportPresenter(ReportContract.View view) {
        super(view);
        mReportView = view;
    }

    @Override
    public void getOtherAccountInfo(String accid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("targetAccountId", accid);
        // The reported account goes as targetAccountId. The loading dialog isn't touched on this
        // path, and errors only go to ExceptionUtils.
        mDisposable.add(ApiModel.getInstance()
                .getUserHomeData(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100) {
                        mReportView.showImpeachAccountInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    @Override
    public void impeachTopic(HashMap<String, String> params) {
        // The caller's map gains accountId and sessionId in place before the body is built.
        commitReport(ApiModel.getInstance().impeachTopic(getRequestBody(params)));
    }

    @Override
    public void impeachAccount(HashMap<String, String> params) {
        commitReport(ApiModel.getInstance().impeachAccount(getRequestBody(params)));
    }

    /**
     * 提交举报,结果"true"为成功
     */
    private void commitReport(Observable<ResultResponse<String>> observable) {
        // The request itself is built by the caller, so this method handles only scheduling and
        // result routing.
        mDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Closed before the code is checked, so the dialog goes away on success and on
                    // server error alike.
                    DialogLoadingUtil.closeLoadingDialog();
                    if (res.code == 100) {
                        mReportView.showReportResult(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                }));
    }

    /**
     * 请求参数加上本地保存的accountId、sessionId
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        // Each saved value is added only when non-empty, overwriting any key of the same name.
        // SPUtils gives an empty string for a missing key.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return ApiModel.getRequestBody(params);
    }
}
