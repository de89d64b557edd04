/*
 * Subclass of the shared base application that starts the app's third-party services in a set
 * order in onCreate, then serves as a global store for login, location, audit and sex state kept
 * in shared preferences. Startup first resets static state and reads the channel from manifest
 * metadata, because analytics init needs the channel. It then opens the local database, registers
 * listener classes, and starts the IM client with any saved credentials. The IM UI kit starts only
 * in the main process. A lifecycle callback counts started activities and tracks the resumed one.
 * Location fixes are posted to the server while logged in, and static helpers turn marked-up text
 * into styled spans.
 */
package com.briveren.weilian.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.OaidHelper;
import com.briveren.weilian.constant.VideoConfig;
import com.briveren.weilian.greendaogen.DaoMaster;
import com.briveren.weilian.greendaogen.DaoSession;
import com.briveren.weilian.listener.imp.ChatBackupImp;
import com.briveren.weilian.listener.imp.CommonParamsImp;
import com.briveren.weilian.listener.imp.ReportImp;
import com.briveren.weilian.listener.imp.ServiceErrorCodeImp;
import com.briveren.weilian.listener.imp.WeChatContactImp;
import com.briveren.weilian.mixpush.DemoCache;
import com.briveren.weilian.mixpush.DemoMixPushMessageHandler;
import com.briveren.weilian.mixpush.DemoPushContentProvider;
import com.briveren.weilian.mixpush.NimSDKOptionConfig;
import com.briveren.weilian.model.RegisterInfoHolder;
import com.briveren.weilian.nimkit.SessionHelper;
import com.briveren.weilian.nimkit.preference.UserPreferences;
import com.briveren.weilian.ui.location.NimDemoLocationProvider;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.widget.library.base.app.BaseApplication;
import com.briveren.weilian.widget.library.base.helper.AppFrontBackHelper;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.LibraryListenerProvider;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.location.LBSLocationType;
import com.briveren.weilian.widget.library.utils.DistanceUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.business.ait.UIKitOptions;
import com.netease.nim.uikit.listener.NimModuleContact;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.internal.crash.UMCrashManager;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.RequestBody;

import org.greenrobot.greendao.database.Database;

/**
 *
 * 继承BaseApplication的初始化类  主要新增了网易IM的方法
 *
 */
public class MyApplication extends BaseApplication {
    public static final String DownloadDirectoryName = "MagnifyDownload";
    /**
     * Static list walked by finishAllActivities; entries are finished there but never removed from
     * it.
     */
    public static List<Activity> activities = new ArrayList<>();
    /**
     * Set in initWholeParams at the start of onCreate; isUserFemale and isUserMale read resources
     * through it, so they need onCreate to have run.
     */
    public static MyApplication mContext;
    /**
     * Last activity to reach onStart; it is not cleared on stop or destroy, so it can still point
     * at an activity that is no longer visible.
     */
    private static Activity sActivity;
    private DaoSession daoSession;
    private String videoVerifyTimeOutSucceed;

    /**
     * Number of activities started but not yet stopped, kept at zero or above; a value of 1 in
     * onResume means a single visible activity.
     */
    private int activityAmount;
    /**
     * Set when a SplashActivity is created and cleared only by resetLaunchedFlag or the next
     * onCreate.
     */
    private boolean isLaunchedFlag;
    /**
     * Activity currently in the resumed state, or null between its pause and the next resume.
     */
    private Activity resumeAct = null;
    /**
     * Fallback channel, replaced by the UMENG_CHANNEL manifest metadata when getChannelFromMeta
     * succeeds.
     */
    private String channel = "mj_mxs_online";
    public volatile static boolean isAlwaysConnect = true;
    /**
     * Shared strings written by updateLocationToService; null until the first usable fix is sent.
     */
    private static String longitude,latitude;
    private static String OAID = "";
    /**
     * Never returns null: the field starts empty and the callback stores an empty string whenever
     * no OAID is delivered.
     */
    public static String getOAID(){
        return OAID;
    }
    public static String getBrand(){
        return  Build.BRAND;
    }
    public static String getLongitude() {
        return longitude;
    }

    /**
     * An instance setter that writes a static field, so every caller of getLongitude sees the last
     * value set by any instance.
     */
    public void setLongitude(String longitude) {
        MyApplication.longitude = longitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        MyApplication.latitude = latitude;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen adaptation scales from the design height instead of the design width.
        AutoSizeConfig.getInstance().setBaseOnWidth(false);
        // Must run first so mContext and the other flags are in place before any later init step
        // or helper reads them.
        initWholeParams();
        // Must precede initUMeng, which passes the channel to UMConfigure.init.
        getChannelFromMeta();
        initUMeng();
        initDaoSession();
        initModuleContactFields();
        // loginInfo yields saved credentials or null when none are stored, in which case the IM
        // client starts without a logged-in account.
        NIMClient.init(this, loginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // The UI kit, vendor push and WebView setup belong to the main process; other processes of
        // the app skip them.
        if (NIMUtil.isMainProcess(this)) {
            initUIKit();
        }
        handleRxJavaError();
        registerActivityCall();
        //七鱼sdk初始化
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", qiyuoptions(), new GlideImageLoader(this));
        //oaid获取
        OaidHelper helper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(boolean supported, String oaid, String vaid, String aaid) {
                //获取OAID
                if(TextUtils.isEmpty(oaid)){
                    OAID = "";
                }else {
                    OAID = oaid;
                }
            }
        });
        // The ids are delivered through the callback above; until it fires, getOAID returns an
        // empty string.
        helper.getDeviceIds(this);
        //app前后台监控
        AppFrontBackHelper mAppFrontBackHelper = new AppFrontBackHelper();
        // Each return of the app to the foreground is reported as a BACK_TO_FRONT action; going to
        // the background reports nothing.
        mAppFrontBackHelper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //应用回到前台
                ActivitySkipUtils.actionReport("BACK_TO_FRONT");
            }
            @Override
            public void onBack() {
            }
        });

    }

    /**
     * Customer-service options with a new default status bar notification config and no other
     * changes.
     */
    private  YSFOptions qiyuoptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    /**
     * Clears state kept in statics and fields so each process start begins with no visitor sex, no
     * counted activities, no splash launch and no pending club popup.
     */
    private void initWholeParams(){
        mContext = this;
        visitorSex = null;
        activityAmount = 0;
        isLaunchedFlag = false;
        ClubPopupWindowNew.isHasWaitedPop = false;
    }

    /**
     * If the package lookup fails, channel keeps its default; a missing UMENG_CHANNEL key also
     * yields the default.
     */
    private void getChannelFromMeta(){
        PackageManager pm = getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL", "mj_mxs_online");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Global RxJava error sink: each error is first reported to the crash manager. Because
     * isDebugPattern returns false, errors are then printed and passed to ExceptionUtils instead
     * of being rethrown.
     */
    private void handleRxJavaError(){
        RxJavaPlugins.setErrorHandler(error -> {
            UMCrashManager.reportCrash(MyApplication.this, error);
            if(isDebugPattern()){
                throw new RuntimeException(error);
            }else{
                error.printStackTrace();
                ExceptionUtils.handleException(error);
            }
        });
    }

    private void registerActivityCall() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //判断是否是SplashActivity启动
                if(activity instanceof SplashActivity){
                    MyApplication.this.isLaunchedFlag = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityAmount++;
                sActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (resumeAct != activity) {
                    resumeAct = activity;
                }
                // A waiting club popup is shown only when exactly one activity is started. For
                // example, with two started activities the flag stays pending until one is stopped
                // and the remaining one resumes again.
                if (activityAmount == 1 && ClubPopupWindowNew.isHasWaitedPop) {
                    new ClubPopupWindowNew(activity).showPopupWindow();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumeAct == activity) {
                    resumeAct = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clearing here as well covers an activity that reaches stop while still recorded
                // as resumed.
                if (resumeAct == activity) {
                    resumeAct = null;
                }
                activityAmount--;
                // Keeps the count from going negative if more stop callbacks arrive than start
                // callbacks.
                if (activityAmount<0) {
                    activityAmount = 0;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (resumeAct == activity) {
                    resumeAct = null;
                }
            }
        });
    }

    public static Activity getActivity(){
        return sActivity;
    }

    @Override
    protected void updateLocationToService(BDLocation location) {
        if(isUserLoggedin()) {
            // Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not a negative
            // number; it is the value checked when no location is passed in.
            double longitude = Double.MIN_VALUE, latitude = Double.MIN_VALUE;
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
            if (!LBSLocationType.isLocationAvailable(longitude, latitude)) {
                Location SLocation = DistanceUtils.getLastKnownLocation(this);
                if (SLocation != null) {
                    longitude = SLocation.getLongitude();
                    latitude = SLocation.getLatitude();
                    // A fallback of exactly 0.0, 0.0 stops the whole update without posting
                    // anything.
                    if (longitude == 0.0 && latitude == 0.0) {
                        return;
                    }
                    // Only the fallback coordinates are written into the LBSLocationType
                    // singleton; a usable Baidu fix is not copied there.
                    LBSLocationType.getInstance().setLongitude(longitude);
                    LBSLocationType.getInstance().setLatitude(latitude);
                }
            }
            // Rechecked so that either source can pass. If the fallback was null, the original
            // Baidu values are tested again and usually fail.
            if (LBSLocationType.isLocationAvailable(longitude, latitude)) {
                setLongitude(String.valueOf(longitude));
                setLatitude(String.valueOf(latitude));
                HashMap<String, String> params = new HashMap<>();
                params.put("longitude", String.valueOf(longitude));
                params.put("latitude", String.valueOf(latitude));
                // Same preference keys that loginInfo and isUserLoggedin read; empty values are
                // left out of the request.
                String accountId = SPUtils.getInstance().getString("key_login_accountId");
                String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(accountId)) {
                    params.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    params.put("sessionId", sessionId);
                }
                RequestBody requestBody = ApiModel.getRequestBody(params);
                // The request runs on the IO scheduler and its result is observed on the main
                // thread; errors and completion are ignored.
                ApiModel.getInstance().commitLocationToServer(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<ResultResponse<String>>() {
                            @Override
                            public void onNext(ResultResponse<String> response) {
                                response.code.intValue();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    private void initUIKit() {
        // Vendor push managers and the mix-push message handler are registered before
        // NimUIKit.init.
        ActivityMgr.INST.init(this);
        HeytapPushManager.init(this, true);// 注册厂商推送。
        NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
        // 以下逻辑只在主进程初始化时执行
        NimUIKit.init(this, buildUIKitOptions());
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());// 设置地理位置提供者。如果不需要地理位置相关功能，可以不实现
        SessionHelper.init();// 会话窗口的定制初始化。
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());// 设置自定义推送文本提供者。
        // Notification display follows the user's stored preference.
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());// 按用户设置开关通知提醒

        // From Android 9, WebView will not share one data directory between processes, so the
        // directory gets this process's name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * UI kit files go in an "/app" subfolder of the cache root from NimSDKOptionConfig.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }

    private void initUMeng() {
        // Uses the channel read from metadata; the key placeholders are passed straight to the
        // SDK.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMConfigure.setLogEnabled(false);
        // The analytics SDK also records uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);

    }

    /**
     * greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so stored rows
     * do not survive a version change. The database is opened synchronously during onCreate.
     */
    private void initDaoSession() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "magnify-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public String getChannelValue() {
        // Because isDebugPattern returns false, callers get the metadata channel.
        return isDebugPattern() ? "mj_mxs_huawei" : channel;
    }

    /**
     * The IM module receives the report, contact and backup listeners as class names, not
     * instances. The library provider gets live instances for common params and server error
     * codes.
     */
    private void initModuleContactFields(){
        NimModuleContact.getInstance().setReportListenerClassName(ReportImp.class.getName());
        NimModuleContact.getInstance().setWeChatContactListenerClassName(WeChatContactImp.class.getName());
        NimModuleContact.getInstance().setChatBackListenerClassName(ChatBackupImp.class.getName());
        LibraryListenerProvider.getInstance().setOnParamsListener(new CommonParamsImp());
        LibraryListenerProvider.getInstance().setOnServiceResponseErrorCodeListener(new ServiceErrorCodeImp());
    }

    public boolean getLaunchedFlag() {
        return isLaunchedFlag;
    }

    public void resetLaunchedFlag() {
        this.isLaunchedFlag = false;
    }

    /**
     * Null when no activity is between resume and pause.
     */
    public Activity getResumeActivity(){
        return resumeAct;
    }

    /**
     * Finishes every activity in the list but leaves the list itself unchanged.
     */
    public void finishAllActivities(){
        for (Activity activity : MyApplication.activities) {
            activity.finish();
        }
    }

    /**
     * Reset to null on every onCreate; held only in memory, not in preferences.
     */
    private String visitorSex;

    public String getVisitorSex() {
        return visitorSex;
    }

    public void setVisitorSex(String visitorSex) {
        this.visitorSex = visitorSex;
    }

    /**
     * Reads the stored audit flag; false when it was never set.
     */
    public static boolean isOnLineAudit() {
        return SPUtils.getInstance().getBoolean("key_vip_online_audit", false);
    }

    /**
     * Same flag, but returns the caller's value when the key is absent.
     */
    public static boolean isOnLineAudit(boolean bDebug) {
        return SPUtils.getInstance().getBoolean("key_vip_online_audit", bDebug);
    }

    public static void setOnLineAudit(boolean onLineAudit) {
        Log.e("setOnlineAudit", "setOnlineAudit=="+onLineAudit);
        SPUtils.getInstance().put("key_vip_online_audit", onLineAudit);
    }

    public static void setTuiguangAudit(boolean tuiguangAudit){
        SPUtils.getInstance().put("key_vip_tuiguang_audit",tuiguangAudit);
    }

    public static boolean getTuiguangAudit() {
        return SPUtils.getInstance().getBoolean("key_vip_tuiguang_audit",false);
    }

    public static boolean isNeedClub(){
        // True only when no club popup is showing and the club is not opened. The app must also be
        // formal online (not audit, not debug), and the user must not be female. A logged-out user
        // counts as opened, so this returns false. A logged-in user with no stored club value
        // counts as not opened, and an unknown sex counts as not female.
        boolean isHasClubPopShowing = ClubPopupWindowNew.isHasClubPopShowing();
        boolean isOpenedClub = true;
        String userAccountId = getUserAccountId();
        if(!TextUtils.isEmpty(userAccountId)) {
            isOpenedClub = NumberUtils.parseBoolean(SPUtils.getInstance().getString(Constant.getSpClubKey()), false);
        }
        return !isHasClubPopShowing && !isOpenedClub && isOnlineFormal() && !isUserFemale();
    }

    /**
     * isDebugPattern returns false, so this is just the inverse of the audit flag.
     */
    public static boolean isOnlineFormal() {
        return !isOnLineAudit() && !isDebugPattern();
    }

    public static boolean isShouldShowFlashChat(boolean haveFlash) {
        // Unlike isNeedClub, this requires the club to be opened. It also needs a logged-in male
        // user, no audit, the video switch on, and haveFlash false.
        return isUserLoggedin() && isUserMale() && !isOnLineAudit()
                && VideoConfig.getInstance().getVideoSwitchStatus() && NumberUtils.parseBoolean(
                SPUtils.getInstance().getString(Constant.getSpClubKey()), false) && !haveFlash;
    }

    public static boolean isShouldShowFlashHintPop(boolean isShowFlash) {
        // key_first_pop_flash_switch defaults to true, so the hint can show until that key is
        // stored as false.
        return isUserLoggedin() && isUserMale() && !isOnLineAudit() && VideoConfig.getInstance().getVideoSwitchStatus()
                && SPUtils.getInstance().getBoolean("key_first_pop_flash_switch", true) && isShowFlash;
    }

    public String getVideoVerifyTimeOutSucceed() {
        return videoVerifyTimeOutSucceed;
    }

    public void setVideoVerifyTimeOutSucceed(String videoVerifyTimeOutSucceed) {
        this.videoVerifyTimeOutSucceed = videoVerifyTimeOutSucceed;
    }

    public static MyApplication getContext(){
        return mContext;
    }

    /**
     * Builds IM SDK options. Notification taps open SplashActivity with content visible, and the
     * same config is kept in DemoCache. Files go under the cache root plus "/nim", and thumbnails
     * are half the app screen width (e.g. 1080 px wide gives 540).
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。
        com.netease.nimlib.sdk.StatusBarNotificationConfig config = new com.netease.nimlib.sdk.StatusBarNotificationConfig();
        config.notificationEntrance = SplashActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_magnify_glass;
        config.hideContent = false;
        options.statusBarNotificationConfig = config;
        DemoCache.setNotificationConfig(config);

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir() + "/nim";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = ScreenUtils.getAppScreenWidth() / 2;

        // 第三方推送配置
        options.mixPushConfig = buildMixPushConfig();
        return options;
    }

    /**
     * 配置 APP 保存图片/语音/文件/log等数据的目录
     * 优先使用SD卡的应用扩展缓存目录
     */
    private String getAppCacheDir() {
        // Uses the canonical external cache path when present. If it is missing or resolving it
        // fails, the path becomes the external storage root plus "/" and the package name.
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区
            if (getExternalCacheDir()!=null){
                storageRootPath = this.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(storageRootPath)) {
            // SD卡应用公共存储区
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + getPackageName();
        }
        return storageRootPath;
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo loginInfo() {
        // 从本地读取上次登录成功时保存的用户登录信息
        String account = SPUtils.getInstance().getString("key_login_accountId");
        String token = SPUtils.getInstance().getString("key_login_sessionId");
        // Both the account and the session id must be non-empty; otherwise no credentials are
        // returned.
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            // DemoCache keeps the lowercased account, but LoginInfo gets the account as stored.
            // Its token is the lowercase 32-character MD5 hex of the session id, not the session
            // id itself.
            return new LoginInfo(account, EncryptUtils.encryptMD5ToString(token).toLowerCase());
        } else {
            return null;
        }
    }

    /**
     * Returns false, so the debug branches in getChannelValue, handleRxJavaError and
     * isOnlineFormal are not taken.
     */
    public static boolean isDebugPattern(){
        return false;
    }

    /**
     * Collects app ids, keys and certificate names for each phone maker's push channel; vivo sets
     * only a certificate name.
     */
    private MixPushConfig buildMixPushConfig() {
        // 第三方推送配置
        MixPushConfig config = new MixPushConfig();

        // 小米推送
        config.xmAppId = "YOUR_XM_APP_ID";
        config.xmAppKey = "YOUR_XM_APP_KEY";
        config.xmCertificateName = "kankanxiaomi";

        // 华为推送
        config.hwCertificateName = "kaikaihuawei";
        config.hwAppId = "YOUR_HW_APP_ID";

        // 魅族推送
        config.mzAppId = "YOUR_MZ_APP_ID";
        config.mzAppKey = "YOUR_MZ_APP_KEY";
        config.mzCertificateName = "kankanmeizu";

        // VIVO推送
        config.vivoCertificateName = "kankanvivo";

        // OPPO推送
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "kankanoppo";

        return config;
    }

    public static boolean isUserLoggedin() {
        // Logged in means both stored ids are non-empty, so the empty strings written by
        // setLoginOutStatus count as logged out.
        return !TextUtils.isEmpty(getUserAccountId()) && !TextUtils.isEmpty(getUserSessionId());
    }

    public static void setLoginOutStatus(){
        // Keys are overwritten with empty strings rather than removed. The customer-service and IM
        // sessions are ended after the local state is cleared.
        SPUtils.getInstance().put("key_login_accountId", "");
        SPUtils.getInstance().put("key_login_sessionId", "");
        SPUtils.getInstance().put("key_registerinfoholder", "");
        Unicorn.logout();
        NIMClient.getService(AuthService.class).logout();
    }

    public static String getUserAccountId(){
        return SPUtils.getInstance().getString("key_login_accountId");
    }

    public static String getUserSessionId(){
        return SPUtils.getInstance().getString("key_login_sessionId");
    }

    public static String getUserHead(){
        return SPUtils.getInstance().getString("key_login_head");
    }

    public static boolean isUserFemale(){
        // Falls back to the registration holder when no sex is stored. An unknown sex is neither
        // female nor male, and a match means equality with the second entry of the SexEnum array.
        String sex = SPUtils.getInstance().getString("key_login_account_sex");
        String[] sexList = mContext.getResources().getStringArray(R.array.SexEnum);
        if(TextUtils.isEmpty(sex)) {
            sex = RegisterInfoHolder.getInstance().getSex();
        }
        if(TextUtils.isEmpty(sex)){
            return false;
        }
        return TextUtils.equals(sexList[1], sex);
    }

    public static boolean isUserMale(){
        String sex = SPUtils.getInstance().getString("key_login_account_sex");
        String[] sexList = mContext.getResources().getStringArray(R.array.SexEnum);
        if(TextUtils.isEmpty(sex)) {
            sex = RegisterInfoHolder.getInstance().getSex();
        }
        if(TextUtils.isEmpty(sex)){
            return false;
        }
        // Matches the first entry of the SexEnum array.
        return TextUtils.equals(sexList[0], sex);
    }

    /**
     * Replaces each "<#...#>" marker with its inner text, styled with the style at the same
     * position. Extra markers reuse a wrapped copy of the first style, so at least one style is
     * needed when a marker exists. Matching runs on the original text while the builder shrinks by
     * 4 per replacement. Example: "a<#bc#>d<#ef#>" gives matches at 3 and 10. The first replaces
     * [1,7) to leave "abcd<#ef#>", and the second replaces [10-2-4, 10+4-4) = [4,10), giving
     * "abcdef".
     */
    public static CharSequence getReplacedSpannableText(String text, CharacterStyle... styles) {
        if(TextUtils.isEmpty(text)){
            return "";
        }
        Matcher matcher = Pattern.compile("(?<=<#).*?(?=#>)").matcher(text);
        int index = 0;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        while (matcher.find()){
            index++;
            String matchText = matcher.group();
            int start = matcher.start();
            SpannableString spannableString = new SpannableString(matchText);
            if(index-1 < styles.length) {
                spannableString.setSpan(styles[index - 1], 0, matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                // A span object can be attached to a Spannable only once, so repeats of the first
                // style go through CharacterStyle.wrap.
                spannableString.setSpan(CharacterStyle.wrap(styles[0]), 0, matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 每处已替换的标记都让后续位置前移4个字符
            spannableStringBuilder.replace(start-2-(index-1)*4, start+matchText.length()+2-(index-1)*4, spannableString);
        }
        return spannableStringBuilder;
    }

    public static CharSequence getReplacedSpannableAddText(String text, int addStr, CharacterStyle... styles) {
        if(TextUtils.isEmpty(text)){
            return "";
        }
        Matcher matcher = Pattern.compile("(?<=<#@).*?(?=@#>)").matcher(text);
        int index = 0;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        while (matcher.find()){
            index++;
            String matchText = matcher.group();
            int start = matcher.start();
            SpannableString spannableString = new SpannableString(matchText + addStr);
            if(index-1 < styles.length) {
                spannableString.setSpan(styles[index - 1], 0, (matchText + addStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                spannableString.setSpan(CharacterStyle.wrap(styles[0]), 0, (matchText + addStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 每处已替换的标记都让后续位置前移(6减去追加数字的位数)个字符
            int shift = 6 - String.valueOf(addStr).length();
            spannableStringBuilder.replace(start-3-(index-1)*shift, start+matchText.length()+3-(index-1)*shift, spannableString);
        }
        return spannableStringBuilder;
    }

    private void setLeakCanary(){
    }
}
