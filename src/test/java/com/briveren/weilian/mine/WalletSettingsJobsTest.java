/*
 * Drives the app's mine-tab screens end to end under Robolectric: the VIP and medal pages, the
 * wallet's top-up list and withdrawals, the blocked list and feedback form, and a new account's
 * coupon followed by closing that account. Each test signs a phone number in through
 * MineJobsTest.mine and taps a container on the main activity. It then takes the launched screen
 * from AppRun.next() and polls with AppRun.until for list sizes or dialog state that arrive after
 * the tap. The helpers count, dialog and edit read RecyclerView sizes, the newest dialog after
 * idling, and the first EditText in a view tree. Some steps call ApiModel directly with the stored
 * login keys to set up or check server state outside the UI.
 */
package com.briveren.weilian.mine;

import static com.briveren.weilian.mine.MineJobsTest.mine;
import static com.briveren.weilian.mine.MineJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.server.ApiServer;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.FeedBackActivity;
import com.briveren.weilian.ui.mine.activity.LoatheActivity;
import com.briveren.weilian.ui.mine.activity.MyMedalActivity;
import com.briveren.weilian.ui.mine.activity.MyVipActivity;
import com.briveren.weilian.ui.mine.activity.SettingsActivity;
import com.briveren.weilian.ui.mine.activity.WalletActivity;
import com.briveren.weilian.widget.PhoneCode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WalletSettingsJobsTest {

    /**
     * Runs once before any test, so every test's API calls depend on what AppRun.server() sets up.
     * Nothing is reset per test, and each test signs in a different phone number.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /**
     * Returns 0 instead of throwing when the RecyclerView has no adapter yet, so it can be polled
     * inside AppRun.until before the screen's data is bound. The id must name a RecyclerView, or
     * the cast fails.
     */
    static int count(Activity a, int id) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(id)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /**
     * Idles the main looper first so a dialog posted by the last tap is actually shown, then casts
     * the newest dialog to the AppCompat AlertDialog. The callers below call it again for each use
     * instead of keeping the result.
     */
    static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void vipPageAndMedals() {
        MainActivity main = mine("13800000004");
        tap(main, R.id.rl_fg_mine_vip);
        Activity vip = AppRun.next();
        assertTrue(vip instanceof MyVipActivity);
        // The VIP page fills its list asynchronously, so the test polls until three rows appear
        // instead of asserting right after the start.
        AppRun.until(() -> count(vip, R.id.rlv_act_vip_content) == 3);
        // The medal entry is tapped on the main activity's view, not on the VIP screen that was
        // opened after it.
        tap(main, R.id.ctl_fg_mine_medal_container);
        Activity medals = AppRun.next();
        assertTrue(medals instanceof MyMedalActivity);
        // 13800000004 posted one dynamic (seed topic 3)
        AppRun.until(() -> count(medals, R.id.rlv_act_my_medal_content) == 1);
    }

    /** Pocket log, coupons, top-up products and a withdrawal checked against the balance. */
    @Test
    public void wallet() {
        MainActivity main = mine("13800000002");
        tap(main, R.id.ll_fg_mine_wallet_container);
        Activity wallet = AppRun.next();
        assertTrue(wallet instanceof WalletActivity);
        tap(wallet, R.id.tv_act_wallet_tab_pocket);
        // Records the pocket log size before any withdrawal, so the final check is relative: it
        // needs exactly one new row whatever the account already had.
        int logs = count(wallet, R.id.rlv_act_wallet_pocket);
        // top-up choices: the coin products, titled with the coins left
        tap(wallet, R.id.tv_headerview_right_txt);
        // The top-up dialog appears only after the tap's work completes, so the test polls until
        // the newest dialog is an AlertDialog before reading its list.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Two coin products are expected in the dialog's list view.
        assertEquals(2, dialog().getListView().getAdapter().getCount());
        dialog().dismiss();
        // more than the 128.50 held is refused; 20 is taken and logged
        for (String amount : new String[]{"500", "20"}) {
            tap(wallet, R.id.tv_act_wallet_withdraw);
            AlertDialog d = dialog();
            // Finds the amount field by walking the dialog's decor view with edit() instead of
            // looking it up by id.
            edit(d.getWindow().getDecorView()).setText(amount);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Advances the looper 500 ms so this attempt's request and its result settle before
            // the next withdraw dialog is opened.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        RecyclerView pocket = wallet.findViewById(R.id.rlv_act_wallet_pocket);
        // Polls until the withdrawal's row shows up in the pocket list.
        AppRun.until(() -> pocket.getAdapter().getItemCount() == logs + 1);
        // Idles another 500 ms and checks again, so a late extra row (for example one from the
        // refused 500) fails the test instead of slipping past the first match.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(logs + 1, pocket.getAdapter().getItemCount());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none. A plain View fails the instanceof test in the loop condition and skips straight to
     * null.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Settings: unblock from the blocked list; empty feedback refused, filled feedback sent. */
    @Test
    public void blockedListAndFeedback() {
        MainActivity main = mine("13800000003");
        // Blocks account 100005 straight through ApiModel with the session keys the login left in
        // SPUtils, so the blocked list holds one entry before the settings UI opens. 100 is the
        // result code these tests treat as success.
        HashMap<String, String> p = new HashMap<>();
        p.put("accountId", SPUtils.getInstance().getString("key_login_accountId"));
        p.put("sessionId", SPUtils.getInstance().getString("key_login_sessionId"));
        p.put("targetAccountId", "100005");
        assertEquals(100, (int) ApiModel.getInstance().setLoatheAccountId(ApiModel.getRequestBody(p)).blockingFirst().code);
        tap(main, R.id.ll_fg_mine_settings_container);
        Activity settings = AppRun.next();
        assertTrue(settings instanceof SettingsActivity);
        tap(settings, R.id.tv_act_settings_loathe);
        Activity loathe = AppRun.next();
        assertTrue(loathe instanceof LoatheActivity);
        RecyclerView list = loathe.findViewById(R.id.rlv_act_loathe);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for both the adapter data and the laid-out child, since the next lines read the
        // row's views through getChildAt(0).
        AppRun.until(() -> rows.getData().size() == 1 && list.getChildCount() == 1);
        assertEquals("顾北", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_loathe_content)).getText().toString());
        // The row's own button unblocks the account, and the adapter data must then become empty.
        list.getChildAt(0).findViewById(R.id.tv_item_loathe_btn).performClick();
        AppRun.until(() -> rows.getData().isEmpty());

        tap(settings, R.id.tv_act_settings_feedback);
        Activity feedback = AppRun.next();
        assertTrue(feedback instanceof FeedBackActivity);
        ((EditText) feedback.findViewById(R.id.et_act_feedback_phone)).setText("13800000003");
        tap(feedback, R.id.tv_act_feedback_btn);
        // With only the phone filled in and no content, the submit is refused, and after 2 s of
        // idling the screen must still be open.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_act_feedback_input)).setText("希望增加夜间模式&护眼模式");
        tap(feedback, R.id.tv_act_feedback_btn);
        // closes 1.5 s after a "true" answer
        AppRun.until(feedback::isFinishing);
        // AppRun.store("feedback") gives the records the server received. Only the last one is
        // checked, so feedback left by other tests does not matter.
        List<JsonObject> sent = AppRun.store("feedback");
        assertEquals("希望增加夜间模式&护眼模式", sent.get(sent.size() - 1).get("content").getAsString());
    }

    /** A new account (with the new-account coupon) sees it in the wallet, then closes itself from settings. */
    @Test
    public void couponThenCloseAccount() {
        String phone = "13900000016";
        AppRun.signIn(phone);
        // Signs in an unused number, then completes registration through getRegistInfo with
        // nickname, sex and avatar path. The mine tab is opened only after that call returns 100.
        HashMap<String, String> p = new HashMap<>();
        p.put("accountId", SPUtils.getInstance().getString("key_login_accountId"));
        p.put("sessionId", SPUtils.getInstance().getString("key_login_sessionId"));
        p.put("nickName", "小十六");
        p.put("sex", "FEMALE");
        p.put("imgUrl", "files/u16.jpg");
        assertEquals(100, (int) ApiModel.getInstance().getRegistInfo(ApiModel.getRequestBody(p)).blockingFirst().code);
        MainActivity main = mine(phone);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fg_mine_coupon).getVisibility());
        tap(main, R.id.ll_fg_mine_wallet_container);
        Activity wallet = AppRun.next();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rlv_act_wallet_coupon).getVisibility());
        // The coupon list is visible at once but filled later, so the test polls for its single
        // coupon.
        AppRun.until(() -> count(wallet, R.id.rlv_act_wallet_coupon) == 1);

        tap(main, R.id.ll_fg_mine_settings_container);
        Activity settings = AppRun.next();
        tap(settings, R.id.tv_act_settings_unlogin);
        Activity close = AppRun.next();
        // Asks for the SMS code needed to close the account.
        tap(close, R.id.btn_act_unlogin_jump);
        // Waits until the server has recorded a code for this phone and the code-entry section is
        // visible. The code is then read back from ApiServer and typed into PhoneCode's inner
        // field.
        AppRun.until(() -> ApiServer.lastSmsCode(phone) != null
                && close.findViewById(R.id.rl_act_unlogin_receive_code).getVisibility() == View.VISIBLE);
        ((PhoneCode) close.findViewById(R.id.input_act_unlogin_code)).mEditText.setText(ApiServer.lastSmsCode(phone));
        // A 100 ms idle lets the code widget react to the full code and open the confirm dialog,
        // which is then clicked by its button text.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(MineJobsTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销"));
        // The one-element array lets the polling lambda keep the activity that AppRun.next()
        // finally returns after the account is closed.
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        assertTrue(next[0] instanceof LoginActivity);
        // The old main activity must be finishing. The request below reuses p, which still holds
        // the closed account's session keys.
        assertTrue(main.isFinishing());
        // the old session is gone
        assertNotEquals(100, (int) ApiModel.getInstance().getUserInfo(ApiModel.getRequestBody(p)).blockingFirst().code);
    }
}
