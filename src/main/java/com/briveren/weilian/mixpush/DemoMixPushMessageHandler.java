/*
 * Handles clicks on vendor push notifications for the NetEase IM SDK. onNotificationClicked first
 * checks the payload for session fields. When both are present, it wraps an empty message for that
 * session in an intent aimed at the component from initLaunchComponent and starts it. Otherwise it
 * passes the payload's gotoUrl to retrieveWeChatNamIntent, which sends app-scheme home links to
 * the login, public-account or wallet screens and the two web schemes to ActivitySkipUtils. The
 * click handler returns true only when it started an activity or the delegate reported success.
 */
package com.briveren.weilian.mixpush;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.mine.activity.WalletActivity;
import com.briveren.weilian.ui.mine.activity.WeChatNumActivity;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * 厂商推送消息点击处理，监听厂商相应点击事件即可。
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    /**
     * 厂商推送扩展payload中的会话字段名
     */
    public final static String PAYLOAD_SESSION_ID = "sessionID";
    /**
     * Both keys must be present for the session route; if either is missing, the gotoUrl route is
     * tried instead.
     */
    public final static String PAYLOAD_SESSION_TYPE = "sessionType";

    /**
     * 当本地应用在后台的时候，第三方厂商推送在点击后会启动对应的应用，此时需把对应的消息激活SDK.
     *
     * @param context 启动时候的Activity
     * @param payload 厂商推送的扩展payload
     */
    @Override
    public boolean onNotificationClicked(final Context context, Map<String, String> payload) {
        Log.d("TAGG", "rev pushMessage payload " + payload);

        String sessionID = payload.get(PAYLOAD_SESSION_ID);
        String sessionTypeS = payload.get(PAYLOAD_SESSION_TYPE);

        if (sessionID != null && sessionTypeS != null) {
            // A type string that is not a number falls back to -1 instead of throwing.
            int sessionTypeInt = NumberUtils.parseInt(sessionTypeS, -1);
            // 厂商推送扩展payload的字段名（key）名需要跟你客户端代码实现（获取payload）里的一致。
            ArrayList<IMMessage> messages = new ArrayList<>();

            // The message carries only the session id and type, which is enough to mark which
            // session to open.
            IMMessage msg = MessageBuilder.createEmptyMessage(sessionID, SessionTypeEnum.typeOfValue(sessionTypeInt), 0);
            messages.add(msg);

            Intent intent = new Intent();
            intent.setComponent(initLaunchComponent(context));
            // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity and
            // clears the activities above it. NEW_TASK is added because the context may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The list is stored under this fixed key, and the launched screen must read the same
            // key to find the session.
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);

            context.startActivity(intent);
            return true;
        }

        String gotoUrl = payload.get("gotoUrl");
        // A null or empty gotoUrl leaves nothing to route, so the click is reported as unhandled.
        if (TextUtils.isEmpty(gotoUrl)) return false;

        return retrieveWeChatNamIntent(context, gotoUrl);
    }

    private boolean retrieveWeChatNamIntent(Context context, String gotoUrl) {
        try {
            // Only the scheme held in this string resource counts as the app's own link.
            String scheme = context.getString(R.string.scheme_fdj);
            Uri url = Uri.parse(gotoUrl);
            String myUrl = url.getScheme();

            if (scheme.equals(myUrl)) {//打开我方app
                String isMainHomeHtml = url.getSchemeSpecificPart();
                // For example, "<scheme>://main.home.html?tab=3&subTab=1" opens WalletActivity for
                // a logged-in user whose profile is finished. Any tab other than 3 falls through
                // to return false.
                if (!TextUtils.isEmpty(isMainHomeHtml) && isMainHomeHtml.contains("main.home.html")) {//跳转到首页

                    int tab = NumberUtils.parseInt(url.getQueryParameter("tab"), 0);
                    if (tab == 3) {
                        // A flag that was never stored reads as false, so that user is sent to
                        // login.
                        boolean isUserDataFinished = SPUtils.getInstance().getBoolean("key_login_user_data_finish");
                        if (!MyApplication.isUserLoggedin() || !isUserDataFinished) {//未登录或资料未完善，直接跳转登录页面
                            Intent vIntent = new Intent(context, LoginActivity.class);
                            vIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(vIntent);
                            return true;
                        } else {//已登录，直接打开相应的subTab
                            // A subTab that is missing or not a number becomes -1, which matches
                            // neither branch, so the method returns false.
                            int subTab = NumberUtils.parseInt(url.getQueryParameter("subTab"), -1);
                            if (subTab == 0) {//打开公众号
                                Intent vIntent = new Intent(context, WeChatNumActivity.class);
                                vIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                vIntent.putExtra(LoginActivity.TAG_JUMP_MAIN, true);
                                context.startActivity(vIntent);
                                return true;
                            } else if (subTab == 1) {//打开钱包
                                Intent vIntent = new Intent(context, WalletActivity.class);
                                vIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(vIntent);
                                return true;
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(myUrl, "fdjweb") || TextUtils.equals(myUrl, "fdjwebs")) {
                // The result comes from the delegate, which decides for itself whether the URL was
                // handled.
                return ActivitySkipUtils.parseOuterWebUrl(context, gotoUrl);
            }
        } catch (Exception e) {
            // Any failure while parsing or launching is printed, and the click is reported as
            // unhandled.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 取消厂商推送
     */
    @Override
    public boolean cleanMixPushNotifications(int mixPushType) {
        // Always returns false and does no cleanup.
        return false;
    }

    /**
     * 得到需要启动的界面组件
     */
    private ComponentName initLaunchComponent(Context context) {
        /**
         * demo使用DemoCache来获取需要跳转的界面。
         */
        Class<? extends Activity> entrance = DemoCache.getNotificationConfig().notificationEntrance;

        // When no entrance is configured, the package's launch activity is used.
        if (entrance == null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return intent.getComponent();
        }

        // Otherwise the configured activity class in this package is targeted directly.
        return new ComponentName(context, entrance);
    }
}
