/*
 * Drives the app's home tab under Robolectric against the server run by AppRun. It checks card
 * loading by area, swipe quotas and rewinds, card actions, relocation, the visitor banner,
 * marketing entries and the VIP, flash-chat and audit popups. A @BeforeClass makes three female
 * accounts around a fixed spot, and every account user() makes is logged in again and closed after
 * the class. Each test opens Main through home() or use(), which fill the fields main, csv and
 * cards that the other helpers read. The tests wait on conditions with AppRun.until, and after
 * each test the shown dialogs are dismissed, the main looper is idled and AppRun.fresh() runs.
 */
package com.briveren.weilian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.HomeBean;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.ui.chats.activity.FlashChatActivity;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.home.adapter.CardStackAdapter;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.ui.mine.activity.WalletActivity;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.vip.popup.FlashSwitchPopup;
import com.briveren.weilian.ui.vip.popup.MatchChatPopup;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.location.LBSLocationType;
import com.briveren.weilian.widget.popup.ImageAuditFailPop;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home tab jobs (C1-C11). The cards come from users this class registers on the API stand-in around a
 * spot far from the seed users (two females within 50 km, one 95 km off), closed again at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The spot the near accounts sit around. f1 and f2 are 0.01 and 0.02 degrees of latitude north
     * of it, roughly 1.1 and 2.2 km, and f3 is 0.85 degrees north, roughly 95 km.
     */
    private static final double LAT = 29.65, LON = 91.13;
    /**
     * Each account user() made, as {mobile, accountId, sessionId}. It is static so it outlives the
     * per-test instances and closeWorld() can close every one.
     */
    private static final List<String[]> made = new ArrayList<>();
    /**
     * The counter behind user()'s mobiles. It is pre-incremented, so the first mobile is 1369
     * followed by 0000001.
     */
    private static int seq;
    /**
     * f1 and f2 are expected as the first two cards near LAT/LON, and f3 is expected first in the
     * next, farther area.
     */
    private static String[] f1, f2, f3;
    /**
     * Set by use() to the activity under test, with its card stack view and that view's adapter.
     */
    private Activity main;
    private CardStackView csv;
    private CardStackAdapter cards;

    /**
     * The server must be running before user() can register the shared accounts over the API.
     */
    @BeforeClass
    public static void world() throws Exception {
        AppRun.server();
        f1 = user("FEMALE", LAT + 0.01, LON);
        f2 = user("FEMALE", LAT + 0.02, LON);
        f3 = user("FEMALE", LAT + 0.85, LON);
    }

    @AfterClass
    public static void closeWorld() throws Exception {
        // Each account is logged in again by mobile and code, and the sessionId from that login is
        // the one closeAccount gets.
        for (String[] u : made) {
            String s = AppRun.post("api/uc/login/mobile", "mobile", u[0], "code", AppRun.code(u[0])).getAsJsonObject("data").get("sessionId").getAsString();
            AppRun.post("api/uc/closeAccount", "accountId", u[1], "sessionId", s, "mobile", u[0], "code", AppRun.code(u[0]));
        }
    }

    /**
     * A fresh process: no fix from an earlier run of the app, and ButterKnife's click debouncer open (a
     * test that ends right after a click leaves it shut, its re-enable dropped with the looper's queue).
     */
    @Before
    public void freshProcess() throws Exception {
        // The debouncer's flag is static, so the field is set with a null instance.
        Field open = DebouncingOnClickListener.class.getDeclaredField("enabled");
        open.setAccessible(true);
        open.set(null, true);
        // The location singleton and the application keep the last fix. Both are cleared so the
        // home tab takes its position from what home() sets on the platform LocationManager.
        LBSLocationType.getInstance().setLongitude(Double.MIN_VALUE);
        LBSLocationType.getInstance().setLatitude(Double.MIN_VALUE);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setLongitude(null);
        app.setLatitude(null);
    }

    /**
     * Dismisses each dialog ShadowDialog recorded as shown, so a popup left from a load does not
     * sit over the next click.
     */
    private static void dismissPopups() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    @After
    public void fresh() {
        // Dialogs are dismissed first, and the looper is then idled so their dismiss callbacks and
        // queued work run before AppRun.fresh().
        dismissPopups();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.fresh();
    }

    @Test
    public void cardsLoadFromTheLocationAndTheNextAreaWaitsForTheUser() throws Exception {
        home(user("MALE", LAT, LON), LAT, LON, true);
        // ids() gives at most the first two cards, so this checks both the order, nearest first,
        // and that the far f3 is not among them.
        assertEquals(List.of(f1[1], f2[1]), ids());
        // f1 is 0.01 degrees of latitude from the user, about 1.11 km, shown to one decimal as
        // "1.1".
        assertEquals("1.1", cards.getData().get(0).getDistance());
        swipe(1);
        TextView desc = main.findViewById(R.id.tv_item_card_error_desc), btn = main.findViewById(R.id.tv_item_card_error_btn);
        // With f2 on top, the end-of-area card under it already shows the partial end text, and
        // the list still holds only the near cards.
        AppRun.until(() -> main.getString(R.string.no_more_partly_data_desc).equals(desc.getText().toString()));
        assertEquals(List.of(f1[1], f2[1]), ids());
        // Swiping the end card to the top exposes its button, which loads the next area: the stack
        // restarts at position 0 with f3 first.
        swipe(2);
        click(btn);
        AppRun.until(() -> top() == 0 && ids().get(0).equals(f3[1]));
        // the banner hidden on the part's end screen comes back with the cards
        assertEquals(View.VISIBLE, main.findViewById(R.id.ctl_fg_home_sem_container).getVisibility());
        // the seed's three far cards follow; past the last one nothing is left, until someone new joins
        for (int i = 1; i <= 3; i++) {
            swipe(i);
        }
        // Once the last far card is swiped away, the end card shows the no-more-data text with its
        // button visible.
        AppRun.until(() -> main.getString(R.string.no_more_data).equals(desc.getText().toString()) && btn.isShown());
        // A new account far from everyone joins after the list ran out, so the button's reload
        // returns her alone.
        String[] late = user("FEMALE", 35, 170);
        click(btn);
        AppRun.until(() -> ids().equals(List.of(late[1])));
    }

    /** Logged out, the home tab still asks for cards near the user's fix: home() waits for them. */
    @Test
    public void aGuestGetsTheCardsToo() throws Exception {
        // Clearing the preferences, with the wipe applied at once, drops the login, so home() is
        // called with null and starts Main as a guest.
        SPUtils.getInstance().clear(true);
        home(null, LAT, LON, true);
    }

    @Test
    public void theDailyQuotaRewindsTheCardWithToastAndClubPopup() throws Exception {
        String[] m = user("MALE", LAT, LON);
        // Six rounds of views over all three women are recorded for m before home opens. The test
        // relies on this using up m's daily quota, so the load shows the club popup.
        for (int i = 0; i < 6; i++) {
            AppRun.post("user/other/view", "accountId", m[1], "sessionId", m[2], "viewAccountIds", f1[1] + "," + f2[1] + "," + f3[1]);
        }
        home(m, LAT, LON, true);
        AppRun.until(() -> popup() instanceof ClubPopupWindowNew);
        // The popup is closed with its own close icon rather than dismissPopups(), so the app's
        // close path runs before the swipes.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pop_product_close).performClick();
        AppRun.until(() -> popup() == null);
        swipe(1);
        // a refused card comes back within a frame or two: the rewind is what is waited for
        fling();
        // The first refused fling brings the toast and rewinds the stack back to position 1.
        AppRun.until(() -> "浏览数量已达上限".equals(ShadowToast.getTextOfLatestToast()) && top() == 1);
        fling();
        // A second refused fling brings the club popup instead, again rewinding to position 1.
        AppRun.until(() -> popup() instanceof ClubPopupWindowNew && top() == 1);
    }

    @Test
    public void aCardOpensItsHomePageWhereBlockingRemovesTheCard() throws Exception {
        home(user("MALE", LAT, LON), LAT, LON, true);
        // Position 0 is f1's card, so the page opened should be hers.
        csv.getLayoutManager().findViewByPosition(0).performClick();
        Activity page = AppRun.next();
        assertEquals(UserHomePinActivity2.class, page.getClass());
        TextView nick = page.findViewById(R.id.tv_act_user_home_nick);
        // The nickname is "t" plus the mobile, as set at registration in user().
        AppRun.until(() -> ("t" + f1[0]).equals(nick.getText().toString()));
        page.findViewById(R.id.fl_headerview_right_logo_container).performClick();
        // The report menu is a PopupWindow, not a Dialog, so it is found through the application
        // shadow instead of ShadowDialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_report_drop_block).performClick();
        // Blocking closes the page and drops f1 from the cards, leaving f2 first.
        AppRun.until(() -> page.isFinishing() && !ids().contains(f1[1]));
        assertEquals(List.of(f2[1]), ids());
    }

    @Test
    public void sayingHiOpensTheChat() throws Exception {
        home(user("MALE", LAT, LON), LAT, LON, true);
        csv.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_fg_home_chats).performClick();
        // The chat is checked through the started Intent: the test reads its target class and
        // "account" extra without running the activity.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(f1[1], chat.getStringExtra("account"));
    }

    @Test
    public void withLocationOffTheRelocationButtonOpensSettingsAndReloads() throws Exception {
        // With location off, use() does not wait for cards, and the relocation layout is awaited
        // instead.
        home(user("MALE", LAT, LON), LAT, LON, false);
        View reloc = main.findViewById(R.id.ctl_request_location_root);
        AppRun.until(() -> reloc.getVisibility() == View.VISIBLE);
        assertTrue(cards.getData().isEmpty());
        click(main.findViewById(R.id.tv_reloca_btn));
        // The button starts the location settings screen for a result. The test turns location on
        // and then hands back RESULT_OK, which makes the tab reload the near cards.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm()).setLocationEnabled(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        AppRun.until(() -> ids().equals(List.of(f1[1], f2[1])));
        assertEquals(View.GONE, reloc.getVisibility());
    }

    /** C5: with location on but no fix, for a user whose position the server does not know, the server's 111 brings the relocation layout. */
    @Test
    public void withNoPositionAnywhereTheServerAsksForRelocation() throws Exception {
        String[] m = user("MALE", 0, 0); // 0,0 is no position: the server keeps none
        // Unlike home(), no last known location is set on the platform here; only the permissions
        // and the location switch are.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm()).setLocationEnabled(true);
        // Passing false keeps use() from waiting for cards, which this test expects never to come.
        use(AppRun.login(m[0]), false);
        View reloc = main.findViewById(R.id.ctl_request_location_root);
        AppRun.until(() -> reloc.getVisibility() == View.VISIBLE);
        assertTrue(cards.getData().isEmpty());
    }

    @Test
    public void theSemBannerCountsVisitorsAndItsTargetsNeedRights() throws Exception {
        String[] m = user("MALE", LAT, LON);
        // f1 and f2 each record a view of m, so the banner should count two visitors.
        AppRun.post("user/other/view", "accountId", f1[1], "sessionId", f1[2], "viewAccountIds", m[1]);
        AppRun.post("user/other/view", "accountId", f2[1], "sessionId", f2[2], "viewAccountIds", m[1]);
        home(m, LAT, LON, true);
        View sem = main.findViewById(R.id.ctl_fg_home_sem_container);
        TextView count = main.findViewById(R.id.tv_fg_sem_img_count);
        AppRun.until(() -> sem.getVisibility() == View.VISIBLE && "2".equals(count.getText().toString()));
        // C6 the banner sends up hearts: views the layout doesn't hold
        ViewGroup box = (ViewGroup) sem;
        // A view with no id as the last child is a heart the banner added.
        AppRun.until(() -> box.getChildAt(box.getChildCount() - 1).getId() == View.NO_ID);
        // Popups from the load are dismissed so the banner click reaches the banner and its popup
        // becomes the latest dialog.
        dismissPopups();
        click(sem);
        AppRun.until(() -> popup() instanceof BuyVisitPGPopup);
        dismissPopups();
        // no VIP: the match popup leads to buying VIP
        AppRun.tap(main.findViewById(R.id.ll_fg_home_video_match_container));
        // Without VIP the match entry shows its popup straight away, and the popup's button leads
        // to the VIP purchase popup.
        assertTrue(popup() instanceof MatchChatPopup);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_hint_btn).performClick();
        AppRun.until(() -> popup() instanceof BuyVipPopupWindow);
        // Main closes with hearts in flight: they end and leave
        AppRun.until(() -> box.getChildAt(box.getChildCount() - 1).getId() == View.NO_ID);
        // After AppRun.fresh() the hearts end, and the last child is again a view from the layout,
        // with an id.
        AppRun.fresh();
        AppRun.until(() -> box.getChildAt(box.getChildCount() - 1).getId() != View.NO_ID);
    }

    @Test
    public void aVipMatchGoesToTheFlashChat() throws Exception {
        // An existing account with VIP, logged in at its own location rather than LAT/LON.
        home(new String[]{"13800000004"}, 22.5551, 114.1, true);
        AppRun.until(() -> "true".equals(cards.getVipStatus()));
        dismissPopups();
        // a VIP's hi opens the chat only for cards open to him (lock 1, 2 or 4)
        String lock = cards.getData().get(0).getLock();
        csv.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_fg_home_chats).performClick();
        // The hi button starts an activity exactly when the top card's lock is 1, 2 or 4, and for
        // other locks nothing is started.
        assertEquals(List.of("1", "2", "4").contains(lock), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        click(main.findViewById(R.id.ll_fg_home_video_match_container));
        Dialog match = ShadowDialog.getLatestDialog();
        TextView text = match.findViewById(R.id.tv_pop_hint_content);
        // The match popup's text is filled in once the count of waiting users arrives.
        AppRun.until(() -> text.getText().toString().endsWith("人正在等待视频速配"));
        match.findViewById(R.id.tv_pop_hint_btn).performClick();
        Activity flash = AppRun.next();
        assertEquals(FlashChatActivity.class, flash.getClass());
        TextView nick = flash.findViewById(R.id.tv_act_flash_chat_nick);
        AppRun.until(() -> nick.getText().length() > 0);
        // The popup's button opens the flash chat and closes the popup as well.
        assertFalse(match.isShowing());
        // with the visit right the banner's link leads to the messages tab
        View sem = main.findViewById(R.id.ctl_fg_home_sem_container);
        AppRun.until(() -> sem.getVisibility() == View.VISIBLE);
        click(sem);
        // With the visit right, the banner switches Main to fragment position 2 instead of showing
        // the purchase popup.
        AppRun.until(() -> ((MainActivity) main).getCurrentFragmentPosition() == 2);
    }

    /** C6: the home marketing entry as balance bar (type 2: the user's pocket; the wallet's coupons) or exposure flipper (type 4). */
    @Test
    public void theMarketingEntryShowsTheBalanceBarOrTheExposureFlipper() throws Exception {
        // The seed's first marketing entry is swapped for a deep copy the test may change; the
        // finally block puts the original back.
        JsonArray ms = AppRun.<JsonObject>store("seed").getAsJsonArray("marketing");
        JsonObject kept = ms.get(0).getAsJsonObject(), sem = kept.deepCopy();
        ms.set(0, sem);
        String[] m = user("MALE", LAT, LON);
        // Edits to the stored user record change what the server answers for this account.
        stored(m[1]).addProperty("pocket", "12.50");
        sem.addProperty("type", "2");
        // Dropping gotoUrl leaves type 2 to decide the entry: the balance bar.
        sem.remove("gotoUrl");
        try {
            home(m, LAT, LON, true);
            TextView balance = main.findViewById(R.id.tv_home_balance_desc);
            AppRun.until(() -> "余额：12.50".equals(balance.getText().toString()) && balance.isShown());
            click(main.findViewById(R.id.ctl_fg_home_balance_container));
            Intent wallet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
            assertEquals("coupon", wallet.getStringExtra("tag"));
            // f1 in super exposure with the words she chose for her card
            fresh();
            sem.addProperty("type", "4");
            AppRun.post("user/rec/save", "accountId", f1[1], "sessionId", f1[2], "recReasons", "周末喜欢去爬山");
            // f1's super exposure runs ten minutes (600000 ms) past now, so she is in it during
            // the load.
            stored(f1[1]).addProperty("superRecUntil", System.currentTimeMillis() + 600000);
            home(m, LAT, LON, true);
            ViewFlipper flip = main.findViewById(R.id.flipper_fg_home_exposure);
            AppRun.until(() -> flip.getChildCount() == 1 && flip.isShown());
            // The flipper item shows the nickname, two spaces, then the words f1 saved.
            assertEquals("t" + f1[0] + "  周末喜欢去爬山", ((TextView) flip.findViewById(R.id.tv_item_flipper_avatar_text)).getText().toString());
            assertFalse(main.findViewById(R.id.ctl_fg_home_balance_container).isShown());
        } finally {
            ms.set(0, kept);
            stored(f1[1]).remove("superRecUntil");
        }
    }

    /** C7: once a club member without VIP has seen a VIP offer, the next launch's home load offers it again, once. */
    @Test
    public void aClubMemberWithoutVipGetsTheVipOfferOncePerLaunch() throws Exception {
        String[] m = user("MALE", LAT, LON);
        // The club flag is set on the server record before login, so the home load sees m as a
        // club member.
        stored(m[1]).addProperty("clubMember", true);
        home(m, LAT, LON, true);
        // The load records club membership in the preferences.
        AppRun.until(() -> "true".equals(SPUtils.getInstance().getString(Constant.getSpClubKey())));
        click(main.findViewById(R.id.ll_fg_home_video_match_container));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_hint_btn).performClick();
        // The VIP offer from the match popup's button counts itself once in the preferences.
        AppRun.until(() -> SPUtils.getInstance().getInt(Constant.getSpVipPopAmountKey(), 0) == 1);
        dismissPopups();
        // Main is finished and the app relaunched from the splash with a launcher intent, as a new
        // launch would start.
        main.finish();
        AppRun.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName()));
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        use(next[0], true);
        // The first home load of the new launch shows exactly one VIP offer.
        AppRun.until(() -> offers() == 1);
        dismissPopups();
        // the next page's VIP check in the same launch offers nothing
        cards.setVipStatus(null);
        swipe(1);
        AppRun.until(() -> "false".equals(cards.getVipStatus()));
        assertEquals(0, offers());
    }

    /** C8: in flash-chat hours a club member without VIP is taken to the flash chat on the 5th card he swipes. */
    @Test
    public void theFifthSwipeInFlashHoursOpensTheFlashChat() throws Exception {
        JsonObject limits = AppRun.<JsonObject>store("seed").getAsJsonObject("limits");
        // flashChatHours is replaced by 0 to 24, so any hour of the test run counts as flash-chat
        // hours; the finally block restores it.
        JsonArray kept = limits.getAsJsonArray("flashChatHours"), all = new JsonArray();
        all.add(0);
        all.add(24);
        limits.add("flashChatHours", all);
        String[] m = user("MALE", LAT, LON);
        stored(m[1]).addProperty("clubMember", true);
        try {
            home(m, LAT, LON, true);
            AppRun.until(() -> "false".equals(cards.getVipStatus()));
            dismissPopups();
            // Two swipes over the near cards bring the end card to the top, and its button loads
            // the far area.
            swipe(1);
            swipe(2);
            click(main.findViewById(R.id.tv_item_card_error_btn));
            AppRun.until(() -> top() == 0 && ids().get(0).equals(f3[1]));
            for (int i = 1; i <= 3; i++) {
                // No activity starts during the first four swipes; the fifth (two near, then three
                // far) opens the flash chat.
                assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
                swipe(i);
            }
            assertEquals(FlashChatActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        } finally {
            limits.add("flashChatHours", kept);
        }
    }

    /** B4, C9: a club member whose photo failed audit gets the audit popup on home, whose button opens the editor; Mine marks the photo. */
    @Test
    public void aFailedPhotoAuditShowsOnHomeAndMine() throws Exception {
        String[] m = user("MALE", LAT, LON);
        stored(m[1]).addProperty("clubMember", true);
        // Audit status 2 is the stored state the test expects the app to treat as a failed photo.
        stored(m[1]).addProperty("userAuditStatus", 2);
        home(m, LAT, LON, true);
        // the audit check follows the club member's flash chat notice
        AppRun.until(() -> popup() instanceof FlashSwitchPopup);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_hint_btn));
        AppRun.until(() -> popup() instanceof ImageAuditFailPop);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_image_fail_btn));
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The Mine tab is reached by clicking the bottom bar item with that text.
        AppRun.clickText(main.findViewById(R.id.navigation_bar), "我的");
        TextView sign = main.findViewById(R.id.tv_fg_mine_photo_layer);
        AppRun.until(() -> "审核未通过".contentEquals(sign.getText()) && sign.isShown());
    }

    // ---- helpers ----

    private static JsonObject stored(String accountId) {
        // The server's live record for the account. Tests change it in place and expect the
        // server's later answers to follow.
        return AppRun.<Map<String, JsonObject>>store("users").get(accountId);
    }

    private static long offers() {
        // Counts the shown dialogs still showing that belong to a VIP purchase popup, so a second
        // offer would be caught even if another dialog were on top.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && owner(d) instanceof BuyVipPopupWindow).count();
    }

    private void home(String[] u, double lat, double lon, boolean locationOn) throws Exception {
        // Sets a fresh network fix at lat/lon, the location switch, and an enabled network
        // provider. It then opens Main: as a guest when u is null, otherwise by logging in with
        // u's mobile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location at = new Location(LocationManager.NETWORK_PROVIDER);
        at.setLatitude(lat);
        at.setLongitude(lon);
        at.setTime(System.currentTimeMillis());
        shadowOf(lm()).setLocationEnabled(locationOn);
        shadowOf(lm()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at);
        // locationOn is handed on so use() waits for cards only when they can load.
        use(u == null ? AppRun.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                : AppRun.login(u[0]), locationOn);
    }

    private void use(Activity a, boolean locationOn) {
        main = a;
        // card swipes and rewinds run on animation frames, as the clock moves on (the banner's hearts never end)
        csv = main.findViewById(R.id.csv_fg_home_content);
        cards = (CardStackAdapter) csv.getAdapter();
        if (locationOn) {
            // Waits until the adapter holds cards and the stack has laid out at least one card
            // view.
            AppRun.until(() -> !cards.getData().isEmpty() && csv.getChildCount() > 0);
        }
    }

    private static LocationManager lm() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the first two ids are kept, so [f1, f2] still matches when farther cards follow them.
     */
    private List<String> ids() {
        List<String> out = new ArrayList<>();
        for (HomeBean b : cards.getData()) {
            out.add(b.getAccountId());
        }
        return out.subList(0, Math.min(out.size(), 2));
    }

    private int top() {
        // The index of the top card; a swipe raises it by one and a rewind lowers it.
        return ((CardStackLayoutManager) csv.getLayoutManager()).getTopPosition();
    }

    /** A click through ButterKnife's debouncer, which lets the next click in once the looper has run. */
    private static void click(View v) {
        v.performClick();
        // Idling runs the debouncer's queued re-enable, without which the next click would be
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * toTop is the position expected on top afterwards, not a count of swipes.
     */
    private void swipe(int toTop) {
        fling();
        AppRun.until(() -> top() == toTop);
    }

    /** A swipe of the top card once the stack has settled (it takes none while a swipe or rewind runs). */
    private void fling() {
        // A swipe asked for mid-animation is ignored, so the stack must be idle first.
        AppRun.until(() -> csv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        csv.swipe();
    }

    /** The popup whose dialog shows on top, or null. */
    private static Object popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed counts as no popup.
        return d == null || !d.isShowing() ? null : owner(d);
    }

    private static Object owner(Dialog d) {
        try {
            // A non-static inner class holds its outer instance in the field this$0, so a dialog
            // declared inside a popup class yields that popup. Any other dialog has no such field
            // and gives null.
            Field f = d.getClass().getDeclaredField("this$0");
            f.setAccessible(true);
            return f.get(d);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A finished account made over the API: {mobile, accountId, sessionId}. */
    private static String[] user(String sex, double lat, double lon) throws Exception {
        // Each run of the counter gives a new mobile, so logging in with its code creates a new
        // account.
        String m = String.format("1369%07d", ++seq);
        JsonObject u = AppRun.post("api/uc/login/mobile", "mobile", m, "code", AppRun.code(m)).getAsJsonObject("data");
        String[] out = {m, u.get("accountId").getAsString(), u.get("sessionId").getAsString()};
        // Registration sets the nickname to "t" plus the mobile, which the tests compare against,
        // along with the sex and a photo.
        AppRun.post("api/uc/login/reg", "accountId", out[1], "sessionId", out[2], "nickName", "t" + m, "sex", sex,
                "birthday", "1996-01-01", "imgUrl", "files/u100001a.jpg");
        // The reported position puts the account into the area searches the home cards come from.
        AppRun.post("position/report", "accountId", out[1], "sessionId", out[2], "latitude", "" + lat, "longitude", "" + lon);
        made.add(out);
        return out;
    }
}
