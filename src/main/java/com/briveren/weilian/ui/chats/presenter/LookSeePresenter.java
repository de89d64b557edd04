/*
 * Loads one list for the chats screen through getChatsListData. A refresh loads from the start;
 * load more loads after a given last item. Each page goes to a separate view callback, so the view
 * can replace or append. Non-100 codes and failures go to the view rather than to ExceptionUtils.
 */
package com.briveren.weilian.ui.chats.presenter;

import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.chats.contract.LookSeeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 看过我 / 我看过的列表
 */
public class LookSeePresenter implements LookSeeContract.Presenter {
    private LookSeeContract.View mView;
    private CompositeDisposable mDisposable;

    public LookSeePresenter(LookSeeContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    /**
     * 刷新:不带lastId,从第一条开始
     */
    @Override
    public void getChatsListData(int type) {
        // An empty last id asks the server for the first page.
        mDisposable.add(ApiModel.getInstance()
                .getChatsListData(type, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100) {
                        mView.showRefreshChatsListInfo(res.data);
                    } else {
                        mView.showResponseErrorInfo(res.code, res.msg);
                    }
                }, e -> mView.showServerError()));
    }

    /**
     * 加载更多:page是列表类型(同getChatsListData的type),lastNo是上一页最后一条的id
     */
    @Override
    public void getChatsLoadMoreData(int page, String lastNo) {
        // Same request as a refresh. Only the lastNo argument and the view callback differ.
        mDisposable.add(ApiModel.getInstance()
                .getChatsListData(page, lastNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100) {
                        mView.showLoadMoreChatsListInfo(res.data);
                    } else {
                        // Refresh and load more share this error callback, so the view can't tell
                        // them apart from it.
                        mView.showResponseErrorInfo(res.code, res.msg);
                    }
                }, e -> mView.showServerError()));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mDisposable.clear();
    }
}
