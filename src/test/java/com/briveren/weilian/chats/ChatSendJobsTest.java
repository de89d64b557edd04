package com.briveren.weilian.chats;

import static com.briveren.weilian.chats.ChatActionsJobsTest.action;
import static com.briveren.weilian.chats.ChatsJobsTest.find;
import static com.briveren.weilian.chats.ChatsJobsTest.inDialog;
import static com.briveren.weilian.chats.ChatsJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.ui.mine.activity.CustomFaceLivenessActivity;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatSendJobsTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @After
    public void fresh() {
        AppRun.fresh();
    }

    static boolean tab(Activity main, String name) { // the bar's tab, not the page title of the same name
        View t = find(main.getWindow().getDecorView(), v -> v instanceof TextView && name.contentEquals(((TextView) v).getText())
                && ((View) v.getParent()).hasOnClickListeners());
        return ((View) t.getParent()).performClick();
    }

    /** The newest message of the logged-in account's chat with the other, as its IM store holds it. */
    static IMMessage last(String other) {
        Object[] got = new Object[1];
        NIMClient.getService(MsgService.class).queryMessageListExTime(MessageBuilder.createEmptyMessage(other, SessionTypeEnum.P2P, 0),
                0, QueryDirectionEnum.QUERY_OLD, 1).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> l, Throwable e) {
                got[0] = l.isEmpty() ? "none" : l.get(0);
            }
        });
        AppRun.until(() -> got[0] != null);
        return got[0] instanceof IMMessage ? (IMMessage) got[0] : null;
    }

    /**
     * D10 a new man (no IM history, placed where 夏沫 lives) on the messages tab: the guide comes once /msg/statistics
     * gave quickMatch and the recent list loaded empty, i.e. when the tab shows again; its button matches the nearest
     * woman he hasn't greeted; the match popup's greeting (/msg/sendRandomMsg) reaches his chat with her, which opens.
     */
    @Test
    public void d10QuickMatchGreetsTheNearestWoman() {
        Map<String, JsonObject> users = AppRun.store("users");
        JsonObject me = account(users, "100005", "100710");
        me.add("latitude", users.get("100003").get("latitude"));
        me.add("longitude", users.get("100003").get("longitude"));
        // a woman whose position is unknown is no nearest match
        account(users, "100001", "100711").remove("latitude");
        Activity main = ChatsJobsTest.messages("13900000710");
        // the first visit loads quickMatch and the (empty) recent list; the guide comes on a later one
        AppRun.until(() -> inDialog(R.id.tv_pop_chat_guide_bottom_btn) != null || !tab(main, "首页") || !tab(main, "消息"));
        assertEquals("为你挑选了附近的人", ((TextView) inDialog(R.id.tv_pop_chat_guide_bottom_text)).getText().toString());
        inDialog(R.id.tv_pop_chat_guide_bottom_btn).performClick();
        AppRun.until(() -> inDialog(R.id.rl_pop_match_sucess_button) != null);
        inDialog(R.id.rl_pop_match_sucess_button).performClick();
        Activity[] chat = new Activity[1];
        AppRun.until(() -> (chat[0] = AppRun.next()) != null);
        users.remove("100711");
        assertEquals("100003", chat[0].getIntent().getStringExtra("account"));
        List<JsonObject> sent = AppRun.store("messages");
        String greeting = sent.get(sent.size() - 1).get("text").getAsString();
        AppRun.until(() -> text(chat[0], greeting) != null);
    }

    /** A new account (mobile 13900000 and the id's last three digits) standing as a copy of a seed user. */
    private static JsonObject account(Map<String, JsonObject> users, String seed, String id) {
        JsonObject u = users.get(seed).deepCopy();
        u.addProperty("accountId", id);
        u.addProperty("mobile", "13900000" + id.substring(3));
        users.put(id, u);
        return u;
    }

    /** D13 his text from the chat screen reaches her: she logs in through the app to find it in the recent list, unread, and in the chat. */
    @Test
    public void d13TextReachesTheOtherAccount() {
        Map<String, JsonObject> users = AppRun.store("users");
        account(users, "100001", "100720");
        send(ChatActionsJobsTest.chat("13800000004", "100720"), "明早七点江边见");
        AppRun.fresh();
        Activity main = ChatsJobsTest.messages("13900000720");
        RecyclerView[] l = new RecyclerView[1];
        AppRun.until(() -> (l[0] = main.findViewById(R.id.rlv_chats_recent)) != null && ChatsJobsTest.row(l[0], "明早七点江边见") != null);
        View row = ChatsJobsTest.row(l[0], "明早七点江边见");
        assertEquals(row, ChatsJobsTest.row(l[0], "陈默"));
        assertEquals(row, ChatsJobsTest.row(l[0], "1"));
        row.performClick();
        Activity chat = AppRun.next();
        AppRun.until(() -> text(chat, "明早七点江边见") != null);
        users.remove("100720");
    }

    /**
     * D17 a shock that goes through (/msg/sendVibrateMsg) reaches his chat with her as the shock card; his own shock
     * marks none of his texts read.
     */
    @Test
    public void d17ShockReachesTheChat() {
        Activity chat = ChatActionsJobsTest.chat("13800000004", "100001");
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("在吗");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        AppRun.until(() -> text(chat, "在吗") != null);
        action(chat, "震一下");
        AppRun.until(() -> text(chat, "发送了一个窗口震动") != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(find(chat.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView && "已读".contentEquals(((TextView) v).getText())));
    }

    /**
     * D16 from the action panel: a gallery pick sends an image message holding the picked file's bytes; a camera shot
     * one more; 位置 sends the platform's location (no geocoder answer: the coordinates stand as the address).
     */
    @Test
    public void d16ImagePhotoAndLocationAreSent() throws Exception {
        Activity chat = ChatActionsJobsTest.chat("13800000004", "100001");
        File picked = new File(chat.getCacheDir(), "beach.jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        action(chat, "相册");
        ShadowActivity sa = shadowOf(chat);
        Intent pick = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppRun.until(() -> last("100001") != null && last("100001").getAttachment() instanceof ImageAttachment);
        assertArrayEquals(Files.readAllBytes(picked.toPath()),
                Files.readAllBytes(new File(((ImageAttachment) last("100001").getAttachment()).getPath()).toPath()));
        action(chat, "拍摄");
        Intent shot = sa.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        String before = last("100001").getUuid();
        sa.receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        AppRun.until(() -> !before.equals(last("100001").getUuid()));
        assertTrue(last("100001").getAttachment() instanceof ImageAttachment);

        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        ShadowLocationManager lm = shadowOf((LocationManager) chat.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        action(chat, "位置");
        AppRun.until(() -> text(chat, "22.54310, 114.05790") != null);
    }

    /**
     * D20 a user not yet verified (status 0) sends her first message: the tip shows; a tap (permissions granted)
     * starts the liveness screen for 106, which can't pass here and answers cancelled: the status stays, so the tip
     * stays. The tip comes once a day per chat: a new screen of the same chat doesn't show it again.
     */
    @Test
    public void d20VideoVerifyTipFromTheFirstMessage() {
        Activity chat = ChatActionsJobsTest.chat("13800000002", "100004");
        View tip = chat.findViewById(R.id.tv_nim_fg_p2p_auth_tip);
        send(chat, "你好");
        AppRun.until(() -> tip.getVisibility() == View.VISIBLE);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tip.performClick();
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(106, started.requestCode & 0xffff); // the fragment's own code, under the activity's marking
        Intent face = started.intent;
        assertEquals(CustomFaceLivenessActivity.class.getName(), face.getComponent().getClassName());
        Activity liveness = Robolectric.buildActivity(CustomFaceLivenessActivity.class, face).setup().get();
        liveness.finish();
        shadowOf(chat).receiveResult(face, shadowOf(liveness).getResultCode(), null);
        assertEquals(View.VISIBLE, tip.getVisibility());
        chat.finish();
        Activity again = AppRun.start(NimP2PMessageActivity.class, new Intent(chat, NimP2PMessageActivity.class).putExtra("account", "100004"));
        send(again, "在吗");
        assertEquals(View.GONE, again.findViewById(R.id.tv_nim_fg_p2p_auth_tip).getVisibility());
    }

    /** D20 rule: the tip is for statuses 0 and 3 only; a verified user (2) gets none on her first message. */
    @Test
    public void d20VerifiedUserGetsNoTip() {
        Activity chat = ChatActionsJobsTest.chat("13800000001", "100004");
        send(chat, "你好");
        assertEquals(View.GONE, chat.findViewById(R.id.tv_nim_fg_p2p_auth_tip).getVisibility());
    }

    static void send(Activity chat, String s) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(s);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        AppRun.until(() -> ((EditText) chat.findViewById(R.id.editTextMessage)).length() == 0); // sent: the input is cleared
    }
}
