/*
 * Posts an answer or hang-up operation for FlashChatActivity. It reports back through
 * showVideoOperateResult with the same operate value, the response code and the response data. The
 * request runs on the io scheduler and the result arrives on the main thread. unSubscribe clears
 * pending requests.
 */
package com.briveren.weilian.ui.chats.presenter;

import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.chats.contract.FlashChatContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FlashChatPresenter implements FlashChatContract.Presenter {
    private FlashChatContract.ContractView mView;
    private CompositeDisposable mDisposable;

    public FlashChatPresenter(FlashChatContract.ContractView view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    /**
     * 账号与会话由公共参数带上;请求失败时结果为null
     */
    @Override
    public void getVideoOperateRes(int operate, Map<String, String> params) {
        // Adds to the caller's map in place. operate is sent as its decimal string, so 1 becomes
        // "1".
        params.put("operate", String.valueOf(operate));
        mDisposable.add(ApiModel.getInstance()
                .getVideoOperateRes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showVideoOperateResult(operate, res.code, res.data),
                        e -> {
                            ExceptionUtils.handleException(e);
                            // -1 and null stand for a failed request, so the view still gets a
                            // call. For a hang-up, that call closes the screen.
                            mView.showVideoOperateResult(operate, -1, null);
                        }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mDisposable.clear();
    }
}
