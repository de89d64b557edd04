/*
 * Uncaught-exception handler that logs the throwable followed by one stack frame per line under
 * the tag "crash", then kills the current process without passing the error to any other handler.
 */
package com.briveren.weilian.base.app;

import android.util.Log;

public class OwnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StackTraceElement[] stackArray = throwable.getStackTrace();
        StringBuilder sb = new StringBuilder(throwable.toString());
        if(stackArray != null && stackArray.length > 0) {
            for (StackTraceElement aStackArray : stackArray) {
                sb.append("\n").append(aStackArray.toString());
            }
        }
        Log.e("crash", sb.toString());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
