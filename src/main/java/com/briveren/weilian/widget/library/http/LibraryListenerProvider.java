/*
 * Process-wide holder for two optional callbacks, reached through a single instance built on first
 * use. One is the error-code listener that ExceptionUtils.serviceException notifies, and the other
 * is a params listener that returns a String map. Each setter replaces any earlier listener, and
 * passing null removes the error-code listener, after which serviceException falls back to its
 * toast.
 */
package com.briveren.weilian.widget.library.http;

import java.util.Map;

public class LibraryListenerProvider {
     private static LibraryListenerProvider provider;
     private LibraryListenerProvider(){}
     /**
      * Double-checked: the lock is taken only while no instance exists, and the second null test
      * stops two threads from each creating one.
      */
     public static LibraryListenerProvider getInstance() {
         if (provider == null) {
             synchronized (LibraryListenerProvider.class) {
                 if (provider == null) {
                     provider = new LibraryListenerProvider();
                 }
             }
         }
         return provider;
     }

    private OnServiceResponseErrorCodeListener onServiceResponseErrorCodeListener;

    public interface OnServiceResponseErrorCodeListener{
         void onResponseErrorCode(int code);
    }
    public OnServiceResponseErrorCodeListener getOnServiceResponseErrorCodeListener() {
        return onServiceResponseErrorCodeListener;
    }
    public void setOnServiceResponseErrorCodeListener(OnServiceResponseErrorCodeListener onServiceResponseErrorCodeListener) {
        this.onServiceResponseErrorCodeListener = onServiceResponseErrorCodeListener;
    }

    private OnParamsListener onParamsListener;
    public interface OnParamsListener{
        Map<String,String> getCommentParams();
    }
    public OnParamsListener getOnParamsListener() {
        return onParamsListener;
    }
    public void setOnParamsListener(OnParamsListener onParamsListener) {
        this.onParamsListener = onParamsListener;
    }
}
