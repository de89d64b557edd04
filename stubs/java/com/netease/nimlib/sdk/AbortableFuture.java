// Stand-in for the NetEase IM SDK: the pending result of a call that could be aborted (login).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
