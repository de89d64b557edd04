package com.briveren.weilian.chats;

import static com.briveren.weilian.chats.ChatsJobsTest.find;
import static com.briveren.weilian.chats.ChatsJobsTest.inDialog;
import static com.briveren.weilian.chats.ChatsJobsTest.messages;
import static com.briveren.weilian.chats.ChatsJobsTest.row;
import static com.briveren.weilian.chats.ChatsJobsTest.tab;
import static com.briveren.weilian.chats.ChatsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.model.ChatsBean;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.chats.adapter.SeeMeListAdapter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.IMCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** D1, D2, D9, D11: the messages tab's super exposure marks and card, SEM strip and "seen me" grid. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabJobsTest {
    private static final List<String[]> made = new ArrayList<>();

    /** Eleven new accounts view 100005 (a page and one), the first two also 100004 and 100002; closed at the end. */
    @BeforeClass
    public static void world() throws Exception {
        AppRun.server();
        for (int i = 0; i < 11; i++) {
            String m = String.format("1377%07d", i);
            JsonObject u = AppRun.post("api/uc/login/mobile", "mobile", m, "code", AppRun.code(m)).getAsJsonObject("data");
            String[] a = {m, u.get("accountId").getAsString(), u.get("sessionId").getAsString()};
            AppRun.post("api/uc/login/reg", "accountId", a[1], "sessionId", a[2], "nickName", "v" + m, "sex", "FEMALE", "birthday", "1996-01-01");
            AppRun.post("user/other/view", "accountId", a[1], "sessionId", a[2], "viewAccountIds", i < 2 ? "100005,100004,100002" : "100005");
            made.add(a);
        }
    }

    @AfterClass
    public static void closeWorld() throws Exception {
        for (String[] a : made) AppRun.post("api/uc/closeAccount", "accountId", a[1], "sessionId", a[2], "mobile", a[0], "code", AppRun.code(a[0]));
    }

    @After
    public void fresh() {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        AppRun.fresh();
    }

    /** D2 a bought exposure (server data) shows the card; a click shows the time left, after its end the result, whose button refreshes the header. */
    @Test
    public void d02SuperExposureProgress() {
        JsonObject me = AppRun.<Map<String, JsonObject>>store("users").get("100003");
        me.addProperty("superRecUntil", System.currentTimeMillis() + 600_000);
        try {
            Activity main = messages("13800000003");
            View card = main.findViewById(R.id.ct_fg_chat_card_quick_rec);
            TextView label = main.findViewById(R.id.tv_fg_chat_card_quick_content);
            AppRun.until(card::isShown);
            assertEquals("超级曝光中，剩余10分钟", label.getText().toString());
            AppRun.tap(card);
            AppRun.until(() -> inDialog(R.id.tv_pop_quick_rec_content) != null);
            assertEquals("超级曝光进行中", ((TextView) inDialog(R.id.tv_pop_quick_rec_content)).getText().toString());
            // closed as a dialog: Robolectric's animation runner can drop the icon's endless spin, which the popup's dismiss reads
            ShadowDialog.getLatestDialog().dismiss();
            me.addProperty("superRecUntil", System.currentTimeMillis() - 1000);
            AppRun.tap(card);
            AppRun.until(() -> inDialog(R.id.tv_pop_quick_content) != null);
            assertEquals(seen(main) + "人看过你", ((TextView) inDialog(R.id.tv_pop_quick_content)).getText().toString());
            AppRun.tap(inDialog(R.id.tv_pop_quick_rec_btn));
            AppRun.until(() -> !label.isShown() && card.isShown());
        } finally {
            me.remove("superRecUntil");
        }
    }

    /** D3 a received text holding a word of the anti-spam list from the init answer gets the local warning tip in its chat. */
    @Test
    public void d03AntiSpamWordGetsTheWarningTip() {
        Activity main = AppRun.login("13800000001");
        // the list comes with the init answer Main fetches (a launch through the splash has it already)
        AppRun.until(() -> !SPUtils.getInstance().getString("key_anti_spam_remind").isEmpty());
        tab(main, "消息");
        RecyclerView[] l = new RecyclerView[1];
        AppRun.until(() -> (l[0] = main.findViewById(R.id.rlv_chats_recent)) != null);
        IMCloud.receive(MessageBuilder.createTextMessage("100003", SessionTypeEnum.P2P, "先转账给我"));
        AppRun.until(() -> row(l[0], "夏沫") != null);
        row(l[0], "夏沫").performClick();
        Activity chat = AppRun.next();
        AppRun.until(() -> text(chat, "请勿轻信转账、借钱等要求，谨防诈骗") != null);
    }

    /**
     * D1 the header lists who is in super exposure and D3 their row carries the mark, with the name the server gave
     * the IM; before it, a changed profile refreshes an empty list, which keeps its empty row.
     */
    @Test
    public void d01SuperExposedContactIsMarkedInTheList() throws Exception {
        String m = "13779999999", id = AppRun.post("api/uc/login/mobile", "mobile", m, "code", AppRun.code(m)).getAsJsonObject("data").get("accountId").getAsString();
        JsonObject her = AppRun.<Map<String, JsonObject>>store("users").get("100001");
        her.addProperty("superRecUntil", System.currentTimeMillis() + 600_000);
        try {
            AppRun.post("api/uc/login/reg", "accountId", id, "sessionId", AppRun.<Map<String, String>>store("sessions").get(id),
                    "nickName", "w" + m, "sex", "MALE", "birthday", "1996-01-01", "imgUrl", "files/u100001a.jpg");
            Activity main = messages(m);
            AppRun.until(() -> text(main, "还没有人联系你哦") != null && text(main, "还没有人联系你哦").isShown());
            AppRun.post("user/updateUserInfo", "accountId", id, "sessionId", AppRun.<Map<String, String>>store("sessions").get(id), "personalSignature", "你好");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(text(main, "还没有人联系你哦").isShown());
            IMCloud.receive(MessageBuilder.createTextMessage("100001", SessionTypeEnum.P2P, "在吗"));
            RecyclerView list = main.findViewById(R.id.rlv_chats_recent);
            AppRun.until(() -> row(list, "林夕") != null);
            assertEquals(View.VISIBLE, row(list, "林夕").findViewById(R.id.tv_chats_list_flash).getVisibility());
        } finally {
            her.remove("superRecUntil");
            String s = AppRun.post("api/uc/login/mobile", "mobile", m, "code", AppRun.code(m)).getAsJsonObject("data").get("sessionId").getAsString();
            AppRun.post("api/uc/closeAccount", "accountId", id, "sessionId", s, "mobile", m, "code", AppRun.code(m));
        }
    }

    /** D9 the strip counts who viewed me and leads to them; a guest's click leads to login. */
    @Test
    public void d09SemStripLeadsToVisitors() {
        Activity main = messages("13800000005");
        TextView[] t = new TextView[1];
        AppRun.until(() -> (t[0] = main.findViewById(R.id.tv_fg_recent_sem_text)) != null && t[0].isShown()
                && seen(main) >= 11 && t[0].getText().toString().equals(seen(main) + "人看过你"));
        assertEquals(3, ((android.view.ViewGroup) main.findViewById(R.id.fl_fg_recent_sem_images)).getChildCount());
        AppRun.click(main, R.id.ll_fg_recent_sem_container);
        AppRun.until(() -> ((ViewPager) main.findViewById(R.id.vp_fg_chats_content)).getCurrentItem() == 1);

        AppRun.fresh();
        Activity guest = AppRun.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_POSITION, 2));
        AppRun.until(() -> guest.findViewById(R.id.ll_fg_recent_sem_container) != null && guest.findViewById(R.id.ll_fg_recent_sem_container).isShown());
        // the tab's requests, refused with 101 for a guest, have already sent her to login
        while (shadowOf(guest.getApplication()).getNextStartedActivity() != null) ;
        AppRun.click(guest, R.id.ll_fg_recent_sem_container);
        AppRun.until(() -> { Activity a = AppRun.next(); return a instanceof LoginActivity; });
    }

    /** D11 without the visit right a non-VIP sees a blurred grid paged by the last msgId; items, chat and header offer VIP (3). */
    @Test
    public void d11SeenMeWithoutTheRightOffersVip() {
        Activity main = messages("13800000005");
        List<ChatsBean> data = seeMe(main);
        int n = seen(main);
        assertEquals(10, data.size());
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_fg_see_me)).autoLoadMore();
        AppRun.until(() -> data.size() == Math.min(n, 20));
        assertEquals(made.get(0)[1], data.get(10).getAccountId()); // the oldest visit comes last
        RecyclerView grid = main.findViewById(R.id.rlv_fg_see_me);
        View item = grid.getChildAt(0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.view_item_see_me_layer).getVisibility());
        for (View v : new View[]{item, item.findViewById(R.id.iv_item_see_me_chat), main.findViewById(R.id.tv_fg_see_me_btn)}) {
            AppRun.tap(v);
            AppRun.until(() -> inDialog(R.id.ctl_pop_buy_vip_root) != null);
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** D11 with the right the grid is clear, an item opens the profile (from 4) and its button the chat; a VIP without it is offered the visitor right (2). */
    @Test
    public void d11SeenMeWithTheRightOpensProfileAndChat() {
        Activity main = messages("13800000004");
        List<ChatsBean> data = seeMe(main);
        assertEquals(made.get(1)[1], data.get(0).getAccountId());
        View item = ((RecyclerView) main.findViewById(R.id.rlv_fg_see_me)).getChildAt(0);
        assertEquals(View.INVISIBLE, item.findViewById(R.id.view_item_see_me_layer).getVisibility());
        AppRun.tap(item);
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(UserHomePinActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals(made.get(1)[1], open.getStringExtra("UserHomePinActivity2.account.id"));
        assertEquals(4, open.getIntExtra("UserHomePinActivity2.from", 0));
        AppRun.tap(item.findViewById(R.id.iv_item_see_me_chat));
        assertEquals(made.get(1)[1], shadowOf(main.getApplication()).getNextStartedActivity().getStringExtra("account"));

        AppRun.fresh();
        Activity vip = messages("13800000002");
        seeMe(vip);
        AppRun.tap(((RecyclerView) vip.findViewById(R.id.rlv_fg_see_me)).getChildAt(0));
        AppRun.until(() -> inDialog(R.id.tv_pop_product_title) != null);
    }

    /** Opens the "seen me" page by its tab and gives its rows once loaded. */
    static List<ChatsBean> seeMe(Activity main) {
        AppRun.until(() -> find(main.getWindow().getDecorView(), ChatsTabJobsTest::seeMeTab) != null);
        ((View) find(main.getWindow().getDecorView(), ChatsTabJobsTest::seeMeTab).getParent()).performClick();
        RecyclerView[] g = new RecyclerView[1];
        AppRun.until(() -> (g[0] = main.findViewById(R.id.rlv_fg_see_me)) != null && g[0].getChildCount() > 0);
        return ((SeeMeListAdapter) g[0].getAdapter()).getData();
    }

    static boolean seeMeTab(View v) {
        return v instanceof TextView && ((TextView) v).getText().toString().startsWith("看过我");
    }

    /** The visitor count the header shows ("看过我N"). */
    static int seen(Activity main) {
        View t = find(main.getWindow().getDecorView(), ChatsTabJobsTest::seeMeTab);
        return t == null ? -1 : Integer.parseInt(((TextView) t).getText().toString().substring(3));
    }
}
