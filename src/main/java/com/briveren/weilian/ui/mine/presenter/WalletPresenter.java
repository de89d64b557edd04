/*
 * Fetches the user's pocket information for the wallet view. The caller's parameter map gets the
 * stored login accountId and sessionId added, is sent as a request body on an IO thread, and the
 * result or error comes back to the view on the main thread after the loading dialog is closed.
 * Each request's Disposable is kept in one CompositeDisposable so that unSubscribe can cancel all
 * pending requests together.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.UserPocketBean;
import com.briveren.weilian.ui.mine.contract.WalletContract;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class WalletPresenter implements WalletContract.Presenter {
	private WalletContract.View mView;
	private CompositeDisposable mDisposable;

	public WalletPresenter(WalletContract.View view) {
		this.mView = view;
		mDisposable = new CompositeDisposable();
	}

	@Override
	public void queryPocketInfo(HashMap<String, String> params) {

		String accountId = SPUtils.getInstance().getString("key_login_accountId");
		String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

		// Empty stored values are skipped, so a logged-out user sends only the caller's own keys;
		// the caller's map itself gains these entries.
		if (!StringUtils.isEmpty(accountId)) {
			params.put("accountId", accountId);
		}
		if (!StringUtils.isEmpty(sessionId)) {
			params.put("sessionId", sessionId);
		}

		RequestBody requestBody = ApiModel.getRequestBody(params);

		ApiModel.getInstance()
				.getUserPocketInfoRes(requestBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultResponse<UserPocketBean>>() {

					@Override
					public void onSubscribe(Disposable d) {
						mDisposable.add(d);
					}

					@Override
					public void onNext(ResultResponse<UserPocketBean> resultResponse) {
						// The dialog is closed on both the success and the error path, and the
						// view is left to judge the response code.
						DialogLoadingUtil.closeLoadingDialog();
						mView.showQueryPocketInfo(resultResponse.code, resultResponse.msg, resultResponse.data);
					}

					@Override
					public void onError(Throwable e) {
						DialogLoadingUtil.closeLoadingDialog();
						mView.failedConnectServer(e);
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void unSubscribe() {
		// clear disposes the tracked requests but keeps the container usable, so queryPocketInfo
		// can still be called afterwards.
		mDisposable.clear();
	}
}
