// Part of the NetEase IM SDK stand-in (no class of the SDK; not called by the app): the other side of the
// in-memory IM, for runs and tests. It delivers to this client what the IM cloud would push: messages from
// other accounts, custom notifications, read receipts, revocations and user infos.
package com.netease.nimlib.sdk.msg;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgServiceObserve.Event;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;

public final class IMCloud {
    private IMCloud() {
    }

    /**
     * Delivers a message sent to this client by the account its session names: build it with MessageBuilder
     * for that session (e.g. createTextMessage(other, P2P, "hi")), set push fields if wanted. The attachment
     * crosses the wire as JSON. The message is stored, counts as unread unless that chat is open, reaches the
     * receive and recent-contact observers, and is shown in the status bar when notifications are on.
     * Returns the message as delivered.
     */
    public static IMMessage receive(IMMessage message) {
        MessageImpl m = incoming(message);
        MsgService.add(m, true);
        showNotification(m);
        return m;
    }

    /**
     * Delivers a message, built as for receive, to an account not logged in on this client: the cloud keeps it,
     * and that account finds it in its store, unread, when it logs in here.
     */
    public static void keep(String account, IMMessage message) {
        MsgService.keep(account, incoming(message));
    }

    private static MessageImpl incoming(IMMessage message) {
        MessageImpl m = ((MessageImpl) message).copy();
        m.direct = MsgDirectionEnum.In;
        m.fromAccount = m.sessionId;
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(m.sessionId);
        m.fromNick = user != null ? user.getName() : m.sessionId;
        m.status = MsgStatusEnum.success;
        return m;
    }

    /** Delivers a custom notification to the observers; the time and sender are filled in when missing. */
    public static void notify(CustomNotification notification) {
        if (notification.getTime() == 0) {
            notification.setTime(System.currentTimeMillis());
        }
        if (notification.getFromAccount() == null) {
            notification.setFromAccount(notification.getSessionId());
        }
        MsgServiceObserve.post(Event.CUSTOM_NOTIFICATION, notification);
    }

    /** Stores the info of a user, as the cloud hands it out, and tells the user info observers. */
    public static void putUser(String account, String name, String avatar, GenderEnum gender, String birthday,
                               String extension) {
        UserService.put(new NimUserInfo(account, name, avatar, gender, birthday, extension));
    }

    private static void showNotification(MessageImpl m) {
        Context context = NIMClient.getContext();
        StatusBarNotificationConfig config = NIMClient.getOptions().statusBarNotificationConfig;
        if (context == null || config == null || !NIMClient.isNotificationOn() || MsgService.isChatting(m)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("nim_message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = config.notificationEntrance != null ? new Intent(context, config.notificationEntrance)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The entrance learns the conversation from a message that carries only its session.
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createEmptyMessage(m.sessionId, m.sessionType, m.time));
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, m.sessionId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = m.pushContent != null ? m.pushContent : m.content;
        manager.notify(m.sessionId.hashCode(), new NotificationCompat.Builder(context, "nim_message")
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(m.fromNick)
                .setContentText(config.hideContent || text == null ? "你收到一条新消息" : text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
