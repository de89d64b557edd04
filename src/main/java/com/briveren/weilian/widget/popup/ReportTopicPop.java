/*
 * Bottom sheet of topic actions; callers set the topic's author id and topic id before showing it.
 * Each show compares the author with the logged-in account: others' topics get report and
 * not-interested, one's own gets delete. Report opens ReportActivity. Not-interested and delete
 * both go through doTopicAction, which dismisses first, then posts the topic id with the stored
 * login credentials and tells the listener on success.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.BaseCustomPopupWindow;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.chats.activity.ReportActivity;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 动态的"更多"菜单（底部弹出）：别人的动态可举报、不感兴趣，自己的动态可删除
 */
public class ReportTopicPop extends BaseCustomPopupWindow {
    /**
     * Author of the current topic; compared with the logged-in id in showAtLocation and passed on
     * to ReportActivity and to the listener.
     */
    private String mAccountId;
    private String mTopicId;
    private OnLoatheTopicListener onLoatheTopicListener;

    public ReportTopicPop(Activity activity) {
        super(activity);
    }

    public void setmAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public void setOnLoatheTopicListener(OnLoatheTopicListener onLoatheTopicListener) {
        this.onLoatheTopicListener = onLoatheTopicListener;
    }

    @Override
    public int setContentViewLayoutRes() {
        return R.layout.pop_report_topic_layout;
    }

    @Override
    public void beforeSetContentView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background with focusable and outside-touchable set lets outside taps and the
        // back key close the sheet.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void afterSetContentView() {
        View view = getContentView();
        view.findViewById(R.id.tv_pop_report_topic_report).setOnClickListener(v -> {
            // Launched with the author and topic ids current at tap time; the sheet closes right
            // after.
            ReportActivity.launcherReport(mActivity, mAccountId, mTopicId);
            dismiss();
        });
        // Both requests are built at tap time from the current ids; the boolean only changes the
        // success toast text.
        view.findViewById(R.id.tv_pop_report_topic_loathe).setOnClickListener(v ->
                doTopicAction(ApiModel.getInstance().loatheTopic(getTopicBody()), false));
        view.findViewById(R.id.tv_pop_report_topic_delete).setOnClickListener(v ->
                doTopicAction(ApiModel.getInstance().doDeleteTopic(getTopicBody()), true));
        view.findViewById(R.id.tv_pop_report_topic_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public float getBgAlpha() {
        return 0.6f;
    }

    /**
     * 每次弹出按当前动态的作者决定显示哪些项
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // TextUtils.equals treats two nulls as equal, so with no author id and no logged-in id the
        // delete item shows.
        boolean isMine = TextUtils.equals(mAccountId, MyApplication.getUserAccountId());
        View view = getContentView();
        view.findViewById(R.id.tv_pop_report_topic_report).setVisibility(isMine ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_pop_report_topic_loathe).setVisibility(isMine ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_pop_report_topic_delete).setVisibility(isMine ? View.VISIBLE : View.GONE);
        // Visibility is set before super.showAtLocation, so the sheet measures with the right
        // items.
        super.showAtLocation(parent, gravity, x, y);
    }

    private RequestBody getTopicBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", mTopicId);
        // Login values are read from SPUtils at call time. topicId is put even when it is null,
        // while empty credentials are left out.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        return ApiModel.getRequestBody(map);
    }

    /**
     * 不感兴趣或删除，成功后交给监听方从列表里移除
     */
    private void doTopicAction(Observable<ResultResponse<String>> request, boolean isDelete) {
        // The ids are copied before the request because the popup's fields can be reassigned for
        // another topic while the request runs.
        String accountId = mAccountId;
        String topicId = mTopicId;
        // Dismissed before subscribing, so the sheet closes at once whatever the outcome.
        dismiss();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(ResultResponse<String> response) {
                        // On any code other than 100, the toast and the listener are skipped.
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                            return;
                        }
                        ToastUtils.showShort(isDelete ? "已删除" : "将减少此类内容推荐");
                        // 两种都让监听方移除该动态(详情页把它作为删除的动态id返回)
                        if (onLoatheTopicListener != null) {
                            onLoatheTopicListener.OnSucceedLoatheTopic(accountId, topicId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only reported; the sheet is already closed and the listener
                        // is not told.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface OnLoatheTopicListener {
        void OnSucceedLoatheTopic(String accountId, String topicId);

        void OnDeleteTopic(String accountId, String topicId);
    }
}
