/*
 * Exercises the app's purchase popups under Robolectric: VIP plans, the visitor and club products,
 * paid viewing of a WeChat ID, and coin packs offered when a chat can't be paid for. The popups
 * are reached through ActivitySkipUtils link interception, the VIP page, the WeChatContactImp
 * check, or a chat send. Each flow ends at the payment popup, where the payment app is absent,
 * faked through the package manager, or answered by replaying the WeChat SDK channel. The helpers
 * poll with AppRun.until for the newest showing dialog that holds a view id. Tests count order
 * records through AppRun.store to find the order each payment attempt creates, and AppRun.fresh()
 * runs after every test.
 */
package com.briveren.weilian.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.ui.mine.activity.MyVipActivity;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.listener.imp.WeChatContactImp;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** G jobs: the purchase popups, reached from in-app links and the chat's WeChat check; payments end unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /**
     * Runs once before any test in the class, so every login and popup request depends on what
     * AppRun.server() sets up.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Leave no session nor open screen (an open chat takes the IM's messages) to the next test. */
    @After
    public void logout() {
        AppRun.fresh();
    }

    /** The newest showing dialog that holds the view. */
    static Dialog dialogWith(int id) {
        // The one-element array lets the lambda keep the dialog it found. Only the latest dialog
        // is checked, so a view in an older dialog still showing under a newer one is never
        // matched; anyWith covers that case.
        Dialog[] d = new Dialog[1];
        AppRun.until(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(id) != null);
        return d[0];
    }

    /** The newest of the showing dialogs that holds the view, whichever opened last. */
    static Dialog anyWith(int id) {
        Dialog[] d = new Dialog[1];
        AppRun.until(() -> {
            List<Dialog> all = ShadowDialog.getShownDialogs();
            // Walks the shown dialogs from newest to oldest and stops at the first showing one
            // that has the view. Once d[0] is set, the loop condition ends this scan.
            for (int i = all.size() - 1; i >= 0 && d[0] == null; i--) {
                if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) d[0] = all.get(i);
            }
            return d[0] != null;
        });
        return d[0];
    }

    /**
     * The id must name a TextView or a subclass such as a Button. A missing id gives null and then
     * a NullPointerException on getText.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        // Only the latest toast is compared, so the text must be the most recent toast at some
        // poll. An earlier toast that was already replaced is missed.
        AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog link(Activity at, String type, int id) {
        // Feeds the link to the app's URL interceptor the way an in-app page would, with the
        // product type as its query parameter. It then waits for the popup that holds id.
        ActivitySkipUtils.onInterceptUrl(at, "fdj://user/rmb.pop.html?type=" + type, false);
        return dialogWith(id);
    }

    /** The payment popup: shown with both methods once the server lists them. */
    static Dialog payPopup(String amount) {
        Dialog pay = dialogWith(R.id.btn_vip_pay_now);
        // For example, payPopup("68") expects the label "¥68" at once, while the method list is
        // polled because the server supplies it later.
        assertEquals("¥" + amount, text(pay, R.id.tv_vip_buy_amount));
        AppRun.until(() -> ((RecyclerView) pay.findViewById(R.id.rv_vip_pay_list)).getAdapter().getItemCount() == 2);
        return pay;
    }

    @Test
    public void buyVipPlanThenAlipayEndsUnpaid() {
        Activity main = AppRun.login("13800000005");
        Dialog vip = link(main, "VIP", R.id.btn_buy_vip_purchase);
        RecyclerView plans = vip.findViewById(R.id.rv_buy_vip_kind);
        AppRun.until(() -> plans.getAdapter().getItemCount() == 2);
        // This account has no balance to apply, so the balance row is hidden. The next test uses a
        // new account, where the row shows.
        assertEquals(View.GONE, vip.findViewById(R.id.ll_buy_vip_balance_container).getVisibility());
        vip.findViewById(R.id.btn_buy_vip_purchase).performClick();
        Dialog pay = payPopup("68");
        // no Alipay here: the order is made, then the app asks for the app
        pay.findViewById(R.id.btn_vip_pay_now).performClick();
        // Without any Alipay app resolvable, the order is made first and then this toast appears.
        toast("请先安装支付宝APP");
        // the loading dialog shown for the order is gone
        assertFalse(ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().isShowing());
        // with an Alipay app to open, the served SDK's PayTask answers and the app's own failure handling closes it
        ResolveInfo alipay = new ResolveInfo();
        // Registers an activity for the alipays scheme intent so that, on the second tap, the app
        // finds the payment app and goes on to the SDK's PayTask.
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Pay";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        pay.findViewById(R.id.btn_vip_pay_now).performClick();
        AppRun.until(() -> !pay.isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The flags a successful VIP payment would set stay unset: key_first_pay_vip_successful is
        // not 2 (it is read with default 1), and the visit-right flag is false.
        assertNotEquals(2, SPUtils.getInstance().getInt("key_first_pay_vip_successful", 1));
        assertFalse(SPUtils.getInstance().getBoolean("key_login_visit_other_right"));
    }

    @Test
    public void vipBalanceTogglesPricesAndWeChatPayEndsUnpaid() {
        // a new account holds the 10 yuan VIP coupon
        Activity at = AppRun.login("13900000017");
        // Starts MyVipActivity directly from the logged-in activity and taps its more button to
        // open the plan popup.
        AppRun.click(AppRun.start(MyVipActivity.class, new Intent(at, MyVipActivity.class)), R.id.tv_act_vip_more_btn);
        Dialog vip = dialogWith(R.id.btn_buy_vip_purchase);
        RecyclerView plans = vip.findViewById(R.id.rv_buy_vip_kind);
        AppRun.until(() -> plans.getAdapter().getItemCount() == 2);
        View balance = vip.findViewById(R.id.ll_buy_vip_balance_container);
        assertEquals(View.VISIBLE, balance.getVisibility());
        // prices come with the balance taken off; a tap puts them back
        balance.performClick();
        // After the first tap the button no longer shows the deducted wording, and the payment
        // popup that follows asks the full 68.
        assertTrue(text(vip, R.id.btn_buy_vip_purchase).startsWith("立即开通"));
        vip.findViewById(R.id.btn_buy_vip_purchase).performClick();
        Dialog full = payPopup("68");
        full.findViewById(R.id.iv_vip_pay_close).performClick();
        AppRun.until(() -> !full.isShowing());
        // A second tap applies the balance again: 68 minus the 10 yuan coupon gives 58, both on
        // the button and in the next payment popup.
        balance.performClick();
        assertEquals("抵扣后，仅需58元/月", text(vip, R.id.btn_buy_vip_purchase));
        vip.findViewById(R.id.btn_buy_vip_purchase).performClick();
        Dialog pay = payPopup("58");
        RecyclerView methods = pay.findViewById(R.id.rv_vip_pay_list);
        // Measures and lays out the method list by hand so its second row exists as a child view;
        // without a layout pass, getChildAt(1) may be null.
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 1000);
        methods.getChildAt(1).performClick();
        pay.findViewById(R.id.btn_vip_pay_now).performClick();
        // No WeChat package is installed, so the app only toasts and the payment popup stays open.
        toast("请先安装微信APP");
        assertTrue(pay.isShowing());
        // leaving with a coupon held: the retain popup offers it
        vip.findViewById(R.id.btn_buy_vip_cancle).performClick();
        // Cancelling the plan popup while the coupon is held must bring up the retain popup, whose
        // title is filled in asynchronously.
        Dialog retain = dialogWith(R.id.tv_pop_retain_visity_btn);
        AppRun.until(() -> text(retain, R.id.tv_pop_retain_visity_title).equals("送你一张优惠券"));
        assertEquals("VIP立减10元", text(retain, R.id.tv_pop_retain_visity_des));
    }

    /** G2: the WeChat app's pay answer reaches the popup through WXPayEntryActivity; the order stays unpaid. */
    @Test
    public void weChatPayAnswerReachesThePopup() {
        Activity main = AppRun.login("13800000005");
        // Switches to the mine tab by its label text, then waits until the VIP entry has a click
        // listener before clicking it.
        AppRun.clickText(main.findViewById(R.id.navigation_bar), "我的");
        AppRun.until(() -> main.findViewById(R.id.rl_fg_mine_vip).hasOnClickListeners());
        AppRun.click(main, R.id.rl_fg_mine_vip);
        AppRun.click(AppRun.next(), R.id.tv_act_vip_more_btn);
        Dialog vip = dialogWith(R.id.btn_buy_vip_purchase);
        AppRun.until(() -> ((RecyclerView) vip.findViewById(R.id.rv_buy_vip_kind)).getAdapter().getItemCount() == 2);
        vip.findViewById(R.id.btn_buy_vip_purchase).performClick();
        Dialog pay = payPopup("68");
        RecyclerView methods = pay.findViewById(R.id.rv_vip_pay_list);
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 1000);
        methods.getChildAt(1).performClick();
        // Installs a package under WeChat's name so the app goes on to create an order instead of
        // toasting.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        // Order count before paying: the new order is then found at index made.
        List<JsonObject> orders = AppRun.store("orders");
        int made = orders.size();
        pay.findViewById(R.id.btn_vip_pay_now).performClick();
        AppRun.until(() -> orders.size() == made + 1);
        // Collects every product type the pay observer reports. The listener is unregistered in
        // finally so later tests don't feed it.
        List<String> heard = new ArrayList<>();
        OnPayResultListener ear = heard::add;
        OnPayObserver.registerPayResultTarget(ear);
        try {
            // cancelled in WeChat: the popup stays, nothing is announced
            weChatAnswers(-2);
            assertTrue(pay.isShowing());
            assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
            // errCode 0 is the success answer: the toast shows, the listener hears VIP, and the
            // popup closes.
            weChatAnswers(0);
            toast("支付成功");
            AppRun.until(() -> heard.contains("VIP") && !pay.isShowing());
        } finally {
            OnPayObserver.unRegisterPayResultTarget(ear);
        }
        assertEquals("UNPAID", orders.get(made).get("status").getAsString());
    }

    /** Plays the WeChat app: its SDK channel opens the app's pay entry with a pay answer. */
    static void weChatAnswers(int errCode) {
        // Writes a PayResp into a bundle with the token key the SDK checks, and addresses it to
        // this app's WXPayEntryActivity. MMessageActV2.send then starts that activity the way the
        // WeChat app would.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The entry activity must finish itself once it has handed the answer on.
        assertTrue(AppRun.next().isFinishing());
        AppRun.until(() -> true);
    }

    @Test
    public void payToViewWeChatIdOpensVMessageOrder() {
        // without VIP no free view is left: the offer the check popup names opens the paid order, which stays unpaid
        Activity main = AppRun.login("13800000005");
        // Calls the contact check for account 100001 directly instead of going through the chat
        // screen.
        new WeChatContactImp().getContactWeChatNum(main, "100001");
        Dialog check = dialogWith(R.id.btn_pop_check_wechat);
        // The button text has two parts split by a newline; the second part is the 6 yuan price
        // the later popups repeat.
        assertEquals("付费查看\n6元", text(check, R.id.btn_pop_check_wechat));
        check.findViewById(R.id.btn_pop_check_wechat).performClick();
        Dialog rst = dialogWith(R.id.tv_pop_rst_send_btn);
        assertEquals("6元", text(rst, R.id.tv_pop_rst_send_amount));
        rst.findViewById(R.id.tv_pop_rst_send_btn).performClick();
        List<JsonObject> orders = AppRun.store("orders");
        int made = orders.size();
        payPopup("6").findViewById(R.id.btn_vip_pay_now).performClick();
        AppRun.until(() -> orders.size() == made + 1);
        // The new order must carry productType VMESSAGE and stay UNPAID.
        assertEquals("VMESSAGE", orders.get(made).get("productType").getAsString());
        assertEquals("UNPAID", orders.get(made).get("status").getAsString());
    }

    @Test
    public void buyVisitorRightAndJoinClubWithSuccessSteps() {
        Activity main = AppRun.login("13800000005");
        // Opens the visitor product and checks that its price reaches the payment popup as 19.9.
        // It then closes both popups before the club link.
        Dialog visit = link(main, "VISITED", R.id.tv_pop_product_btn);
        AppRun.until(() -> text(visit, R.id.tv_pop_product_title).equals("查看访客"));
        visit.findViewById(R.id.tv_pop_product_btn).performClick();
        payPopup("19.9").findViewById(R.id.iv_vip_pay_close).performClick();
        visit.findViewById(R.id.iv_pop_product_close).performClick();

        Dialog club = link(main, "CLUBMEMBER", R.id.tv_pop_product_btn);
        AppRun.until(() -> text(club, R.id.tv_pop_product_title).equals("俱乐部会员"));
        club.findViewById(R.id.tv_pop_product_btn).performClick();
        payPopup("9.9");
        // the success steps, after a payment the test itself announces to the club popup
        for (OnPayResultListener l : OnPayObserver.getPayResultListeners()) {
            if (l instanceof ClubPopupWindowNew) {
                l.onPaySucceed("CLUBMEMBER");
                break;
            }
        }
        Dialog s1 = dialogWith(R.id.btn_pop_success_1_join);
        AppRun.until(() -> !club.isShowing());
        assertEquals("¥9.9", text(s1, R.id.tv_success_1_type10_dir_03));
        s1.findViewById(R.id.btn_pop_success_1_join).performClick();
        AppRun.tap(dialogWith(R.id.btn_pop_success_2_join).findViewById(R.id.btn_pop_success_2_join));
        // anyWith instead of dialogWith, since the third step's dialog may not be the newest one
        // shown.
        Dialog s3 = anyWith(R.id.tv_pop_success_3_btn);
        AppRun.until(() -> s3.findViewById(R.id.tv_pop_success_3_btn).isShown());
        AppRun.tap(s3.findViewById(R.id.tv_pop_success_3_btn));
        // G9: the words user/rec/get offers; the one chosen is saved and shown on the success card
        Dialog pick = dialogWith(R.id.ll_pop_hint_container);
        // Four word options are expected. The second is checked, and its text is what the success
        // card must show afterwards.
        ViewGroup words = pick.findViewById(R.id.ll_pop_hint_container);
        assertEquals(4, words.getChildCount());
        ((CheckBox) words.getChildAt(1)).setChecked(true);
        pick.findViewById(R.id.tv_pop_hint_btn).performClick();
        Dialog ok = dialogWith(R.id.tv_pqrs_words);
        AppRun.until(() -> text(ok, R.id.tv_pqrs_user_name).equals("顾北"));
        assertEquals("周末喜欢去爬山", text(ok, R.id.tv_pqrs_words));
        ok.findViewById(R.id.tv_pop_quick_btn).performClick();
        AppRun.until(() -> !ok.isShowing());
    }

    /** G6: 100005 (no VIP) past today's free chats, holding 10 coins of the 30 a chat costs: sending a text offers coin packs. */
    @Test
    public void coinShortageOffersCoinPacks() {
        // Edits the server's stored data in place. It clears 100005's per-partner chat entries,
        // sets today's chat count to 3 and the user's coins to 10, and keeps a copy of the daily
        // map to restore.
        Map<String, Integer> daily = AppRun.store("daily"), kept = new HashMap<>(daily);
        JsonObject me = AppRun.<Map<String, JsonObject>>store("users").get("100005");
        daily.keySet().removeIf(k -> k.startsWith("chatwith:100005>"));
        // The key uses LocalDate.now(), so the count applies to the day the test runs on.
        daily.put("chats:100005@" + LocalDate.now(), 3);
        me.addProperty("coins", 10);
        try {
            AppRun.login("13800000005");
            // Opens the chat with 100001 directly through an intent carrying the account extra.
            Activity chat = AppRun.start(NimP2PMessageActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NimP2PMessageActivity.class).putExtra("account", "100001"));
            ((EditText) chat.findViewById(R.id.editTextMessage)).setText("你好");
            AppRun.tap(chat.findViewById(R.id.buttonSendMessage));
            Dialog coins = anyWith(R.id.ll_pop_product_list);
            ViewGroup packs = coins.findViewById(R.id.ll_pop_product_list);
            // The coin popup must list two packs and show the 10 coins held; picking the second
            // leads to a payment popup of 30.
            AppRun.until(() -> packs.getChildCount() == 2);
            assertEquals("当前金币：10", text(coins, R.id.tv_pop_product_text));
            packs.getChildAt(1).performClick();
            payPopup("30").findViewById(R.id.iv_vip_pay_close).performClick();
        } finally {
            // Restores the daily map from its copy and drops the coins property, so other tests
            // see the original data even when an assertion above fails.
            daily.clear();
            daily.putAll(kept);
            me.remove("coins");
        }
    }
}
