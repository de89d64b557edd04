// Part of the NetEase IM SDK stand-in (no class of the SDK): a finished result whose callback, like the
// SDK's, runs on the main thread. Also posts the stand-in's observer events there.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public final class ResultFuture<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final int code;
    private final T result;

    private ResultFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<>(200, result);
    }

    public static <T> ResultFuture<T> failure(int code) {
        return new ResultFuture<>(code, null);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
