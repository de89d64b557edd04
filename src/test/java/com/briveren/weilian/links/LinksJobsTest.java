/*
 * Checks where the app sends the user from push clicks, fdj links, a web page's bridge and IM
 * alert notifications. It also checks the update poll, the handling of RxJava errors, location
 * reports and a club popup queued in the background. Most tests launch or log in through AppRun
 * against its server, then read Robolectric's queue of started activity intents through started(),
 * which drains the whole queue and keeps the last match. The static field at holds the activity
 * push clicks are sent from, and preferences are cleared before each test so it starts logged out.
 */
package com.briveren.weilian.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.medal.MedalAcitvity;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.ui.web.BaseJSInterface;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.IMCloud;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LinksJobsTest {

    @BeforeClass
    public static void server() {
        // The server must run before any launch or login in these tests.
        AppRun.server();
    }

    /** A fresh install: the utility library keeps its preference files across tests. */
    @org.junit.Before
    public void loggedOut() {
        // Both the default preference file and the "magnify_class" one are cleared, dropping the
        // session left by a previous test.
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        com.blankj.utilcode.util.SPUtils.getInstance("magnify_class").clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The last activity the app asked for, dropping the ones before it. */
    static Intent last() {
        // The empty suffix matches every target, so this is the last of all queued starts.
        return started("");
    }

    /** The last started activity whose target ends with the name, dropping all the app asked for. */
    static Intent started(String name) {
        // Every call empties the queue, so later calls only see starts made after it, and null
        // means no match.
        Intent i, last = null;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) if (target(i).endsWith(name)) last = i;
        return last;
    }

    static String target(Intent i) {
        return i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getClassName();
    }

    /** The screen a push click starts from (the handler gets the launched activity). */
    static Activity at;

    /**
     * Sends a one-entry payload to the push handler as a click from at. The result is the
     * handler's answer, true when it took the click.
     */
    static boolean push(String key, String value) {
        Map<String, String> payload = new HashMap<>();
        payload.put(key, value);
        return NIMPushClient.getMixPushMessageHandler().onNotificationClicked(at, payload);
    }

    static Activity launch() {
        // at is set to the splash, the screen a push click starts from until a login replaces it.
        at = AppRun.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app(), SplashActivity.class));
        return at;
    }

    @Test
    public void i1i2j3PushClicksOpenTheirScreensAndLoginIsReported() {
        // logged out: the wallet link goes to login, outer web links to the browser
        launch();
        // Waiting for the splash's first start makes sure the app is up before the pushes.
        AppRun.until(() -> last() != null);
        assertTrue(push("gotoUrl", "fdj://main.home.html?tab=3&subTab=1"));
        assertTrue(started(LoginActivity.class.getName()) != null);
        assertTrue(push("gotoUrl", "fdjwebs://example.com/a?b=1"));
        assertTrue(started(" https://example.com/a?b=1") != null);
        // A tab=2 link and a payload without gotoUrl are both refused by the handler.
        assertFalse(push("gotoUrl", "fdj://main.home.html?tab=2"));
        assertFalse(push("other", "x"));

        // The action count before login, so only actions the login reports are searched.
        int seen = ((List<?>) AppRun.store("actions")).size();
        at = AppRun.login("13800000004");
        List<JsonObject> actions = AppRun.store("actions");
        for (String a : new String[]{"LOGIN_MOBILE_SEND", "LOGIN_MOBILE_SUCCESS"}) {
            AppRun.until(() -> actions.subList(seen, actions.size()).toString().contains("\"action\":\"" + a + "\""));
        }
        // Logged in, subTab 1 leads to the wallet and subTab 0 to the WeChat number screen.
        assertTrue(push("gotoUrl", "fdj://main.home.html?tab=3&subTab=1"));
        assertTrue(started("WalletActivity") != null);
        assertTrue(push("gotoUrl", "fdj://main.home.html?tab=3&subTab=0"));
        assertTrue(started("WeChatNumActivity") != null);

        // a chat push goes through the notification entrance (the splash) to the chat
        Map<String, String> payload = new HashMap<>();
        payload.put("sessionID", "100001");
        payload.put("sessionType", "0");
        // The chat payload starts the splash. The test starts that splash with the same intent to
        // follow it on to the chat.
        assertTrue(NIMPushClient.getMixPushMessageHandler().onNotificationClicked(at, payload));
        Intent splash = started(SplashActivity.class.getName());
        AppRun.start(SplashActivity.class, splash);
        Intent chat = started(NimP2PMessageActivity.class.getName());
        assertEquals("100001", chat.getStringExtra("account"));
    }

    @Test
    public void j1j2i3LinksAlertsAndTheWebBridgeRoute() {
        launch();
        AppRun.until(() -> last() != null);
        // Logged out, a VIP page link is sent to login.
        assertTrue(ActivitySkipUtils.onInterceptUrl(at, "fdj://user/mine.vip.html", false));
        assertTrue(started(LoginActivity.class.getName()) != null);
        MainActivity main = (MainActivity) AppRun.login("13800000004");

        // The Mine link switches Main to fragment position 3 instead of starting a screen.
        assertTrue(ActivitySkipUtils.onInterceptUrl(main, "fdj://user/mine.html", false));
        assertEquals(3, main.getCurrentFragmentPosition());
        assertTrue(ActivitySkipUtils.onInterceptUrl(main, "fdj://user/topic.list.html?medalId=2", false));
        Intent i = started(MedalAcitvity.class.getName());
        assertEquals("2", i.getStringExtra("medalId"));
        assertTrue(ActivitySkipUtils.onInterceptUrl(main, "fdj://user/chat.p2p.html?accountId=100002", false));
        assertEquals("100002", started("MessageActivity").getStringExtra("account"));
        // other.html without an account and an ftp link are both refused, while an https link
        // opens the in-app web screen.
        assertFalse(ActivitySkipUtils.onInterceptUrl(main, "fdj://user/other.html", false));
        assertFalse(ActivitySkipUtils.onInterceptUrl(main, "ftp://x/y", false));
        assertTrue(ActivitySkipUtils.onInterceptUrl(main, "https://example.com/page", false));
        i = started(WebViewActivity.class.getName());

        // the web page's bridge sends the user to a main tab
        Activity web = AppRun.start(WebViewActivity.class, i);
        WebView view = web.findViewById(R.id.wv_act_web_view);
        ((BaseJSInterface) shadowOf(view).getJavascriptInterface("android")).doClientHomePage("2");
        Activity tab = AppRun.next();
        assertEquals(2, ((MainActivity) tab).getCurrentFragmentPosition());

        // an IM alert notification shows its popup, whose button follows its link
        AppRun.clickText(tab.findViewById(R.id.navigation_bar), "消息");
        CustomNotification n = new CustomNotification();
        n.setSessionId("100001");
        n.setContent("{\"type\":\"CUSTOM_ALERT\",\"customAlert\":{\"title\":\"活动通知\",\"content\":\"周末有惊喜\",\"canClose\":true,"
                + "\"buttons\":[{\"name\":\"去看看\",\"gotoUrl\":\"fdj://user/other.html?accountId=100001\"},{\"name\":\"取消\"}]}}");
        IMCloud.notify(n);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("活动通知", ((android.widget.TextView) pop.findViewById(R.id.tv_popup_notify_title)).getText().toString());
        // The consent button follows the first button's gotoUrl, opening that user's home page
        // with the account id as an extra.
        pop.findViewById(R.id.tv_popup_notify_consent).performClick();
        assertEquals("100001", started(UserHomePinActivity2.class.getName()).getStringExtra("UserHomePinActivity2.account.id"));
    }

    /** I3 a one-button alert shows its button alone, with no picture; the button closes it. */
    @Test
    public void i3OneButtonAlertShowsItsButtonAlone() {
        // Logs in and switches to the messages tab before the alert is raised.
        AppRun.clickText(AppRun.login("13800000004").findViewById(R.id.navigation_bar), "消息");
        CustomNotification n = new CustomNotification();
        n.setSessionId("100001");
        n.setContent("{\"type\":\"CUSTOM_ALERT\",\"customAlert\":{\"title\":\"活动通知\",\"canClose\":true,\"buttons\":[{\"name\":\"知道了\"}]}}");
        IMCloud.notify(n);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog pop = ShadowDialog.getLatestDialog();
        // With a single button, the cancel button and the picture stay hidden.
        assertFalse(pop.findViewById(R.id.tv_popup_notify_cancel).isShown());
        assertFalse(pop.findViewById(R.id.iv_notify_pic).isShown());
        pop.findViewById(R.id.tv_popup_notify_consent).performClick();
        AppRun.until(() -> !pop.isShowing());
    }

    /** J4 a main.home.html link opens Main alone, on its tab; a chat link opens the splash alone. */
    @Test
    public void j4MainHomeLinkOpensMainOnItsTab() {
        // Main is finished so only the links' own starts are examined.
        AppRun.login("13800000004").finish();
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("fdj://user/chat.p2p.html?accountId=100001"));
        assertEquals(SplashActivity.class.getName(), only(chat));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fdj://user/main.home.html?tab=2"));
        assertEquals(MainActivity.class.getName(), only(link));
        // Main is started with the link itself, targeted at the resolved class, and must land on
        // the tab from the link.
        MainActivity main = AppRun.start(MainActivity.class, link.setClassName(app(), only(link)));
        assertEquals(2, main.getCurrentFragmentPosition());
    }

    /** The one screen Android finds for a link. */
    static String only(Intent link) {
        // Fails unless exactly one activity resolves the link, and returns its class name.
        List<android.content.pm.ResolveInfo> to = app().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, to.size());
        return to.get(0).activityInfo.name;
    }

    @Test
    public void j4DeepLinkOpensMainOrTheChat() {
        // a club member (100004) with a VIP link goes to the chat, without it to the message tab; others to main
        Object[][] cases = {{"13800000004", "true", "MessageActivity"}, {null, "false", "MainActivity"}, {"13800000002", "true", "MainActivity"}};
        for (Object[] c : cases) {
            if (c[0] != null) AppRun.login((String) c[0]);
            launch();
            // the plain launch's own way to Main is taken first, so it can't be read as the link's
            AppRun.until(() -> started("MainActivity") != null);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fdj://user/chat.p2p.html?accountId=100001&vipStatus=" + c[1]))
                    .setClass(app(), SplashActivity.class);
            AppRun.start(SplashActivity.class, link);
            Intent[] to = new Intent[1];
            AppRun.until(() -> (to[0] = started((String) c[2])) != null);
            // Main intents carry no account extra, while the chat gets the account from the link.
            assertEquals("MainActivity".equals(c[2]) ? null : "100001", to[0].getStringExtra("account"));
            // A link with vipStatus false opens Main on position 2, the message tab.
            if ("false".equals(c[1])) assertEquals(2, to[0].getIntExtra(MainActivity.TAG_POSITION, 0));
        }
    }

    @Test
    public void k1k3UpdatePopupFromPollingAndRxErrorsAreHandled() {
        JsonObject seed = AppRun.store("seed");
        JsonObject update = new JsonObject();
        // A version code of 9999 makes the seeded update newer than the app.
        update.addProperty("versionCode", 9999);
        update.addProperty("versionName", "9.9.9");
        update.addProperty("updateContent", "修复问题");
        update.addProperty("downloadUrl", "files/app.apk");
        seed.add("appUpdate", update);
        try {
            AppRun.login("13800000003");
            // Login starts the polling service. The test creates it from that intent itself so its
            // poll runs.
            Intent service = shadowOf(app()).getNextStartedService();
            assertTrue(service.getComponent().getClassName().endsWith("LoopRequestService"));
            Robolectric.buildService(com.briveren.weilian.service.LoopRequestService.class, service).create();
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            // The update dialog is found by its content text anywhere in its window.
            AppRun.until(() -> {
                android.app.Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.getWindow().getDecorView().findViewsWithText(found, "修复问题", android.view.View.FIND_VIEWS_WITH_TEXT);
                }
                return !found.isEmpty();
            });
        } finally {
            // The seeded update is removed even if the wait fails, so later tests see none.
            seed.remove("appUpdate");
        }
        io.reactivex.plugins.RxJavaPlugins.onError(new java.net.SocketTimeoutException());
        // the handler gets RxJava's undeliverable wrapper, so the user sees the catch-all message
        AppRun.until(() -> "未知错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void k2k4LocationIsReportedAndAQueuedClubPopupShowsOnReturn() throws Exception {
        // Permissions are granted before login so the app may read the platform fix set below.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.login("13800000005");
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.05);
        here.setTime(System.currentTimeMillis());
        org.robolectric.shadows.ShadowLocationManager lm = shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE));
        lm.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        lm.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
        // the location SDK hands over no usable fix: the platform's last one is stored and sent
        java.lang.reflect.Method fix = app().getClass().getDeclaredMethod("updateLocationToService", com.baidu.location.BDLocation.class);
        fix.setAccessible(true);
        // The private method is called by reflection with a null SDK fix, which makes it fall back
        // to the platform's last location.
        fix.invoke(app(), (Object) null);
        assertEquals("22.54", com.briveren.weilian.base.app.MyApplication.getLatitude());
        // The server's record for the logged-in account must get the same latitude.
        Map<String, JsonObject> users = AppRun.store("users");
        AppRun.until(() -> users.get("100005").has("latitude") && users.get("100005").get("latitude").getAsDouble() == 22.54);

        // a club popup asked for while the app is in the background waits until it comes back
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Every tracked activity but c's own is stopped, then c is paused and stopped, so none of
        // the app's activities is left started.
        for (Activity a : new java.util.ArrayList<>(com.briveren.weilian.base.app.MyApplication.activities)) {
            if (a != c.get()) androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        }
        c.pause().stop();
        // The club popup link is taken, and only a waiting flag is set while the app is in the
        // background.
        assertTrue(ActivitySkipUtils.onInterceptUrl(c.get(), "fdj://user/rmb.pop.html?type=CLUBMEMBER", false));
        assertTrue(com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew.isHasWaitedPop);
        // Bringing c back shows the queued popup and clears the flag.
        c.start().resume();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew.isHasWaitedPop);
    }
}
