package com.briveren.weilian.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.server.ApiServer;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.CustomFaceLivenessActivity;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.ui.mine.activity.UserGiftActivity;
import com.briveren.weilian.ui.mine.activity.VideoVerifyActivity;
import com.briveren.weilian.ui.mine.activity.WeChatNumActivity;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Logs in and opens the Mine tab by its tab button; waits for the profile card. */
    static MainActivity mine(String mobile) {
        MainActivity main = (MainActivity) AppRun.signIn(mobile);
        click(main.getWindow().getDecorView(), "我的");
        TextView name = main.findViewById(R.id.tv_fg_mine_name);
        AppRun.until(() -> !"昵称".contentEquals(name.getText()));
        return main;
    }

    static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            (v.isClickable() ? v : (View) v.getParent()).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * A click as a user makes it, on a drawn screen; frames run before and after, as ButterKnife
     * re-arms its clicks by a post that runs once the view is attached.
     */
    static void tap(Activity a, int id) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileCardAndMyHomePage() {
        MainActivity main = mine("13800000004");
        assertEquals(3, main.getCurrentFragmentPosition());
        assertEquals("陈默", text(main, R.id.tv_fg_mine_name));
        // 男性 + age, constellation, height, income name
        ViewGroup flow = main.findViewById(R.id.flow_fg_mine_label);
        assertTrue(flow.getChildCount() >= 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_fg_mine_vip_sign).getVisibility());
        tap(main, R.id.tv_fg_mine_myhomepage);
        Activity home = AppRun.next();
        assertTrue(home instanceof UserHomePinActivity2);
    }

    /** Mine opened logged out (mine.html link): the edit click asks for login, then goes on to the editor. */
    @Test
    public void gatedClickLogsInThenContinues() {
        // logged out: blankj SPUtils keeps its stores across tests in one run
        SPUtils.getInstance().clear(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_POSITION, 3);
        MainActivity main = AppRun.start(MainActivity.class, intent);
        logInFrom(main, R.id.iv_fg_mine_edit_data);
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        assertTrue(next[0] instanceof EditInfoActivity);
        assertEquals("苏小鱼", text(main, R.id.tv_fg_mine_name));
        // 我的微信 goes on to its popup, not to the verification screen
        SPUtils.getInstance().clear(true);
        logInFrom(main, R.id.ll_fg_mine_wechat);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pop_add_wechat_num) != null);
        assertEquals(null, AppRun.next());
    }

    /** Taps the row logged out and logs in on the login screen it opens; the result goes back to Mine. */
    private static void logInFrom(MainActivity main, int row) {
        tap(main, row);
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity login = AppRun.next();
        assertTrue(login instanceof LoginActivity);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppRun.typeLogin(login, "13800000002");
        AppRun.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
    }

    /** Gifts, verification and who-viewed-me from the Mine rows. */
    @Test
    public void giftsVerifyAndVisitors() {
        MainActivity main = mine("13800000005");
        tap(main, R.id.ll_fg_mine_gift_container);
        Activity gifts = AppRun.next();
        assertTrue(gifts instanceof UserGiftActivity);
        RecyclerView grid = gifts.findViewById(R.id.rlv_act_my_gift_content);
        AppRun.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);

        tap(main, R.id.ll_fg_mine_verify_container);
        VideoVerifyActivity verify = (VideoVerifyActivity) AppRun.next();
        // 13800000005 is under review ("1"): the button is off
        assertTrue(!verify.findViewById(R.id.tv_act_video_verify_verify_btn).isEnabled());

        // customer service: the stand-in opens nothing, the Mine tab stays
        tap(main, R.id.ll_fg_mine_service_container);
        assertEquals(null, AppRun.next());

        tap(main, R.id.ctl_fg_mine_visitor_container);
        assertEquals(2, main.getCurrentFragmentPosition());
    }

    /** WeChat ID set from the Mine row's popup and read back; the face check opens but can't pass. */
    @Test
    public void wechatAndFaceCheck() {
        MainActivity main = mine("13800000005");
        tap(main, R.id.ll_fg_mine_wechat);
        Dialog pop = ShadowDialog.getLatestDialog();
        ((EditText) pop.findViewById(R.id.et_pop_add_wechat_num)).setText("gubei_1990");
        pop.findViewById(R.id.tv_pop_add_wechat_btn).performClick();
        AppRun.until(() -> pop.findViewById(R.id.tv_pop_add_wechat_btn).isEnabled());
        WeChatNumActivity wx = AppRun.start(WeChatNumActivity.class, new Intent(main, WeChatNumActivity.class));
        AppRun.until(() -> "gubei_1990".equals(text(wx, R.id.et_act_wechat_num_input)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent verify = new Intent(main, VideoVerifyActivity.class).putExtra(VideoVerifyActivity.TAG, "0");
        VideoVerifyActivity v = AppRun.start(VideoVerifyActivity.class, verify);
        tap(v, R.id.tv_act_video_verify_verify_btn);
        Intent asked = shadowOf(v).peekNextStartedActivityForResult().intent;
        Activity face = AppRun.next();
        assertTrue(face instanceof CustomFaceLivenessActivity);
        assertEquals(face.getString(R.string.face_liveness_unavailable), text(face, R.id.tv_act_face_liveness_tip));
        face.finish();
        shadowOf(v).receiveResult(asked, shadowOf(face).getResultCode(), null);
        assertFalse(v.isFinishing());
    }

    /** F7 behind the licence: a passed check's image is uploaded and sent for review, RESULT_OK goes back, Mine then shows the new status. */
    @Test
    public void passedFaceCheckGoesToReview() throws Exception {
        JsonObject me = AppRun.<Map<String, JsonObject>>store("users").get("100002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            MainActivity main = mine("13800000002");
            tap(main, R.id.ll_fg_mine_verify_container);
            VideoVerifyActivity v = (VideoVerifyActivity) AppRun.next();
            tap(v, R.id.tv_act_video_verify_verify_btn);
            Intent asked = shadowOf(v).peekNextStartedActivityForResult().intent;
            CustomFaceLivenessActivity face = (CustomFaceLivenessActivity) AppRun.next();
            // as the licensed SDK would: the check passed with this frame
            byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
            face.onLivenessCompletion(image);
            AppRun.until(face::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
            assertEquals("1", me.get("realPersonAuthStatus").getAsString());
            try (java.io.InputStream in = new java.net.URL(me.get("authImgUrls").getAsString()).openStream()) {
                assertArrayEquals(image, in.readAllBytes());
            }
            shadowOf(v).receiveResult(asked, Activity.RESULT_OK, null);
            assertTrue(v.isFinishing());
            // Mine reloads when shown again: it marks the review and its row opens the page under review
            click(main.findViewById(R.id.navigation_bar), "消息");
            click(main.findViewById(R.id.navigation_bar), "我的");
            ImageView mark = main.findViewById(R.id.iv_fg_mine_real_verify);
            AppRun.until(() -> shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.ic_video_verify_doing);
            tap(main, R.id.ll_fg_mine_verify_container);
            Activity again = AppRun.next();
            assertEquals(again.getString(R.string.under_review), text(again, R.id.tv_act_video_verify_result));
        } finally {
            me.addProperty("realPersonAuthStatus", "0");
            me.remove("authImgUrls");
        }
    }

    /** A rejected background (set as the reviewer would) brings the re-upload dialog, which opens the gallery. */
    @Test
    @SuppressWarnings("unchecked")
    public void rejectedBackgroundAsksForANewOne() throws ReflectiveOperationException {
        Field store = ApiServer.class.getDeclaredField("store"), users = store.getType().getDeclaredField("users");
        store.setAccessible(true);
        users.setAccessible(true);
        JsonObject u = ((Map<String, JsonObject>) users.get(store.get(AppRun.server()))).get("100001");
        u.addProperty("backgroundStatus", "3");
        u.addProperty("backgroundFailText", "封面图片不清晰");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            reUpload();
        } finally {
            u.remove("backgroundStatus");
            u.remove("backgroundFailText");
        }
    }

    private static void reUpload() {
        mine("13800000001");
        AlertDialog[] dialog = new AlertDialog[1]; // a loading dialog may show after it
        AppRun.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(x -> x instanceof AlertDialog
                && x.isShowing() && (dialog[0] = (AlertDialog) x) != null));
        AlertDialog d = dialog[0];
        assertEquals("封面图片不清晰", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(gallery.getComponent().getClassName().startsWith("com.luck.picture"));
    }
}
