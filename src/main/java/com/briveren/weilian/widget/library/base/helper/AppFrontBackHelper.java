/*
 * Counts started minus stopped activities across the application, calling onFront when the count
 * rises to 1 and onBack when it falls to 0. Only the start and stop callbacks change any state.
 * register should run before the first activity starts, because earlier starts are not counted.
 */
package com.briveren.weilian.widget.library.base.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells its listener when the app comes to the foreground (the first activity starts) and when it
 * goes to the background (the last started activity stops).
 */
public class AppFrontBackHelper {
    private OnAppStatusListener mOnAppStatusListener;
    /**
     * Each start adds one and each stop subtracts one: A starts (1, onFront), B starts (2), A
     * stops (1), B stops (0, onBack).
     */
    private int activityStartCount;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Comparing with exactly 1 fires onFront only on the step from 0, not for each further
            // activity.
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
