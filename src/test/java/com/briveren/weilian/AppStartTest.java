package com.briveren.weilian;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.splash.activity.SplashLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void aNewInstallGoesFromTheLauncherToTheWelcomePage() {
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        AppRun.start(SplashActivity.class, launch);
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        assertEquals(SplashLoginActivity.class, next[0].getClass());
    }
}
