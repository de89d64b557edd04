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
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        STARTED.add(a);
        return a;
    }

    /** Every screen built here: one that finished itself stays alive until destroyed. */
    private static final java.util.List<Activity> STARTED = new java.util.ArrayList<>();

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
        // the code is typed once the app has taken the server's answer (the code panel shows)
        until(() -> ApiServer.lastSmsCode(mobile) != null
                && login.findViewById(R.id.rl_act_login_receive_code).getVisibility() == android.view.View.VISIBLE);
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
     * A new test starts clean of what an earlier one left in statics: the app's open screens,
     * the preferences the app wrote (they outlive a test in memory; a new install has none) and ButterKnife's click debounce.
     */
    public static void fresh() {
        // Destroyed, so their screens' observers of the IM and the app leave too.
        STARTED.addAll(com.blankj.utilcode.util.ActivityUtils.getActivityList());
        for (Activity a : STARTED) {
            if (!a.isDestroyed()) {
                a.finish();
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        STARTED.clear();
        com.briveren.weilian.base.app.MyApplication.activities.clear();
        try {
            java.lang.reflect.Field f = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            f.setAccessible(true);
            java.util.Map<?, ?> sps = (java.util.Map<?, ?>) f.get(null);
            for (Object sp : sps.values()) {
                ((com.blankj.utilcode.util.SPUtils) sp).clear(true);
            }
            sps.clear();
            // the picture library keeps its own handles, stale in the next test's application
            f = com.luck.picture.lib.tools.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        debounced();
    }

    /** Ends ButterKnife's click debounce, as the time between two taps of a user does. */
    private static void debounced() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks as a user would: after what is due on the main looper has run and the last tap's debounce is over. */
    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void tap(android.view.View v) {
        ShadowLooper.idleMainLooper();
        debounced();
        v.performClick();
    }

    /**
     * Types the phone and, once the screen shows its code field (the app has taken the send answer),
     * the code the server sent, into a login screen the app opened.
     */
    public static void typeLogin(Activity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_act_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_act_login_jump).performClick();
        until(() -> ApiServer.lastSmsCode(mobile) != null
                && login.findViewById(R.id.rl_act_login_receive_code).getVisibility() == android.view.View.VISIBLE);
        ((VerificationCodeInputView) login.findViewById(R.id.input_act_login_code)).mEditText.setText(ApiServer.lastSmsCode(mobile));
    }

    /** As login, waiting for the code field before typing the code. */
    public static Activity signIn(String mobile) {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("CanClose", "false").putExtra(LoginActivity.TAG_JUMP_MAIN, true);
        typeLogin(start(LoginActivity.class, intent), mobile);
        Activity[] next = new Activity[1];
        until(() -> (next[0] = next()) != null);
        return next[0];
    }

    /** Clicks the view showing this text, or the nearest clickable parent of it (tab bars, menu rows). */
    public static void clickText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        android.view.View v = found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    /** A part of the API stand-in's store (users, topics, actions, seed...) that test code may read or add to. */
    @SuppressWarnings("unchecked")
    public static <T> T store(String name) {
        try {
            java.lang.reflect.Field f = ApiServer.class.getDeclaredField("store");
            f.setAccessible(true);
            Object st = f.get(server());
            java.lang.reflect.Field g = st.getClass().getDeclaredField(name);
            g.setAccessible(true);
            return (T) g.get(st);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks the API stand-in for an SMS code for the number, as the app does, and reads it from the server. */
    public static String code(String mobile) throws Exception {
        post("api/uc/smscode/send", "mobile", mobile);
        return ApiServer.lastSmsCode(mobile);
    }

    /** A form post to the API stand-in, as another user's client would make it. */
    public static com.google.gson.JsonObject post(String path, String... kv) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(kv[i + 1]);
        }
        c.getOutputStream().write(b.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
