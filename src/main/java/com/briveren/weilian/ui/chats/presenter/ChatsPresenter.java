/*
 * Fetches the message statistics and the quick-recommendation data through ApiModel, using the
 * base request body. Each request runs on the io scheduler and returns on the main thread.
 * Successful data goes to StatisticsContract.View. Both subscriptions share one
 * CompositeDisposable, which unSubscribe clears so pending callbacks never reach the view.
 */
package com.briveren.weilian.ui.chats.presenter;

import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.chats.contract.StatisticsContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息页头部统计和超级曝光
 */
public class ChatsPresenter implements StatisticsContract.Presenter {
    private StatisticsContract.View mView;
    private CompositeDisposable mDisposable;

    public ChatsPresenter(StatisticsContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getMessageStatisticsInfo() {
        // Errors here go to handleException with false, unlike getQuickrecDate, which uses the
        // one-argument form.
        mDisposable.add(ApiModel.getInstance()
                .getMsgStatisticsFromServer(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Statistics data is passed on even if null. A non-100 code only goes to
                    // ExceptionUtils, and the view is not told.
                    if (res.code == 100) {
                        mView.showMessageStatisticsInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> ExceptionUtils.handleException(e, false)));
    }

    @Override
    public void getQuickrecDate() {
        mDisposable.add(ApiModel.getInstance()
                .getQuickRecData(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Here both code 100 and non-null data are required. A code of 100 with null
                    // data still goes to serviceException.
                    if (res.code == 100 && res.data != null) {
                        mView.showQuickrecDate(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mDisposable.clear();
    }
}
