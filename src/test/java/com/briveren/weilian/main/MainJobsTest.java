/*
 * Robolectric tests that drive MainActivity through the AppRun helpers: switching bottom tabs by
 * their visible titles, the unread-message badge, the login gate for logged-out users, the
 * double-back exit and the free-gift popup. Tab positions are read back with
 * getCurrentFragmentPosition. The SPUtils flags key_system_show_free_gift and
 * key_login_account_sex decide whether the popup appears. fresh runs before and after every test,
 * and the public tab helper is meant for other test classes too.
 */
package com.briveren.weilian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.netease.nimlib.sdk.msg.IMCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Runs once for the class, before any test; each test then logs in against it through AppRun.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Starts clean and leaves clean: other test classes expect a new install. */
    @Before
    @After
    public void fresh() {
        AppRun.fresh();
    }

    /** Taps the bottom tab with the title. */
    public static void tab(Activity main, String title) {
        AppRun.until(() -> true);
        // The title is searched only inside the navigation bar, so the same text elsewhere on
        // screen cannot match; a title that is not found makes find return null and performClick
        // throw NullPointerException.
        find(main.findViewById(R.id.navigation_bar), title).performClick();
        AppRun.until(() -> true);
    }

    private static View find(View v, String text) {
        // Returns the label's parent rather than the label itself, so the click goes to the tab
        // container; the match is exact on the whole text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (View) v.getParent();
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so if a title appears twice the first match wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The free-gift popup on screen, or null. */
    private static android.app.Dialog gift() {
        // The isShowing check skips popups that were shown and later dismissed, so a dismissed
        // gift popup counts as gone.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_pop_free_gift_btn) != null) return d;
        }
        return null;
    }

    private static boolean back(MainActivity m) {
        // Sends only a key-down event straight to onKeyDown; the result tells whether MainActivity
        // consumed the back press.
        return m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void b1TabsBadgeLoginGateAndDoubleBack() {
        MainActivity m = (MainActivity) AppRun.login("13800000004");
        TextView badge = m.findViewById(R.id.tv_act_main_msg_count_show);
        tab(m, "消息");
        // 消息 is at position 2 and 我的 at position 3; tab 0 is the one back and the login gate
        // return to.
        assertEquals(2, m.getCurrentFragmentPosition());
        IMCloud.receive(MessageBuilder.createTextMessage("100001", SessionTypeEnum.P2P, "你好"));
        // The badge counts the single received P2P text, so it has to become visible and read 1.
        AppRun.until(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // Counts above 99 show as 99+, and a count of zero hides the badge entirely.
        m.setTabMessageHint(150);
        assertEquals("99+", badge.getText().toString());
        m.setTabMessageHint(0);
        assertEquals(View.GONE, badge.getVisibility());
        tab(m, "我的");
        assertEquals(3, m.getCurrentFragmentPosition());
        assertEquals(View.GONE, m.findViewById(R.id.view_act_main_statusbar_proxy).getVisibility());
        // On a tab other than the first, back is consumed and returns to tab 0 without starting
        // the exit.
        assertTrue(back(m));
        assertEquals(0, m.getCurrentFragmentPosition());
        // logged out, tabs 1-3 and the centre button lead to login and the tab stays
        MyApplication.setLoginOutStatus();
        tab(m, "动态");
        assertEquals(LoginActivity.class, AppRun.next().getClass());
        AppRun.click(m, R.id.iv_act_main_center_btn);
        assertEquals(LoginActivity.class, AppRun.next().getClass());
        // A gated tab or centre tap opens login but leaves the current position at 0.
        assertEquals(0, m.getCurrentFragmentPosition());
        assertTrue(back(m));
        // On tab 0 the first back only shows the exit hint and keeps the activity; the second
        // back, whose result is not checked, finishes it.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        back(m);
        assertTrue(m.isFinishing());
    }

    @Test
    public void b2b3MainRefetchesMissingKeysAndGreetsAMaleWithTheFreeGift() {
        Activity m = AppRun.login("13800000005");
        // The free-gift text is read only once init_info_key has been filled after login.
        AppRun.until(() -> !SPUtils.getInstance().getString("init_info_key").isEmpty());
        assertTrue(SPUtils.getInstance().getString("key_system_free_gift").contains("新人见面礼"));
        // This login does not set key_system_show_free_gift, so no popup appears yet.
        assertNull(gift());
        m.finish();
        // as registration leaves it (A7)
        SPUtils.getInstance().put("key_system_show_free_gift", true);
        // A new MainActivity reads the flag on start, which brings up the popup.
        MainActivity again = AppRun.start(MainActivity.class, new Intent());
        TextView title = gift().findViewById(R.id.tv_pop_free_gift_title);
        assertEquals("新人见面礼", title.getText().toString());
        // The popup button clears the flag and closes the popup, so a later start would show none.
        gift().findViewById(R.id.tv_pop_free_gift_btn).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("key_system_show_free_gift"));
        assertNull(gift());
        again.finish();
        // a female user gets none
        SPUtils.getInstance().put("key_system_show_free_gift", true);
        SPUtils.getInstance().put("key_login_account_sex", "FEMALE");
        // The flag is set but the sex is FEMALE, and the popup stays hidden.
        AppRun.start(MainActivity.class, new Intent());
        assertNull(gift());
    }
}
