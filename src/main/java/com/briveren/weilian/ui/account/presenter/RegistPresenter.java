/*
 * Submits the registration map through ApiModel after adding the saved accountId and sessionId.
 * The request runs on the io scheduler, and a code-100 result's data goes to the view on the main
 * thread. On a non-100 code or an error, it closes the loading dialog and lets ExceptionUtils
 * report. On success the dialog stays open.
 */
package com.briveren.weilian.ui.account.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.account.contract.RegistContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RegistPresenter implements RegistContract.Presenter {
    private RegistContract.View mView;
    private CompositeDisposable mDisposable;

    public RegistPresenter(RegistContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getRegistInfo(HashMap<String, String> params) {
        // The caller's map is modified in place. Existing accountId or sessionId keys are
        // overwritten when saved values exist, and left untouched when the saved value is empty.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        mDisposable.add(ApiModel.getInstance()
                .getRegistInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only code 100 reaches the view. The data string is passed without a null
                    // check.
                    if (res.code == 100) {
                        // 加载框由注册成功后的俱乐部查询关闭
                        mView.showRegistSuccessInfo(res.data);
                    } else {
                        DialogLoadingUtil.closeLoadingDialog();
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    // Network or parsing errors end here. The view gets no callback in this case,
                    // nor on a non-100 code, so it must not wait for one.
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Cancels a registration still in flight. The presenter stays reusable afterward.
        mDisposable.clear();
    }
}
