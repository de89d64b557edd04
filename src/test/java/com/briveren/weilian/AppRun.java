package com.briveren.weilian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import android.widget.EditText;

import com.briveren.weilian.server.ApiServer;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.widget.VerificationCodeInputView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support: the API stand-in on a loopback port with the app pointed at it, the main looper run
 * until something holds, and the activity the app started last built as Android would.
 */
public final class AppRun {
    private static ApiServer server;

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("weilian.api.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Frames run only as the clock moves on, so endless animations can't hold the looper; the task's
     * top activity is the one started, as Android reports it.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ShadowChoreographer.setPaused(true);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Logs in through the app's own phone-and-code screen, as OnePassUtil opens it, with the code the
     * server wrote to its log; gives the screen the app opens next.
     */
    public static Activity login(String mobile) {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("CanClose", "false").putExtra(LoginActivity.TAG_JUMP_MAIN, true);
        Activity login = start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.et_act_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_act_login_jump).performClick();
        // The code row shows once the app has the server's answer (and keeps the number the code went to).
        until(() -> ApiServer.lastSmsCode(mobile) != null && login.findViewById(R.id.rl_act_login_receive_code).isShown());
        VerificationCodeInputView code = login.findViewById(R.id.input_act_login_code);
        code.mEditText.setText(ApiServer.lastSmsCode(mobile));
        Activity[] next = new Activity[1];
        until(() -> (next[0] = next()) != null);
        return next[0];
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Builds the next activity the app asked Android to start, or null when none is waiting. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * After a test: ends its screens and drops the cached preference files, which outlive the test's
     * application in the same sandbox, so the next test's app neither finds them as top screens nor reads
     * the last user's session.
     */
    public static void fresh() {
        // Destroyed, so their screens' observers of the IM and the app leave too.
        for (Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            if (!a.isDestroyed()) {
                a.finish();
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        try {
            java.lang.reflect.Field f = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
