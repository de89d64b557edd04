/*
 * Walks the app as a user would and saves each screen as an image. newInstall follows the launcher
 * through every screen the app opens, tapping the welcome page's register button, until it reaches
 * the login screen or a screen that opens nothing more. storedSession logs a seeded user in
 * through the API and the login screen, then relaunches from the launcher with the stored session.
 * It captures the home cards and each tab. show lets the looper run, lays out the decor view at
 * the configured display size and writes the drawing to a numbered PNG.
 */
package com.briveren.weilian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the API stand-in on a loopback port, then the app as Android starts it:
 * MyApplication, the launcher, and each screen the app goes on to, printed and saved as a PNG under
 * target/screens. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts screenshots across calls, so file names sort in capture order.
     */
    private static int shot;

    @Test
    public void newInstall() {
        AppRun.server();
        // The user allows what the welcome page asks for (location, phone state).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity activity = AppRun.start(SplashActivity.class, launch);
        show(activity);
        // Ends when the login screen is reached or when no further screen is started.
        while (!(activity instanceof LoginActivity)) {
            Activity[] next = new Activity[1];
            try {
                AppRun.until(() -> (next[0] = AppRun.next()) != null);
            } catch (AssertionError stayed) {
                break;
            }
            activity = next[0];
            show(activity);
            View login = activity.findViewById(R.id.btn_splash_page_regist);
            // A screen that has the welcome page's register button gets a tap on it to move the
            // walk on; other screens are left to advance by themselves.
            if (login != null) {
                login.performClick();
            }
        }
    }

    @Test
    public void storedSession() throws Exception {
        AppRun.server();
        // A seeded user has looked at him, so his "seen me" page has a row; he stands where the seed users live.
        String session = AppRun.post("api/uc/login/mobile", "mobile", "13800000001", "code", AppRun.code("13800000001"))
                .getAsJsonObject("data").get("sessionId").getAsString();
        AppRun.post("user/other/view", "accountId", "100001", "sessionId", session, "viewAccountIds", "100004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5551);
        here.setLongitude(114.1);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // An enabled network provider with a last known fix lets the app read the location without
        // waiting for updates.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Activity main = AppRun.login("13800000004");
        show(main);
        // Finishing main keeps the stored session, so the launcher start below goes through the
        // splash routing for a logged-in user.
        main.finish();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        show(AppRun.start(SplashActivity.class, launch));
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        ViewGroup cards = next[0].findViewById(R.id.csv_fg_home_content);
        // The home card stack fills only after its data arrives, so the screenshot waits for a
        // first child.
        AppRun.until(() -> cards.getChildCount() > 0);
        show(next[0]);
        // the user taps each tab, and on the messages tab the "seen me" page
        View bar = next[0].findViewById(R.id.navigation_bar);
        for (String tab : new String[]{"动态", "消息", "看过我", "我的"}) {
            // That entry is looked up in the whole window rather than in the navigation bar.
            AppRun.clickText("看过我".equals(tab) ? next[0].getWindow().getDecorView() : bar, tab);
            System.out.println("TAB " + tab);
            show(next[0]);
        }
    }

    private static void show(Activity activity) {
        // Runs the main looper on wall time for 1.5 seconds so pending loads and posts can settle
        // before the capture.
        long settle = System.currentTimeMillis() + 1500;
        AppRun.until(() -> System.currentTimeMillis() > settle);
        System.out.println("SCREEN: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out explicitly at the display's pixel size, so the decor view has
        // bounds to draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, a third capture of MainActivity is saved as 03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.out.println("  saved " + file);
    }
}
