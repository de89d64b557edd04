/*
 * Robolectric checks of app start. A launcher intent on a fresh install must lead to the welcome
 * screen, and an unhandled Rx error on an io thread must surface as a toast. The test API server
 * is started once for the class, before any test.
 */
package com.briveren.weilian;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.splash.activity.SplashLoginActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void aNewInstallGoesFromTheLauncherToTheWelcomePage() {
        // Confirms that Robolectric built the app's own Application, so its startup code ran.
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        AppRun.start(SplashActivity.class, launch);
        Activity[] next = new Activity[1];
        // Polls the main looper until the splash screen starts another activity, which AppRun.next
        // builds.
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        assertEquals(SplashLoginActivity.class, next[0].getClass());
    }

    /** K3: an error no stream takes, on an io thread, reaches the app's handler, which shows its toast on the main thread. */
    @Test
    public void anErrorOnAnIoThreadIsToasted() {
        // Subscribing with no error consumer leaves the error with nothing to take it.
        Observable.error(new IllegalStateException()).subscribeOn(Schedulers.io()).subscribe();
        // The toast is posted to the main thread, so the looper must be idled until it appears.
        AppRun.until(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
