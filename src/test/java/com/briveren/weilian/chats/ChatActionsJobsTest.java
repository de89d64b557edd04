package com.briveren.weilian.chats;

import static com.briveren.weilian.chats.ChatsJobsTest.inDialog;
import static com.briveren.weilian.chats.ChatsJobsTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActionsJobsTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @After
    public void fresh() {
        AppRun.fresh();
    }

    static Activity chat(String mobile, String to) {
        AppRun.login(mobile);
        return AppRun.start(NimP2PMessageActivity.class,
                new Intent(ChatsJobsTest.chat(), NimP2PMessageActivity.class).putExtra("account", to));
    }

    static void action(Activity chat, String name) {
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        AppRun.until(() -> text(chat, name) != null);
        ((View) text(chat, name).getParent()).performClick();
    }

    /** D14 /msg/getUserTopInfo fills the partner's strip: her name titles the chat. */
    @Test
    public void d14TopInfoShowsThePartner() {
        Activity chat = chat("13800000004", "100001");
        AppRun.until(() -> ChatsJobsTest.texts(chat.getWindow().getDecorView()).contains("林夕"));
    }

    /** D17 shock goes to /msg/sendVibrateMsg; shocking oneself is refused with the server's reason. */
    @Test
    public void d17ShockSelfIsRefused() {
        Activity chat = chat("13800000004", "100004");
        action(chat, "震一下");
        AppRun.until(() -> "不能给自己发消息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** D18 "发微信" (offered as her WeChat is on file) reloads top info and opens AddWechatPopup. */
    @Test
    public void d18SendWeChatOpensThePopup() {
        Activity chat = chat("13800000004", "100001");
        action(chat, "发微信");
        AppRun.until(() -> inDialog(R.id.et_pop_add_wechat_num) != null);
    }

    /** D19 the gift panel lists his bag from /gift/bagInfo; the first gift goes out by /gift/bagGive and the panel closes (it stays open on a refusal). */
    @Test
    public void d19SendGiftFromTheBag() {
        Activity chat = chat("13800000004", "100001");
        chat.findViewById(R.id.iv_gift_button).performClick();
        RecyclerView[] l = new RecyclerView[1];
        AppRun.until(() -> (l[0] = (RecyclerView) inDialog(R.id.rv_pop_gift_list)) != null && l[0].getChildCount() > 0);
        l[0].getChildAt(0).performClick();
        AppRun.until(() -> inDialog(R.id.rv_pop_gift_list) == null);
    }
}
