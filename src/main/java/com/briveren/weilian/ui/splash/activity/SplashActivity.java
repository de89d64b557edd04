/*
 * Decides where the app goes at launch. The first launch in a process runs the startup flow
 * straight from initView. Later launches read the intent for an external chat link, a NIM
 * notification or an FCM push, and either open a P2P chat or run the same flow. That flow starts
 * the background service, requests a one-shot location if none is known, then sends
 * never-onboarded users to SplashLoginActivity and otherwise asks GuidePresenter to cache app data
 * and check the session. The presenter's callbacks store user flags in SPUtils and choose the main
 * screen, profile completion or one-tap login.
 */
package com.briveren.weilian.ui.splash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.VideoConfig;
import com.briveren.weilian.model.SplashResult;
import com.briveren.weilian.model.User;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.service.LoopRequestService;
import com.briveren.weilian.ui.account.activity.CompleteInfoActivity;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.splash.contract.GuideContract;
import com.briveren.weilian.ui.splash.presenter.GuidePresenter;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.location.LBSLocationType;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.popup.AppUpdatePop;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseCustomActivity implements GuideContract.View, CancelAdapt {

    /**
     * Static, so it keeps its value across splash instances for the life of the process; initView
     * clears it after running the startup flow once, and initBundleData parses the intent only
     * while it is false.
     */
    private static boolean firstEnter = true; // 是否首次进入

    @BindView(R.id.iv_splash_ad)
    ImageView ivSplashAd;

    /**
     * Set once the app has navigated to a chat or the main screen; jumpToMainAct returns early
     * while it is true, and onRestart resets it so a returning splash can navigate again.
     */
    private boolean isHadJumped = false;//是否已经跳转了

    // 从外部浏览器传递过来的。
    private String extraChatAccountId;
    /**
     * Both are filled from the external chat link in initBundleData and read in jumpToMainAct once
     * the session check succeeds.
     */
    private String vipStatus;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isHadJumped = false;
        extraChatAccountId = null;
        vipStatus = null;
        AppUpdatePop.PopShowingTagList.clear();
        MyApplication.isAlwaysConnect = true;
        setImmersiveStatusBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isHadJumped = false;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null && !firstEnter) {
            Uri uri = intent.getData();
            if (uri == null) {
                dealMessageIntent(intent);
            } else {
                Log.d("TAGG", "splash.uri=" + uri.toString());
                String scheme = uri.getScheme();
                // Only a URI whose scheme equals the scheme_fdj string and whose scheme-specific
                // part contains chat.p2p.html yields a chat target; any URI is still passed to
                // dealMessageIntent afterwards.
                if (TextUtils.equals(getString(R.string.scheme_fdj), scheme)) {
                    // 拿到外部链接的数据
                    String schemeSpecificPart = uri.getSchemeSpecificPart();
                    if (!TextUtils.isEmpty(schemeSpecificPart) && schemeSpecificPart.contains("chat.p2p.html")) {
                        // 这个是打开聊天
                        extraChatAccountId = uri.getQueryParameter("accountId");
                        vipStatus = uri.getQueryParameter("vipStatus");
                    }
                }
                dealMessageIntent(intent);
            }
        }
    }

    /**
     * 解析来自不同场景的IM intent。来自通知栏消息以及锁屏通知
     *
     * @return true表示解析了intent，false表示未处理
     */
    private boolean dealMessageIntent(Intent intent) {
        Log.d("TAGG", "intent=" + intent);
        if (intent == null) {
            return false;
        }
        // Checks run in order: the NIM notification extra, then an FCM payload, otherwise the
        // normal startup flow. Any non-null intent returns true, and callers here ignore the
        // result.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            Log.d("TAGG", "intent=parseNotifyIntent");
            parseNotifyIntent(intent);
        } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
            Log.d("TAGG", "intent=parseFCMNotifyIntent");
            parseFCMNotifyIntent(NIMClient.getService(MixPushService.class).parseFCMPayload(intent));
        } else {
            Log.d("TAGG", "intent=parseNormalIntent");
            parseNormalIntent(intent);
        }

        return true;
    }

    private void parseNormalIntent(Intent intent) {
        doNextAfterPermissions();
    }

    @SuppressWarnings("unchecked")
    private void parseNotifyIntent(Intent intent) {
        // 点击通知栏上的新消息提醒

        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

        // A non-null list of at most one message opens the chat for the first message's session
        // and finishes the splash; a null list or several messages run the normal startup flow
        // instead.
        if (messages != null && messages.size() <= 1) {
            Log.d("TAGG", "messages=nim");
            String sessionId = messages.get(0).getSessionId();
            // 去聊天界面

            NimP2pIntentBuilder builder = new NimP2pIntentBuilder(this, sessionId);

            builder.startActivity();
            finish();
        } else {
            // 来自多个人的消息提醒
            doNextAfterPermissions();
            Log.d("TAGG", "messages=main");
        }
    }

    private void parseFCMNotifyIntent(String payLoad) {
        // 点击Fcm 推送的消息
        Map<String, Object> payload = JSON.parseObject(payLoad, Map.class);
        // Both sessionID and sessionType must be present, with sessionType a numeric string turned
        // into a SessionTypeEnum; P2P and other session types both open the same P2P chat. Without
        // them the main screen opens through jumpToMainMessageFg.
        String sessionId = (String) payload.get("sessionID");
        String sessionTypeStr = (String) payload.get("sessionType");
        if (sessionId != null && sessionTypeStr != null) {
            IMMessage message = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(Integer.valueOf(sessionTypeStr)), 0);
            if (message.getSessionType() == SessionTypeEnum.P2P) { // 点击跳转到p2p聊天界面
                NimP2pIntentBuilder builder = new NimP2pIntentBuilder(this, sessionId);
                builder.startActivity();
            } else {
                // 暂时所有消息进入同一个 聊天界面
                NimP2pIntentBuilder builder = new NimP2pIntentBuilder(this, sessionId);
                builder.startActivity();
            }
            isHadJumped = true;
            finish();
            return;
        }

        // 进入消息框列表 主页
        jumpToMainMessageFg();
    }

    @Override
    public void initView() {
        MyApplication.getContext().setVisitorSex(null);
        // The ad image stays hidden, and the visitor sex held by the application is reset each
        // time the splash view is set up.
        ivSplashAd.setVisibility(View.INVISIBLE);

        // 首次进入时直接进入下一步流程
        if (firstEnter) {
            firstEnter = false;
            doNextAfterPermissions();
        }
    }

    /**
     * 进入下一步流程, 检查数据， 定位等信息。
     */
    private void doNextAfterPermissions() {
        // 初始化服务
        startWorkService();

        // 检查下定位
        checkLocationAble();

        // 首次进入就跳转到登录页
        SPUtils magnifySPUtils = SPUtils.getInstance("magnify_class");
        // key_first_splash defaults to true in the magnify_class store, so a fresh install counts
        // as never onboarded until something writes false there.
        final boolean isFirstEnter = magnifySPUtils.getBoolean("key_first_splash", true);

        // 新版本安装标记
        String spNewApkFlagKey = Constant.getNewApkFlagKey();
        // The per-version new-apk flag is cleared only on the never-onboarded path; for example a
        // first install reads true, writes false, then opens SplashLoginActivity.
        boolean isShowPop = magnifySPUtils.getBoolean(spNewApkFlagKey, true);

        if (isFirstEnter) {
            // 从未登录过的
            if (isShowPop) {
                magnifySPUtils.put(spNewApkFlagKey, false);
            }
            // 进入注册登录页面
            startActivity(new Intent(this, SplashLoginActivity.class));
            finish();
        } else {
            // Users who have onboarded skip the login page and have their stored session checked,
            // with the string "true" as the check flag.
            checkSessionAndInitKey("true");
        }
    }

    /**
     * 启动工作服务
     */
    private void startWorkService() {
        // Any exception from startService is printed and swallowed, so the launch still goes on to
        // the location check and routing.
        try {
            startService(new Intent(this, LoopRequestService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkLocationAble() {
        boolean isAvailable = LBSLocationType.getInstance().isLocationAvailable();
        // A fix is requested only when none is available: a single GPS request in BD09ll
        // coordinates whose listener unregisters itself and stops the client on the first
        // callback, storing longitude and latitude only for a non-null result.
        if (!isAvailable) {
            LocationClient client = new LocationClient(getApplicationContext());
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    client.unRegisterLocationListener(this);
                    client.stop();
                    // 此处的BDLocation为定位结果信息类，只取经纬度
                    if (bdLocation != null) {
                        double longitude = bdLocation.getLongitude();// 获取经度
                        double latitude = bdLocation.getLatitude(); // 获取纬度
                        LBSLocationType.getInstance().setLongitude(longitude);
                        LBSLocationType.getInstance().setLatitude(latitude);
                    }
                }
            });

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps

            option.setCoorType("BD09ll"); // 设置坐标类型
            option.isOnceLocation = true; // 单次定位
            client.setLocOption(option);
            client.start();
        }

    }

    private void checkSessionAndInitKey(String iCheckSession) {
        // A new presenter is built on each call with this activity as its view, and its results
        // come back through the GuideContract.View methods below.
        GuideContract.Presenter presenter = new GuidePresenter(SplashActivity.this);
        // 必须初始化，不管怎么样。
        presenter.cacheInitialAppData();
        // 校验session是否过期
        presenter.checkSessionInfo(iCheckSession);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isNeedColorStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new OnePassUtil is created only to call relase when the splash is destroyed.
        OnePassUtil onePassUtil = new OnePassUtil(this);
        onePassUtil.relase();
    }

    @Override
    public void showInitInfo(ResultResponse<SplashResult> resultResponse) {
        saveInitInfo(resultResponse.code, resultResponse.data);
        Log.e("TAGG", "SPLASHinit");
    }

    @Override
    public void failedShowInitInfo(Throwable e) {
        // 初始化数据获取失败
        // 默认为false
        MyApplication.setOnLineAudit(false);
    }

    @Override
    public void showSessionLoseInfo(ResultResponse<User> resultResponse) {
        // 命令码==100并且返回的user对象不为空
        if (resultResponse.code == 100 && resultResponse.data != null) {

            // These flags are written before the profile check, so they are stored even when the
            // user is sent to CompleteInfoActivity.
            SPUtils.getInstance().put("key_login_user_video_status", resultResponse.data.getVideoAuthStatus());

            boolean isDataFinish = resultResponse.data.isFinished();
            SPUtils.getInstance().put("key_login_user_data_finish", isDataFinish);
            //会员是否有开通"查看他人资料视频融合"会员特权服务
            boolean isOpenMemberCheckVisited = NumberUtils.parseBoolean(resultResponse.data.getCheckVisited(), false);
            SPUtils.getInstance().put("key_login_visit_other_right", isOpenMemberCheckVisited);
            // 判断用户资料是否已完善
            if (isDataFinish) {
                // 资料已完善
                String sex = resultResponse.data.getSex();

                String[] sexString = getResources().getStringArray(R.array.SexEnum);
                // Sex is cached only when it equals one of the first two SexEnum entries; any
                // other value leaves the previously cached sex as it was.
                if (TextUtils.equals(sex,sexString[0]) || TextUtils.equals(sex,sexString[1])) {
                    SPUtils.getInstance().put("key_login_account_sex", sex);
                }

                //是否已经加入俱乐部
                SPUtils.getInstance().put(Constant.getSpClubKey(), resultResponse.data.getCheckClubMember());

                //登录头像的本地缓存。更新地址
                SPUtils.getInstance().put("key_login_head", resultResponse.data.getAvatarGif());

                // The user's video chat settings go into the shared VideoConfig before the main
                // screen opens.
                VideoConfig.getInstance().setVideoConfigBean(resultResponse.data.getVideoChat());

                // 跳主页面。
                jumpToMainAct();

            } else {
                // 资料未完善,跳转到信息完成页面
                ActivityUtils.startActivity(CompleteInfoActivity.class);
                finish();
            }
        } else {
            // 命令码 ≠100  或者为空
            stepGuideReLoginAct();
        }
    }

    private void jumpToMainMessageFg() {
        Intent intent = new Intent(this, MainActivity.class);
        // The club flag is read back as a string; when it parses as true the main screen opens at
        // position 2, otherwise at 0.
        intent.putExtra("MainActivity.Tag.Default.Position", NumberUtils.parseBoolean(SPUtils.getInstance().getString(Constant.getSpClubKey()), false) ? 2 : 0);
        startActivity(intent);
        isHadJumped = true;
        finish();
    }

    private void jumpToMainAct() {
        Log.d("TAGG","isHadJumped = " + isHadJumped);
        if (isHadJumped) {
            return;
        }
        // A chat link is followed only for club members: vipStatus true opens the linked chat,
        // anything else opens the main screen through jumpToMainMessageFg. Without a link or
        // membership the plain main screen opens and the link is dropped.
        boolean isOpenClub = NumberUtils.parseBoolean(SPUtils.getInstance().getString(Constant.getSpClubKey()), false);
        if (!TextUtils.isEmpty(extraChatAccountId) && isOpenClub) {
            // 根据 vipStatus 决定跳转
            if (NumberUtils.parseBoolean(vipStatus, false)) {
                //  直接跳转到聊天界面
                NimP2pIntentBuilder builder = new NimP2pIntentBuilder(this, extraChatAccountId);
                builder.startActivity();
            } else {
                // 跳转到主页面
                jumpToMainMessageFg();
            }

        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            extraChatAccountId = null;
        }
        // Every path that gets past the isHadJumped check ends here, closing the splash.
        finish();
    }

    /**
     * 跳转到登录页
     */
    private void stepGuideReLoginAct() {
        // An empty sessionId counts as absent, so queryPocketInfo stops sending it.
        SPUtils.getInstance().put("key_login_sessionId", "");
        // 进入一键登录流程。
        OnePassUtil onePassUtil = new OnePassUtil(this);
        onePassUtil.onePass();
    }

    @Override
    public void failedCheckSession(Throwable e) {
        // 校验session失败
        stepGuideReLoginAct();
    }

}
