/*
 * Runs the home screen's network requests through ApiModel, subscribing on the IO scheduler and
 * observing on the Android main thread, so view callbacks always run on the UI thread. Every
 * subscription goes into one CompositeDisposable, and unSubscribe clears it to drop pending
 * results. A response code of 100 is treated as success, although the club-membership and VIP
 * calls pass any code straight to the view. Errors from every request except the home-info one go
 * to ExceptionUtils with false, and the view does not see them. getHomeInfo chains a second
 * request for video-match info when the returned data says the flash-chat period is on.
 */
package com.briveren.weilian.ui.home.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.home.contract.HomeContract;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.View mView;
    /**
     * clear() on this container disposes current subscriptions but leaves it usable, so requests
     * started after unSubscribe are still tracked.
     */
    private CompositeDisposable mDisposable;

    public HomePresenter(HomeContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void loadFiles() {
        mDisposable.add(ApiModel.getInstance()
                .loadFiles(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // BuyVipPopupWindow读取
                    if (res.code == 100 && res.data != null) {
                        // Written only for code 100 with non-null data. Any other outcome leaves
                        // the previously stored JSON in place.
                        SPUtils.getInstance().put(Constant.LOAD_FILE_BEAN, GsonUtils.getInstance().toJson(res.data));
                    }
                }, e -> ExceptionUtils.handleException(e, false)));
    }

    @Override
    public void getHomeInfo(HashMap<String, String> params) {
        mDisposable.add(ApiModel.getInstance()
                .getRecommendHomeInfo(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The view is told first, for every response, and only then is the flash-chat
                    // flag checked.
                    mView.showHomeInfo(res.code, res.msg, res.data);
                    // 闪聊时段内展示视频匹配入口
                    if (res.code == 100 && res.data != null && NumberUtils.parseBoolean(res.data.getInFlashChatTime())) {
                        // The chained request is added to the same container, so unSubscribe
                        // cancels it too.
                        getVideoMatchInfo();
                    }
                }, e -> mView.failedShowHomeInfo(e)));
    }

    /**
     * 视频匹配入口信息
     */
    private void getVideoMatchInfo() {
        mDisposable.add(ApiModel.getInstance()
                .getVideoMatches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100) {
                        // data is passed without a null check, so the view may receive null even
                        // on code 100.
                        mView.showVideoMatchInfoVo(res.data);
                    }
                }, e -> ExceptionUtils.handleException(e, false)));
    }

    @Override
    public void getIsClubMember() {
        mDisposable.add(ApiModel.getInstance()
                .checkIsClubMember(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showClubMemberRes(res.code, res.data),
                        e -> ExceptionUtils.handleException(e, false)));
    }

    @Override
    public void getVipStatus() {
        mDisposable.add(ApiModel.getInstance()
                .checkVipStatus(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showVipStatusRes(res.code, res.data),
                        e -> ExceptionUtils.handleException(e, false)));
    }

    @Override
    public void getBarrageInfo() {
        mDisposable.add(ApiModel.getInstance()
                .getHomeBarrages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100) {
                        mView.showBarrageInfo(res.data);
                    }
                }, e -> ExceptionUtils.handleException(e, false)));
    }

    @Override
    public void getSemInfoVo(HashMap<String, String> params) {
        mDisposable.add(ApiModel.getInstance()
                .getSEMInfo(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showSemInfoVo(res.code == 100 ? res.data : null),
                        e -> ExceptionUtils.handleException(e, false)));
    }

    /**
     * 请求参数加上本地保存的accountId、sessionId
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        // Both values come from the default SP store. An empty or absent value is skipped below
        // rather than sent.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            // The caller's map is modified in place, so a map reused across calls keeps these
            // keys.
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // The map is built into the body after the session keys are added.
        return ApiModel.getRequestBody(params);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Disposes every pending request so that no callback reaches the view after this point.
        mDisposable.clear();
    }
}
