/*
 * Connects the app's custom message types and chat behaviour to the NIM SDK and UIKit through the
 * static init method. init installs a custom attachment parser and binds each attachment class to
 * the view holder that draws it. It then sets the avatar-click listener, the forward and revoke
 * filters and the revoke observer. Both filters return true to block an action on a message and
 * false to allow it.
 */
package com.briveren.weilian.nimkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.mixpush.DemoCache;
import com.briveren.weilian.nimkit.extension.DialogGuideAttachment;
import com.briveren.weilian.nimkit.extension.GiftAttachment;
import com.briveren.weilian.nimkit.extension.MsgVHLocation;
import com.briveren.weilian.nimkit.extension.MsgViewHolderDialogGuide;
import com.briveren.weilian.nimkit.extension.MsgViewHolderGift;
import com.briveren.weilian.nimkit.extension.MsgViewHolderShock;
import com.briveren.weilian.nimkit.extension.MsgViewHolderSnapChat;
import com.briveren.weilian.nimkit.extension.MsgViewHolderTip;
import com.briveren.weilian.nimkit.extension.MsgViewHolderTips;
import com.briveren.weilian.nimkit.extension.MsgViewHolderWXAlert;
import com.briveren.weilian.nimkit.extension.MsgViewHolderWallet;
import com.briveren.weilian.nimkit.extension.MsgViewHolderWalletTips;
import com.briveren.weilian.nimkit.extension.MsgViewHolderWeChat;
import com.briveren.weilian.nimkit.extension.NimCustomAttachParser;
import com.briveren.weilian.nimkit.extension.SendWeChatAttachment;
import com.briveren.weilian.nimkit.extension.ShockAttachment;
import com.briveren.weilian.nimkit.extension.SnapChatAttachment;
import com.briveren.weilian.nimkit.extension.TipsAttachment;
import com.briveren.weilian.nimkit.extension.WalletAttachment;
import com.briveren.weilian.nimkit.extension.WalletTipsAttachment;
import com.briveren.weilian.nimkit.extension.WxAlertAttachment;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.model.recent.RecentCustomization;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.wrapper.NimMessageRevokeObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

/**
 * 会话窗口消息列表页面相关操作的帮助类。
 */
public class SessionHelper {
    public static final boolean USE_LOCAL_ANTISPAM = true;
    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;
    private static final int ACTION_CLEAR_MESSAGE = 2;
    private static final int ACTION_CLEAR_P2P_MESSAGE = 3;

    private static SessionCustomization myP2pCustomization;
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization normalTeamCustomization;
    private static SessionCustomization advancedTeamCustomization;
    private static SessionCustomization robotCustomization;
    private static RecentCustomization recentCustomization;

    public static void init() {
        // Registered before the view holders: holders are chosen by attachment class, and custom
        // payloads only become those classes once this parser has decoded them.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new NimCustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 设置会话中点击事件响应处理
        setSessionListener();
        // 注册消息转发过滤器
        registerMsgForwardFilter();
        // 注册消息撤回过滤器
        registerMsgRevokeFilter();
        // 注册消息撤回监听器
        registerMsgRevokeObserver();
    }

    /**
     * Each attachment class is bound to the view holder that draws it in the message list.
     * LocationAttachment is an SDK type, so its rendering goes to MsgVHLocation here.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(WalletAttachment.class, MsgViewHolderWallet.class);
        NimUIKit.registerMsgItemViewHolder(WalletTipsAttachment.class, MsgViewHolderWalletTips.class);
        NimUIKit.registerMsgItemViewHolder(SnapChatAttachment.class, MsgViewHolderSnapChat.class);
        // Tip messages get their holder by message kind rather than by attachment class.
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(WxAlertAttachment.class, MsgViewHolderWXAlert.class);
        NimUIKit.registerMsgItemViewHolder(DialogGuideAttachment.class, MsgViewHolderDialogGuide.class);
        NimUIKit.registerMsgItemViewHolder(LocationAttachment.class, MsgVHLocation.class);
        NimUIKit.registerMsgItemViewHolder(ShockAttachment.class, MsgViewHolderShock.class);
        NimUIKit.registerMsgItemViewHolder(SendWeChatAttachment.class, MsgViewHolderWeChat.class);
        NimUIKit.registerMsgItemViewHolder(TipsAttachment.class, MsgViewHolderTips.class);
    }

    private static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
            	// Only peer-to-peer messages react; avatar taps in team or other sessions do
            	// nothing.
            	if (context == null
						|| message == null
						|| message.getSessionType() != SessionTypeEnum.P2P)
					return;
                // 打开用户资料页面，未登录时跳转登录页
				String userId = message.getFromAccount();
				// Opens the profile of the message's sender, which is the current user when
				// tapping one's own message.
				if (MyApplication.isUserLoggedin()) {
					UserHomePinActivity2.startOtherHomeAct(context, userId);
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra(LoginActivity.TAG_JUMP_MAIN, false);
					context.startActivity(intent);
				}
            }

            // Acknowledgement taps and avatar long presses are left with no action.
            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }

        });
    }

    /**
     * 注册消息转发过滤器
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // True keeps the message out of forwarding: snap-chat and wallet custom messages,
                // and robot messages that the robot itself sent.
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null
                        && (message.getAttachment() instanceof SnapChatAttachment
                        || message.getAttachment() instanceof WalletAttachment)) {
                    return true;
                } else if (message.getMsgType() == MsgTypeEnum.robot
                        && message.getAttachment() != null
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return true;
                }
                // Everything else, e.g. a plain text message, may be forwarded.
                return false;
            }
        });
    }

    /**
     * 注册消息撤回过滤器
     */
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // 带附件的消息不允许撤回
                if (message.getAttachment() != null) {
                    return true;
                }
                // 会话 ID 与 DemoCache 中的账号相同时不允许撤回
                if (TextUtils.equals(DemoCache.getAccount(), message.getSessionId())) {
                    return true;
                }
                // Example: a plain text message in a session whose id differs from
                // DemoCache.getAccount() can be revoked.
                return false;
            }
        });
    }

    /**
     * 注册消息撤回监听器
     */
    private static void registerMsgRevokeObserver() {
        // true registers NimMessageRevokeObserver with the SDK (false would unregister it), so
        // revoke notifications reach that observer.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }
}
