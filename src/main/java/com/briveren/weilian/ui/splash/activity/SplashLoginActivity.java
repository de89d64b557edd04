/*
 * Runs the splash and first-login screen. initData reads a device identifier where the Android
 * version and the phone-state permission allow it, then posts device details and any stored
 * account and session ids to the splash endpoint. Whether that call succeeds or fails, the main
 * thread calls setViewVisibility(false), which shows the login button with either a white static
 * look (audit flags set) or a scrolling image list. Tapping login first asks for location
 * permission, then opens LoginActivity in audit mode or starts one-pass login otherwise. A
 * sex-selection panel shares the screen; its clicks store the choice, and Back hides it before
 * leaving the activity.
 */
package com.briveren.weilian.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.SplashResult;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.briveren.weilian.ui.splash.adapter.ScollLinearLayoutManager;
import com.briveren.weilian.ui.splash.adapter.SplashPageAdapter;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 启动页面/初次登录的页面
 */
public class SplashLoginActivity extends BaseCustomActivity {

    @BindView(R.id.ctl_act_splash_page_login)
    ConstraintLayout ctlRoot;
    @BindView(R.id.iv_act_splash_page_icon)
    ImageView ivSplashTopImg;
    @BindView(R.id.btn_splash_page_regist)
    Button btnLogin;
    @BindView(R.id.ll_act_splash_page_agreement_container)
    View llAgreementContainer;
    @BindView(R.id.tv_splash_page_hint01)
    TextView tvPageHint01;
    @BindView(R.id.tv_splash_page_hint02)
    TextView tvPageHint02;
    @BindView(R.id.tv_splash_page_hint03)
    TextView tvPageHint03;
    @BindView(R.id.tv_splash_page_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_splash_page_privacy)
    TextView tvPrivacy;

    @BindView(R.id.ctl_act_splash_page_sex)
    ConstraintLayout ctlSexContainer;
    @BindView(R.id.iv_act_sex_select_male)
    ImageView ivMaleImg;
    @BindView(R.id.tv_act_sex_select_male)
    TextView tvMaleDir;
    @BindView(R.id.iv_act_sex_select_female)
    ImageView ivFemaleImg;
    @BindView(R.id.tv_act_sex_select_female)
    TextView tvFemaleDir;

    @BindView(R.id.rv_act_splash_page)
    RecyclerView recyclerView;
    /**
     * Device identifier sent as "imei". It stays empty on API 29 and up, and on API 23–28 whenever
     * READ_PHONE_STATE is not granted, because initData only fills it from TelephonyManager in the
     * other cases.
     */
    private String imei = "";

    @Override
    protected boolean isNeedColorStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so the immersive choice is already in place when the
        // base class's own onCreate runs.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        // Touches the agreement, privacy and hint views, so those fields must already be bound
        // when this line runs.
        setChannelHint();
    }

    /**
     * Chooses the screen look and which panel shows. With either audit flag set, the root turns
     * white, the scrolling list is hidden and the sex options get dark styling. Otherwise the list
     * gets an adapter and layout manager and starts scrolling, and the options get light styling.
     * isSexVisibility true hides the splash image, login button and agreement row and shows the
     * sex panel. False shows the image and button, reapplies the channel hint and removes the sex
     * panel.
     */
    private void setViewVisibility(boolean isSexVisibility) {
        boolean isAudit = MyApplication.isOnLineAudit(true);
        boolean isTuiguangAudit = MyApplication.getTuiguangAudit();
        Log.e("TAG", "isAudit==" + isAudit);
        if (isAudit || isTuiguangAudit) {
            ctlRoot.setBackgroundColor(0xFFFFFFFF);

            recyclerView.setVisibility(View.GONE);
            ivMaleImg.setBackgroundResource(R.drawable.oval_black_bg_shape);
            ivFemaleImg.setBackgroundResource(R.drawable.oval_black_bg_shape);
            tvMaleDir.setTextColor(ContextCompat.getColor(this, R.color.black_02));
            tvFemaleDir.setTextColor(ContextCompat.getColor(this, R.color.black_02));
        } else {

            recyclerView.setVisibility(View.VISIBLE);
            SplashPageAdapter adapter = new SplashPageAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new ScollLinearLayoutManager(this));
            // Scrolls toward position Integer.MAX_VALUE / 2 = 1073741823, a target far enough away
            // that the list keeps moving; the pace comes from the ScollLinearLayoutManager set
            // just above.
            recyclerView.smoothScrollToPosition(Integer.MAX_VALUE / 2);
            ivMaleImg.setBackgroundResource(R.drawable.oval_bg_shape);
            ivFemaleImg.setBackgroundResource(R.drawable.oval_bg_shape);
            tvMaleDir.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvFemaleDir.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
        if (isSexVisibility) {
            //启动页面去掉
            ivSplashTopImg.setVisibility(View.INVISIBLE);
            btnLogin.setVisibility(View.INVISIBLE);
            // The agreement row is hidden along with the login controls so only the sex panel
            // remains in view.
            llAgreementContainer.setVisibility(View.INVISIBLE);
            //显示性别选择
            ctlSexContainer.setVisibility(View.VISIBLE);
        } else {
            ivSplashTopImg.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.VISIBLE);
            // The agreement row is not set here; setChannelHint decides it from the channel and
            // also resets the text colours for the current audit state.
            setChannelHint();
            ctlSexContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the agreement and privacy row only for the channel "yingyongbao", compared ignoring
     * case; an empty or any other channel hides it. Afterwards one colour is applied to the
     * agreement, privacy and three hint labels: black_02 under online audit, white otherwise.
     */
    private void setChannelHint() {
        //获取渠道号
        String channel = MyApplication.getContext().getChannelValue();
        if (TextUtils.isEmpty(channel)) {
            llAgreementContainer.setVisibility(View.GONE);
        } else {
            if (channel.equalsIgnoreCase("yingyongbao")) {
                llAgreementContainer.setVisibility(View.VISIBLE);
                tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Each tap opens the matching URL from ApiModel in WebViewActivity. The listeners
                // are reassigned each time this branch runs, replacing the earlier ones.
                tvAgreement.setOnClickListener(v -> WebViewActivity.lanuch(SplashLoginActivity.this, ApiModel.getInstance().getUserAgreementUrl()));
                tvPrivacy.setOnClickListener(v -> WebViewActivity.lanuch(SplashLoginActivity.this, ApiModel.getInstance().getPrivacyPolicyUrl()));
            } else {
                llAgreementContainer.setVisibility(View.GONE);
            }
        }
        // Only the online-audit flag picks this colour; the getTuiguangAudit flag that
        // setViewVisibility also checks plays no part here.
        int color = MyApplication.isOnLineAudit(true) ? ContextCompat.getColor(this, R.color.black_02) : ContextCompat.getColor(this, R.color.colorWhite);
        tvAgreement.setTextColor(color);
        tvPrivacy.setTextColor(color);
        tvPageHint01.setTextColor(color);
        tvPageHint02.setTextColor(color);
        tvPageHint03.setTextColor(color);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_splash_page;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Gets the device identifier by API level, then requests splash data. API 23–25 uses
     * getDeviceId and API 26–28 uses getImei, each only when READ_PHONE_STATE is granted. If it is
     * not granted, the request goes out at once with an empty imei and the permission is asked
     * for; on grant, the identifier is read and the request is sent again. API 29 and up never
     * reads it, and below 23 getDeviceId is read directly, since runtime permissions don't apply
     * there.
     */
    @Override
    public void initData() {
        RxPermissions rxPermission = new RxPermissions(this);
        //获取手机信息 调用方案
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (PermissionUtils.isPermissionGranted(this, android.Manifest.permission.READ_PHONE_STATE)) {
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
                getInitKeysFromServer();
            } else {
                // Sent before the permission answer arrives, so the screen is set up even if the
                // user denies or ignores the prompt.
                getInitKeysFromServer();
                // requestEachCombined emits one combined result for the requested permission; only
                // a grant is acted on, and a denial leaves the earlier request as the only one.
                rxPermission.requestEachCombined(android.Manifest.permission.READ_PHONE_STATE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                if (tm != null) {
                                    imei = tm.getDeviceId();
                                }
                                getInitKeysFromServer();
                            }
                        });
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (PermissionUtils.isPermissionGranted(this, android.Manifest.permission.READ_PHONE_STATE)) {
                if (tm != null) {
                    imei = tm.getImei();
                }
                getInitKeysFromServer();
            } else {
                getInitKeysFromServer();
                rxPermission.requestEachCombined(android.Manifest.permission.READ_PHONE_STATE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                if (tm != null) {
                                    imei = tm.getImei();
                                }
                                getInitKeysFromServer();
                            }
                        });
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getInitKeysFromServer();
        } else {
            imei = tm.getDeviceId();
            getInitKeysFromServer();
        }
    }

    /**
     * @describe 初始化时把设备信息发送给服务器获取启动数据
     */
    private void getInitKeysFromServer() {
        // Request body for the splash call. accountId and sessionId come from the default
        // preferences and are added only when non-empty, so a launch with no stored login sends
        // neither key.
        final Map<String, String> map = new HashMap<>(16);
        map.put("systemName", DeviceUtils.getSDKVersionName());//系统类型名称 安卓
        map.put("systemVersion", String.valueOf(DeviceUtils.getSDKVersionCode()));//系统版本号
        map.put("resolution", ScreenUtils.getAppScreenWidth() + "*" + ScreenUtils.getAppScreenHeight());//屏幕分辨率:宽*高 如 1080*1920
        map.put("uniqueID", DeviceUtils.getUniqueDeviceId());//唯一标识
        map.put("deviceType", DeviceUtils.getModel());
        map.put("oaid", MyApplication.getOAID());
        map.put("imei", imei);

        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which the callbacks need because they change views.
        ApiModel.getInstance()
                .getSplashData(ApiModel.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SplashResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<SplashResult> result) {
                        // The result is saved before the isDestroyed check, so it is stored even
                        // when the activity is already gone; only the view update is skipped then.
                        saveInitInfo(result.code, result.data);
                        Log.e("TAG", "SPLASHLogininit");
                        if (isDestroyed()) return;
                        setViewVisibility(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still reaches the login screen, after the online-audit
                        // flag has been set to false.
                        MyApplication.setOnLineAudit(false);
                        if (isDestroyed()) return;
                        setViewVisibility(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //进入登录页面
    @OnClick(R.id.btn_splash_page_regist)
    public void doAccountLogin() {
        // Login is entered only through the location-permission step.
        applyForLBSPermissions();
    }

    /**
     * 位置权限申请
     */
    private void applyForLBSPermissions() {
        if (PermissionUtils.isPermissionGranted(this, Constant.PERMISSION_LOCATIONS)) {
            doNextByGetLBSPermission();
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            // The emitted boolean is ignored: doNextByGetLBSPermission runs whether the user
            // grants or refuses location, so a refusal does not block login.
            rxPermissions.request(Constant.PERMISSION_LOCATIONS).subscribe(aBoolean -> doNextByGetLBSPermission());
        }
    }

    /**
     * In audit mode, opens LoginActivity with "CanClose" set to the string "false" and
     * TAG_JUMP_MAIN true, then finishes this activity so Back does not return to the splash.
     * Otherwise, one-pass login starts through OnePassUtil and this activity stays open.
     */
    private void doNextByGetLBSPermission() {
        //审核状态不需要获取一键登录
        if (MyApplication.isOnLineAudit()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("CanClose", "false");//是否可关闭页面
            intent.putExtra(LoginActivity.TAG_JUMP_MAIN, true);
            startActivity(intent);
            finish();
        } else {
            //非审核状态走一键登录
            new OnePassUtil(this).onePass();
        }
    }

    @OnClick({R.id.iv_act_sex_select_male, R.id.tv_act_sex_select_male})
    public void doSelectMale(View view) {
        // Marks the first splash as done in the "magnify_class" preferences file. It then stores
        // element 0 of R.array.SexEnum both on the application and under key_login_account_sex in
        // the default preferences. doSelectFemale does the same with element 1, so the array's
        // order decides which value each button saves.
        SPUtils.getInstance("magnify_class").put("key_first_splash", false);
        String[] sexArray = getResources().getStringArray(R.array.SexEnum);
        MyApplication.getContext().setVisitorSex(sexArray[0]);
        SPUtils.getInstance().put("key_login_account_sex", sexArray[0]);
    }

    @OnClick({R.id.iv_act_sex_select_female, R.id.tv_act_sex_select_female})
    public void doSelectFemale(View view) {
        SPUtils.getInstance("magnify_class").put("key_first_splash", false);
        String[] sexArray = getResources().getStringArray(R.array.SexEnum);
        MyApplication.getContext().setVisitorSex(sexArray[1]);
        SPUtils.getInstance().put("key_login_account_sex", sexArray[1]);
    }

    @Override
    public void onBackPressed() {
        // While the sex panel is visible, Back returns to the login view instead of leaving the
        // activity.
        if (ctlSexContainer.getVisibility() == View.VISIBLE) {
            setViewVisibility(false);
        } else {
            super.onBackPressed();
        }
    }
}
