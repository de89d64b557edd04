/*
 * Robolectric tests that drive the messages tab end to end. Each test logs in through AppRun,
 * opens the tab or a chat, and feeds events through the server store, HTTP posts or IMCloud. It
 * then polls with AppRun.until and reads the live view tree. The static helpers below walk view
 * hierarchies and shown dialogs, and the other chat test classes import them. The server starts
 * once per class and AppRun.fresh runs after every test.
 */
package com.briveren.weilian.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.netease.nimlib.sdk.msg.IMCloud;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.briveren.weilian.ui.chats.activity.SystemNotifyActivity;
import com.next.easynavigation.view.EasyNavigationBar;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The digit prefixes in the test names fix the run order as d01, d03, d06, d08, d13, d15, d22, so
 * the state one test leaves behind is the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the IM stand-in keeps its conversations across tests
public class ChatsJobsTest {

    /**
     * Runs once before any test of the class, so every test talks to the same AppRun server and
     * its store.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /**
     * JUnit runs this even when a test fails, so the next test always starts from what
     * AppRun.fresh restores.
     */
    @After
    public void fresh() {
        AppRun.fresh();
    }

    /**
     * Depth-first pre-order search: a view is tested before its children, and children are tested
     * in index order. The first match is returned, or null when nothing in the subtree matches. A
     * predicate that always returns false turns this into a full walk, which is how texts uses it.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly and ignores visibility, so "2" finds a badge reading 2 but
     * not one reading 12; null when no TextView under the decor view holds it.
     */
    static View text(Activity a, String s) {
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && s.contentEquals(((TextView) v).getText()));
    }

    /**
     * Scans every dialog Robolectric recorded as shown but skips those no longer showing. A closed
     * popup therefore yields null, which lets until loops wait for a popup to open or to close.
     */
    static View inDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Looks inside the EasyNavigationBar first so a page title with the same text is never
     * clicked, then clicks the label's parent. It returns performClick's result, which is true
     * when a click listener ran.
     */
    static boolean tab(Activity main, String name) {
        View bar = find(main.getWindow().getDecorView(), v -> v instanceof EasyNavigationBar);
        return ((View) find(bar, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText())).getParent()).performClick();
    }

    /**
     * Asserting MainActivity makes a login that lands elsewhere fail here rather than as a null
     * view later.
     */
    static Activity messages(String mobile) {
        Activity main = AppRun.login(mobile);
        assertEquals(MainActivity.class, main.getClass());
        tab(main, "消息");
        return main;
    }

    /** D1 the header from /msg/getHeadInfo: the "seen me" title counts the visitors the server has; its tip shows and opens its page. */
    @Test
    public void d01MessagesTabHeader() {
        // The seed's msgHead supplies the header tip's image and target URL; the finally block
        // removes it so later tests see no tip.
        com.google.gson.JsonObject seed = AppRun.store("seed"), tip = new com.google.gson.JsonObject();
        tip.addProperty("imgUrl", "files/tip.png");
        tip.addProperty("gotoUrl", "https://example.com/tip");
        seed.add("msgHead", tip);
        // 林夕 greeted him: the head's liked list carries the time of it in epoch milliseconds
        java.util.List<com.google.gson.JsonObject> messages = AppRun.store("messages");
        com.google.gson.JsonObject hi = new com.google.gson.JsonObject();
        hi.addProperty("from", "100001");
        hi.addProperty("to", "100005");
        hi.addProperty("type", "GREET");
        // Current epoch milliseconds, so the greeting counts as recent.
        hi.addProperty("time", System.currentTimeMillis());
        messages.add(hi);
        // The store outlives the test, so the finally block undoes both seeded entries even when
        // an assertion fails.
        try {
            Activity main = messages("13800000005");
            AppRun.until(() -> text(main, "0人看过你") != null);
            assertTrue(text(main, "看过我0") != null);
            View img = main.findViewById(R.id.iv_chats_system_tips);
            // The tag is set once tip data is bound to the image, so visibility and the tap are
            // checked only after that.
            AppRun.until(() -> img.getTag(R.id.chat_recent_head_tips_id) != null);
            assertTrue(img.isShown());
            AppRun.tap(img);
            // The tip's gotoUrl must reach the web screen under WebViewActivity.TAG.
            assertEquals("https://example.com/tip", shadowOf(main).getNextStartedActivity().getStringExtra(com.briveren.weilian.ui.web.WebViewActivity.TAG));
        } finally {
            messages.remove(hi);
            seed.remove("msgHead");
        }
    }

    /** D13 a chat opens from the list; D15 a text goes through /msg/checkLimit into the IM; D21 report, with a picture, from its header. */
    @Test
    public void d13ChatSendsTextAndReports() throws Exception {
        Activity main = messages("13800000002");
        // Injects an incoming text from 100005 so the recent list gains a row for that contact.
        IMCloud.receive(MessageBuilder.createTextMessage("100005", SessionTypeEnum.P2P, "hi"));
        RecyclerView[] l = new RecyclerView[1];
        // The one-slot array lets the lambda store the list it finds; polling goes on until the
        // list exists and holds the row.
        AppRun.until(() -> (l[0] = main.findViewById(R.id.rlv_chats_recent)) != null && row(l[0], "顾北") != null);
        row(l[0], "顾北").performClick();
        Activity chat = AppRun.next();
        assertEquals(NimP2PMessageActivity.class, chat.getClass());
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("周末有空吗");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        AppRun.until(() -> text(chat, "周末有空吗") != null);
        chat.findViewById(R.id.fl_headerview_right_logo_container).performClick();
        Activity report = AppRun.next();
        report.findViewById(R.id.tv_act_report_btn).performClick();
        // The counter sits in an array so the lambda can increment it; until ends after the fourth
        // check.
        int[] n = {0};
        AppRun.until(() -> ++n[0] > 3); // ButterKnife takes one click per main-loop turn
        assertTrue(!report.isFinishing()); // an empty reason is refused
        ((EditText) report.findViewById(R.id.et_act_report_detail)).setText("骚扰");
        // a picked picture goes up first, then with the report
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Waits until the image grid has bound at least its first cell before clicking it.
        RecyclerView images = report.findViewById(R.id.rlv_act_report_images);
        AppRun.until(() -> images.getChildCount() > 0);
        images.getChildAt(0).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        File img = File.createTempFile("report", ".jpg");
        Files.write(img.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setAndroidQToPath(img.getPath());
        // PictureSelector.putIntentResult packs the LocalMedia list into the result Intent the
        // report screen reads back; the file path goes in as the Android Q path.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        report.findViewById(R.id.tv_act_report_btn).performClick();
        AppRun.until(report::isFinishing);
        List<JsonObject> reports = AppRun.store("reports");
        // Only the newest stored report is checked; an imageUrl under /files/ shows the picture
        // was uploaded and attached.
        assertTrue(reports.get(reports.size() - 1).get("imageUrl").getAsString().contains("/files/"));
    }

    /** D3 an incoming message lists the contact with its unread count and badge; D4 a tap opens the chat; D5 delete. */
    @Test
    public void d03RecentListIsLiveAndEditable() {
        Activity main = messages("13800000004");
        // Two messages from the same sender, so the row and the main tab badge should both read 2.
        IMCloud.receive(MessageBuilder.createTextMessage("100001", SessionTypeEnum.P2P, "在吗"));
        IMCloud.receive(MessageBuilder.createTextMessage("100001", SessionTypeEnum.P2P, "你好"));
        RecyclerView[] l = new RecyclerView[1];
        AppRun.until(() -> (l[0] = main.findViewById(R.id.rlv_chats_recent)) != null);
        RecyclerView list = l[0];
        AppRun.until(() -> row(list, "林夕") != null && row(list, "2") != null);
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_act_main_msg_count_show)).getText().toString());
        row(list, "林夕").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("100001", open.getStringExtra("account"));
        // The from extra marks a chat opened from the unread list.
        assertEquals("UNREAD_MSG", open.getStringExtra("from"));
        row(list, "林夕").performLongClick();
        // Item 0 of the long-press dialog removes the conversation; a null view is enough for
        // performItemClick here.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        AppRun.until(() -> row(list, "林夕") == null);
    }

    /** D7 a server notice inside the IM is stored, shown in the system row and as a popup; D6 the row opens the list. */
    @Test
    public void d06SystemNoticeIsStoredAndListed() {
        Activity main = messages("13800000003");
        AppRun.until(() -> main.findViewById(R.id.ctl_chats_system_notify_container) != null);
        CustomNotification typeless = new CustomNotification();
        typeless.setContent("{\"id\":2}"); // passed over
        IMCloud.notify(typeless);
        // Only this notice has a type, so the badge of 1 below shows the typeless one was not
        // counted.
        CustomNotification n = new CustomNotification();
        n.setSessionId("100004");
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent("{\"type\":\"1\",\"title\":\"陈默看过你\",\"messageBody\":\"去看看TA\",\"nickName\":\"陈默\"}");
        IMCloud.notify(n);
        AppRun.until(() -> text(main, "陈默看过你") != null
                && "1".contentEquals(((TextView) main.findViewById(R.id.unread_chats_system_count)).getText()));
        // The notice must also pop up over the tab.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // MessagePopup
        main.findViewById(R.id.ctl_chats_system_notify_container).performClick();
        Activity list = AppRun.next();
        assertEquals(SystemNotifyActivity.class, list.getClass());
        // Either the notice's title or its body is accepted as proof that the row is listed.
        AppRun.until(() -> text(list, "陈默看过你") != null || text(list, "去看看TA") != null);
        assertEquals("陈默", ((TextView) list.findViewById(R.id.tv_item_system_notify_title)).getText().toString());
    }

    /** D8 a shock from another (verified) user pops up over the app with the sender's avatar and badge; its button opens that chat. */
    @Test
    public void d08IncomingShockPopsUpAndOpensTheChat() throws Exception {
        Activity main = messages("13800000001");
        // Logs the sender in through the API, using AppRun.code for the verification code, to
        // obtain the sessionId the shock call needs.
        com.google.gson.JsonObject him = AppRun.post("api/uc/login/mobile", "mobile", "13800000004", "code", AppRun.code("13800000004")).getAsJsonObject("data");
        AppRun.post("msg/sendVibrateMsg", "accountId", "100004", "sessionId", him.get("sessionId").getAsString(), "targetAccountId", "100001");
        // Waits for the avatar drawable too, since it loads after the popup text.
        AppRun.until(() -> inDialog(R.id.tv_pop_shock_text) != null && ((ImageView) inDialog(R.id.iv_pop_shock_head)).getDrawable() != null);
        assertEquals("陈默震了你一下", ((TextView) inDialog(R.id.tv_pop_shock_text)).getText().toString());
        assertEquals(View.VISIBLE, inDialog(R.id.iv_pop_shock_verify).getVisibility());
        inDialog(R.id.tv_pop_shock_btn).performClick();
        // Read from the application, because the popup's button starts the chat outside the main
        // activity.
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("100004", open.getStringExtra("account"));
    }

    /** D15 rule: a man without VIP may start chats with three new people a day; the fourth gets the VIP offer (214). */
    @Test
    public void d15FourthNewChatOfTheDayAsksForVip() {
        messages("13800000005");
        // Four different recipients in order: the first three must go through and the fourth must
        // be stopped.
        for (String to : new String[]{"100001", "100002", "100003", "100004"}) {
            Activity chat = AppRun.start(NimP2PMessageActivity.class,
                    new Intent(chat(), NimP2PMessageActivity.class).putExtra("account", to));
            ((EditText) chat.findViewById(R.id.editTextMessage)).setText("你好" + to);
            chat.findViewById(R.id.buttonSendMessage).performClick();
            if (to.equals("100004")) {
                AppRun.until(() -> inDialog(R.id.ctl_pop_buy_vip_root) != null);
                // The text stays in the input, so nothing was sent.
                assertEquals("你好" + to, ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString()); // not sent
            } else {
                AppRun.until(() -> text(chat, "你好" + to) != null);
            }
            // Each chat screen is finished before the next recipient's opens.
            chat.finish();
        }
    }

    /** D4 a contact's head opens the profile; D22 blocking there (/user/loatheUser) closes it and drops the chat. */
    @Test
    public void d22BlockFromTheProfileDropsTheChat() {
        Activity main = messages("13800000003");
        IMCloud.receive(MessageBuilder.createTextMessage("100005", SessionTypeEnum.P2P, "在吗"));
        RecyclerView[] l = new RecyclerView[1];
        AppRun.until(() -> (l[0] = main.findViewById(R.id.rlv_chats_recent)) != null && row(l[0], "顾北") != null);
        // Clicks the avatar inside the row, not the row itself, so the profile opens instead of
        // the chat.
        row(l[0], "顾北").findViewById(R.id.biv_chats_list_head).performClick();
        Activity home = AppRun.next();
        assertEquals(UserHomePinActivity2.class, home.getClass());
        home.findViewById(R.id.fl_headerview_right_logo_container).performClick();
        // The header's menu is a PopupWindow, so the test waits for it at the application level.
        AppRun.until(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_report_drop_block).performClick();
        // Blocking must both close the profile and remove the contact's row from the recent list.
        AppRun.until(() -> home.isFinishing() && row(l[0], "顾北") == null);
    }

    /**
     * Returns the Robolectric application, used as the Context when building chat Intents here and
     * in the other chat test classes.
     */
    static android.content.Context chat() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Checks only the RecyclerView's current children, that is the rows laid out on screen, and
     * returns the row holding a TextView with exactly that text at any depth. Returns null when no
     * such row is laid out.
     */
    static View row(RecyclerView list, String s) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (find(r, v -> v instanceof TextView && s.contentEquals(((TextView) v).getText())) != null) return r;
        }
        return null;
    }

    /**
     * Joins the text of every shown TextView in tree order, each followed by '|', so two labels
     * give "A|B|". The predicate returns false so find visits the whole tree; callers then test
     * the result with contains.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        find(v, x -> { if (x instanceof TextView && x.isShown()) b.append(((TextView) x).getText()).append('|'); return false; });
        return b.toString();
    }
}
