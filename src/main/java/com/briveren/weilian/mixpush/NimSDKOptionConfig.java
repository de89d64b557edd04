/*
 * Builds the SDKOptions for the IM client. New-message notifications are handled by the SDK and
 * open SplashActivity, files go under a nim folder of the app's cache dir, and attachment
 * thumbnails are preloaded at half the screen width. getSDKOptions also stores its notification
 * config in DemoCache, so calling it fills that cache.
 */
package com.briveren.weilian.mixpush;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.IOException;

/**
 * 云信 SDK 初始化配置（MyApplication 传给 NIMClient.init）。
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 新消息通知提醒托管给 SDK
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = SplashActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_magnify_glass;
        // false keeps the message text visible in the notification.
        config.hideContent = false;
        options.statusBarNotificationConfig = config;
        // 厂商推送点击时从这里取跳转界面
        DemoCache.setNotificationConfig(config);

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = ScreenUtils.getAppScreenWidth() / 2;
        // 厂商推送（mixPushConfig）在这里无法接入，不配置
        return options;
    }

    /**
     * APP 保存图片/语音/文件/log等数据的目录，优先使用SD卡的应用扩展缓存目录
     */
    public static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // getExternalCacheDir can return null, and getCanonicalPath can throw IOException;
            // both cases leave the path null and fall through to the public storage fallback.
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(storageRootPath)) {
            // SD卡应用公共存储区
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        }
        return storageRootPath;
    }
}
