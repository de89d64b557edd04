package com.briveren.weilian.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide bus: screens register here for pay results, masked users, liked topics and the
 * WeChat Pay callback, and unregister when they go away. Used on the main thread.
 */
public class OnPayObserver {
    private static final List<OnPayResultListener> payResultListeners = new ArrayList<>();
    private static final List<OnMaskUserListener> maskUserListeners = new ArrayList<>();
    private static final List<OnMarkTopicListener> markTopicListeners = new ArrayList<>();
    private static final List<OnWxCallBack> wxCallBacks = new ArrayList<>();

    public static void registerPayResultTarget(OnPayResultListener listener) {
        if (!payResultListeners.contains(listener)) {
            payResultListeners.add(listener);
        }
    }

    public static void unRegisterPayResultTarget(OnPayResultListener listener) {
        payResultListeners.remove(listener);
    }

    /**
     * The live list of registered pay listeners.
     */
    public static List<OnPayResultListener> getPayResultListeners() {
        return payResultListeners;
    }

    /**
     * Listeners may unregister while being told, so a copy is walked.
     */
    public static void notifyPaySuccess(String type) {
        for (OnPayResultListener listener : new ArrayList<>(payResultListeners)) {
            listener.onPaySucceed(type);
        }
    }

    public static void registerMaskUserTarget(OnMaskUserListener listener) {
        if (!maskUserListeners.contains(listener)) {
            maskUserListeners.add(listener);
        }
    }

    public static void unRegisterMaskUserTarget(OnMaskUserListener listener) {
        maskUserListeners.remove(listener);
    }

    public static void notifyMaskedUser(String accountId) {
        for (OnMaskUserListener listener : new ArrayList<>(maskUserListeners)) {
            listener.onMaskedUser(accountId);
        }
    }

    public static void registerMarkTopicTarget(OnMarkTopicListener listener) {
        if (!markTopicListeners.contains(listener)) {
            markTopicListeners.add(listener);
        }
    }

    public static void unRegisterMarkTopicTarget(OnMarkTopicListener listener) {
        markTopicListeners.remove(listener);
    }

    /**
     * A copy, so a listener may unregister while the caller walks it.
     */
    public static List<OnMarkTopicListener> getMarkTopicListeners() {
        return new ArrayList<>(markTopicListeners);
    }

    public static void registerWXAPICallBackTarget(OnWxCallBack callBack) {
        if (!wxCallBacks.contains(callBack)) {
            wxCallBacks.add(callBack);
        }
    }

    public static void unRegisterWXAPICallBackTarget(OnWxCallBack callBack) {
        wxCallBacks.remove(callBack);
    }

    /**
     * Called from the WeChat Pay result screen with BaseResp.errCode.
     */
    public static void notifyWXAPIPayResponse(int payResult) {
        for (OnWxCallBack callBack : new ArrayList<>(wxCallBacks)) {
            callBack.onWXAPIPayResponse(payResult);
        }
    }
}
