package com.briveren.weilian.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.briveren.weilian.R;
import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.netease.nimlib.sdk.msg.IMCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H jobs: guide and visitor popups from IM custom notifications, shown on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuidePopupsTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** SPUtils keeps its preferences past the test's app: leave no session to the next test. */
    @After
    public void logout() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance("magnify_class").clear();
    }

    /** The holder of pending notifications lives as long as the process: no test's leftovers. */
    @Before
    public void clear() {
        AppRun.fresh();
        MessageInfoHolder.getInstance().clear();
    }

    /** The IM cloud pushes a notification of this type; the popup it leads to shows the given view. */
    static Dialog push(String type, String body, int id) {
        CustomNotification n = new CustomNotification();
        n.setSessionId("100001");
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent("{\"type\":\"" + type + "\"," + body + "}");
        IMCloud.notify(n);
        return VipJobsTest.dialogWith(id);
    }

    static String guide(String account) {
        return "\"guideMsg\":{\"accountId\":\"" + account + "\",\"nickName\":\"林夕\",\"sex\":\"2\",\"age\":\"25\",\"distance\":\"3.2\"}";
    }

    /** Clicks and gives the account of the chat the app opens. */
    static String chatAfter(Dialog d, int id) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppRun.tap(d.findViewById(id));
        Intent[] i = new Intent[1];
        AppRun.until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && i[0].getComponent() != null && NimP2PMessageActivity.class.getName().equals(i[0].getComponent().getClassName()));
        AppRun.until(() -> !d.isShowing());
        return i[0].getStringExtra("account");
    }

    /** Logged in, on the messages tab, where the custom notifications are taken in. */
    static MainActivity onMessages() {
        MainActivity main = (MainActivity) AppRun.login("13800000005");
        main.displayMsgTab(0, false);
        return main;
    }

    @Test
    public void guidesSendAGreetingAndOpenTheChat() {
        onMessages();
        // H1 greeting guide, style A
        Dialog greet = push("QUERY_SEND_GUIDE", guide("100001"), R.id.tv_pop_greet_btn);
        assertEquals("林夕", VipJobsTest.text(greet, R.id.tv_pop_greet_nick_a));
        assertEquals("25岁/3.2km", VipJobsTest.text(greet, R.id.tv_pop_greet_distance_a));
        assertEquals("100001", chatAfter(greet, R.id.tv_pop_greet_btn));
        // H2 chat guides E and J
        assertEquals("100002", chatAfter(push("SMS_TWO_SAY_GUIDE", guide("100002"), R.id.rl_pop_guide_e_btn), R.id.rl_pop_guide_e_btn));
        assertEquals("100001", chatAfter(push("PRE_VISITED_TOP5", guide("100001"), R.id.tv_pop_chat_j_btn), R.id.tv_pop_chat_j_btn));
        // H4 received praise
        Dialog praise = push("SMS_20_SAY_GUIDE", guide("100001"), R.id.tv_pop_receive_praise_btn);
        assertEquals("林夕 赞了你", VipJobsTest.text(praise, R.id.tv_pop_receive_praise_desc));
        assertEquals("跟她聊聊", VipJobsTest.text(praise, R.id.tv_pop_receive_praise_btn));
        assertEquals("100001", chatAfter(praise, R.id.tv_pop_receive_praise_btn));
        // H5 match success
        assertEquals("100002", chatAfter(push("SAY_HELLO_CARD_GUIDE", "\"popInfo\":{\"otherAccountId\":\"100002\",\"content\":\"配对成功\"}",
                R.id.rl_pop_match_sucess_button), R.id.rl_pop_match_sucess_button));
    }

    @Test
    public void greetingToAnUnknownAccountKeepsTheGuideOpen() {
        onMessages();
        Dialog greet = push("QUERY_REPLY_GUIDE", guide("999999"), R.id.tv_pop_greet_btn);
        assertEquals("林夕", VipJobsTest.text(greet, R.id.tv_pop_greet_nick_b));
        String before = ShadowToast.getTextOfLatestToast();
        greet.findViewById(R.id.tv_pop_greet_btn).performClick();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != before);
        assertTrue(greet.isShowing());
    }

    @Test
    public void visitorPopupsOfferPurchases() {
        onMessages();
        String visited = "\"visitedMsg\":{\"actionType\":%d,\"reason\":\"有人看过你\",\"num\":\"3\"}";
        // H3 without the visit right: actionType 3 offers VIP, 2 the visitor right
        Dialog v = push("PRE_VISITED_TOP2", String.format(visited, 3), R.id.tv_pop_visited_btn);
        v.findViewById(R.id.tv_pop_visited_btn).performClick();
        VipJobsTest.dialogWith(R.id.btn_buy_vip_purchase);
        Dialog e = push("PRE_VISITED_TOP4", String.format(visited, 2), R.id.tv_pop_visited_e_btn);
        e.findViewById(R.id.tv_pop_visited_e_btn).performClick();
        Dialog buy = VipJobsTest.dialogWith(R.id.tv_pop_product_btn);
        AppRun.until(() -> VipJobsTest.text(buy, R.id.tv_pop_product_title).equals("查看访客"));
    }
}
