/*
 * Runs a background timer that, while MyApplication.isAlwaysConnect is true, asks the server
 * whether a newer app version exists and, when it does, shows an update popup over a resumed
 * activity. Polling starts in onCreate and stops in onDestroy. The Timer thread fires each check,
 * the request runs on the RxJava io scheduler, and the result is handled on the main thread.
 * Clients that bind receive a WorkBinder that hands back this service instance.
 */
package com.briveren.weilian.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.AppUpdateBean;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.popup.AppUpdatePop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 *描述：定时请求的后台逻辑处理核心类
 **/
public class LoopRequestService extends Service {

    private WorkBinder mBinder;    //服务内部类
    private Timer mTimer;

    /**
     * 2*60*1000 = 120000 ms is the period between checks after the first one.
     */
    private final long durationPolling = 2*60*1000; //轮询间隔


    @Override
    public void onCreate() {
        super.onCreate();

        mBinder = new WorkBinder();

        // The first check runs 10 s after creation and then every 120000 ms, for as long as the
        // service lives.
        startPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    //开始轮询
    private void startPolling() {
        // Cancels any existing timer first, so calling this again never leaves two timers polling
        // at once. A cancelled Timer cannot take new tasks, which is why a fresh one is created
        // below.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. When the flag is false, this tick is skipped and
                // the next one comes 120000 ms later.
                if (MyApplication.isAlwaysConnect) {
                    //版本更新
                    checkVersionUpdate();
                }
            }
        }, 10 * 1000, durationPolling);
    }


    private void checkVersionUpdate() {
        // The request is subscribed on the io scheduler and observed on the main thread because
        // onNext builds and shows a popup window, which must happen on the UI thread.
        ApiModel.getInstance()
                .checkVersionUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<AppUpdateBean>>() {
                    @Override
                    public void onNext(ResultResponse<AppUpdateBean> appUpdateBeanResultResponse) {
                        // Acts only when the response reports a newer version and no APK download
                        // is already running.
                        if (InstallUtils.isNewVersion(appUpdateBeanResultResponse.data)
                                && !ApkDownloadUtils.getInstance().isDownloading()) {

                            //需要更新
                            for (Activity activity : MyApplication.activities) {
                                // Only BaseCustomActivity instances that are currently resumed
                                // qualify, so the popup attaches to a screen the user can see.
                                if (activity instanceof BaseCustomActivity
                                        && ((BaseCustomActivity) activity).isActResumed()) {

                                    // An empty PopShowingTagList is the gate against stacking a
                                    // second update popup on one already showing.
                                    if (AppUpdatePop.PopShowingTagList.isEmpty()) {
                                        AppUpdatePop appupdatePop = new AppUpdatePop(activity);
                                        appupdatePop.setAppUpdateBean(appUpdateBeanResultResponse.data);
                                        appupdatePop.showPopupWindow();
                                    }
                                }
                            }
                        }
                    }

                    // Errors are dropped silently; the next timer tick simply tries again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    // 四个生命周期方法：

    //外部 Activity 与 Service 绑定时时调用
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    //Activity 与 Service 重新绑定的时候调用
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    //Activity 与 Service 解除绑定的时候调用
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    //销毁service回调方法
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, so checkVersionUpdate no longer runs once the
        // service is gone.
        stopPolling();
    }


    /**
     * 停止轮询
     */
    private void stopPolling() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * 自定义的内部类
     */
    public class WorkBinder extends Binder { // 实现IBinder接口，可以在service中返回 WorkBinder 实例，用于和调用者交互
        /**
         * Package-private, so only callers in this package can reach the service object through
         * the binder.
         */
        LoopRequestService getService() { // 提供 getService() 方法给调用者
            return LoopRequestService.this; // 返回本地服务
        }
    }

}
