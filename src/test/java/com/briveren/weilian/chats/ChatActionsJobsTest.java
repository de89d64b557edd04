package com.briveren.weilian.chats;

import static com.briveren.weilian.chats.ChatsJobsTest.inDialog;
import static com.briveren.weilian.chats.ChatsJobsTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.widget.library.constant.Constant;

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

    /** Her chat with him, opened once the init config (the "微信" action's switch) has come with her login. */
    static Activity herChat(String mobile, String to) {
        AppRun.fresh();
        AppRun.login(mobile);
        AppRun.until(() -> SPUtils.getInstance().getInt(Constant.KEY_CHAT_VMSG_STATUS) == 1);
        return AppRun.start(NimP2PMessageActivity.class,
                new Intent(ChatsJobsTest.chat(), NimP2PMessageActivity.class).putExtra("account", to));
    }

    /**
     * D18 he sends his WeChat ID by "发微信" (offered as hers is on file); her chat shows the card, her "+" grid the
     * "微信" action; as a VIP with views left her view answers 100: the number shows in the popup and on the card.
     */
    @Test
    public void d18WeChatIdSentAndViewed() {
        Activity chat = chat("13800000004", "100002");
        action(chat, "发微信");
        AppRun.until(() -> inDialog(R.id.et_pop_add_wechat_num) != null);
        ((EditText) inDialog(R.id.et_pop_add_wechat_num)).setText("chenmo_0808");
        AppRun.tap(inDialog(R.id.tv_pop_add_wechat_btn));
        AppRun.until(() -> text(chat, "快来加我微信好友～") != null);
        Activity her = herChat("13800000002", "100004");
        AppRun.until(() -> text(her, "发来了微信号，点击查看") != null);
        action(her, "微信");
        AppRun.until(() -> inDialog(R.id.btn_pop_check_wechat) != null);
        AppRun.tap(inDialog(R.id.btn_pop_check_wechat));
        AppRun.until(() -> text(her, "微信号：chenmo_0808") != null);
        AppRun.until(() -> inDialog(R.id.tv_pop_check_wechat_title) instanceof TextView
                && "微信号：chenmo_0808".contentEquals(((TextView) inDialog(R.id.tv_pop_check_wechat_title)).getText()));
    }

    /**
     * D19 the gift panel lists the coin gifts and his balance (/gift/bagInfo); a rose for 10 coins closes it, plays
     * his banner and reaches her chat as a gift message.
     */
    @Test
    public void d19CoinGiftReachesHerChat() {
        Activity chat = chat("13800000004", "100002");
        AppRun.click(chat, R.id.iv_gift_button);
        AppRun.until(() -> inDialog(R.id.tv_pop_gift_coins) != null
                && ((TextView) inDialog(R.id.tv_pop_gift_coins)).getText().toString().matches("金币：\\d+"));
        RecyclerView list = (RecyclerView) inDialog(R.id.rv_pop_gift_list);
        AppRun.until(() -> ChatsJobsTest.find(list, v -> v instanceof TextView && "10金币".contentEquals(((TextView) v).getText())) != null);
        AppRun.clickText(list, "10金币");
        AppRun.until(() -> inDialog(R.id.rv_pop_gift_list) == null && text(chat, "玫瑰 赠送成功") != null);
        Activity her = herChat("13800000002", "100004");
        AppRun.until(() -> text(her, "送你一个玫瑰") != null);
    }
}
