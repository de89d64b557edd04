/*
 * Checks that NimCustomAttachParser turns each custom attachment's JSON back into an object of the
 * same class, with the same type constant and field values. It also checks that the parser returns
 * null for an unknown type and for text that isn't JSON. roundTrip serialises an attachment with
 * toJson(true), parses the string, and asserts the class and getType(). It then hands back the
 * parsed object cast to the caller's type, so each case can compare its own getters.
 */
package com.briveren.weilian.nimkit.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is configured, so the app's own Application class is not started for this
 * parser-only test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NimCustomAttachParserTest {
    private final NimCustomAttachParser parser = new NimCustomAttachParser();

    /**
     * The unchecked cast is backed by the class-equality assertion just before it, which fails
     * first if the parser returns a different kind.
     */
    @SuppressWarnings("unchecked")
    private <T extends CustomAttachment> T roundTrip(T attachment, int type) {
        MsgAttachment parsed = parser.parse(attachment.toJson(true));
        assertEquals(attachment.getClass(), parsed.getClass());
        assertEquals(type, ((CustomAttachment) parsed).getType());
        return (T) parsed;
    }

    @Test
    public void everyCustomAttachmentComesBackAsTheSameKindWithTheSameFields() {
        GiftAttachment gift = roundTrip(new GiftAttachment("玫瑰", "https://img.test/rose.png"), CustomAttachment.TYPE_GIFT);
        assertEquals("玫瑰", gift.getGiftName());
        assertEquals("https://img.test/rose.png", gift.getGiftUrl());

        ShockAttachment shock = roundTrip(new ShockAttachment(1, "u7", "https://img.test/a.gif", "他震了你一下", "去看看", "PASS"),
                CustomAttachment.TYPE_SHOCK);
        assertEquals(1, shock.getSex());
        assertEquals("u7", shock.getAccountId());
        assertEquals("https://img.test/a.gif", shock.getAvatarGif());
        assertEquals("他震了你一下", shock.getPopText());
        assertEquals("去看看", shock.getPopBtnName());
        assertEquals("PASS", shock.getRealPersonAuthStatus());

        assertEquals("2", roundTrip(new SendWeChatAttachment("2"), CustomAttachment.TYPE_SEND_WECHAT).getShowType());
        assertEquals("/cache/p.jpg", roundTrip(new SnapChatAttachment("/cache/p.jpg"), CustomAttachment.TYPE_SNAP_CHAT).getPath());
        assertEquals("对方已开启免打扰", roundTrip(new TipsAttachment("对方已开启免打扰"), CustomAttachment.TYPE_TIPS).getContent());
        assertEquals("请勿轻信转账", roundTrip(new WxAlertAttachment("请勿轻信转账"), CustomAttachment.TYPE_WX_ALERT).getContent());

        WalletAttachment wallet = roundTrip(new WalletAttachment("5.20", "恭喜发财"), CustomAttachment.TYPE_WALLET);
        assertEquals("5.20", wallet.getAmount());
        assertEquals("恭喜发财", wallet.getContent());

        // WalletTipsAttachment and DialogGuideAttachment are built with no-arg constructors and
        // filled through setters before the round trip.
        WalletTipsAttachment walletTips = new WalletTipsAttachment();
        walletTips.setTipsType(2);
        assertEquals(2, roundTrip(walletTips, CustomAttachment.TYPE_WALLET_TIPS).getTipsType());

        DialogGuideAttachment guide = new DialogGuideAttachment();
        // The text keeps its angle-bracket markers, so the round trip must preserve them verbatim.
        guide.setText("开通<#会员#>无限畅聊");
        guide.setGotoUrl("https://h5.test/vip");
        DialogGuideAttachment guideBack = roundTrip(guide, CustomAttachment.TYPE_DIALOG_GUIDE);
        assertEquals("开通<#会员#>无限畅聊", guideBack.getText());
        assertEquals("https://h5.test/vip", guideBack.getGotoUrl());

        // 未知类型与坏的 JSON 不还原
        assertNull(parser.parse("{\"type\":99,\"data\":{}}"));
        // A plain string that is not JSON at all must also give null instead of an exception.
        assertNull(parser.parse("not json"));
    }
}
