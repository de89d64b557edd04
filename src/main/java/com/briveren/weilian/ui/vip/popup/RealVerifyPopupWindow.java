/*
 * Asks the user to pass real-name face verification and launches the liveness capture screen. The
 * constructor builds the permission helper, binds views, records a nodding liveness step, and
 * starts the face SDK config. setVideoAuthBean chooses between a first-time and a retry layout and
 * sets how the skip button looks, using sex and a stored switch. Tapping verify checks camera and
 * storage permissions, then starts CustomFaceLivenessActivity with request code 106 from the
 * activity or from an optional fragment. Tapping skip stores a per-device, per-account flag and
 * closes the popup. setCanClose controls whether outside touches or starting capture close it.
 */
package com.briveren.weilian.ui.vip.popup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.FaceDetectConfig;
import com.briveren.weilian.ui.mine.activity.CustomFaceLivenessActivity;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.briveren.weilian.widget.popup.PermissionSetPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * describe: 实名认证弹窗
 */
public class RealVerifyPopupWindow extends BasePopupWindow {

    private TextView tvBtn;
    private TextView tvTitle;
    private TextView tvIgnoreBtn;
    private TextView tvFailedDir;
    private TextView tvFemaleDir01;
    private TextView tvFemaleDir02;
    private TextView tvFemaleDir03;
    private TextView tvRealVerifyDesc;

    private ImageView ivFemaleImg01;
    private ImageView ivFemaleImg02;
    private ImageView ivFemaleImg03;

    private Context mContext;
    /**
     * When true, starting liveness capture also closes this popup, and outside taps can dismiss
     * it.
     */
    private boolean canClose;

    /**
     * When set, the capture activity is started on behalf of this fragment so the result is
     * delivered to it and not to the activity.
     */
    private Fragment mFragment;

    private RxPermissions rxPermissions;
    private List<LivenessTypeEnum> mLivenessList;

    public RealVerifyPopupWindow(Context context) {
        super(context);
        mContext = context;
        // The context must be a FragmentActivity, because RxPermissions and the later activity
        // starts cast it to one.
        rxPermissions = new RxPermissions((FragmentActivity) mContext);
        // Outside taps dismiss the popup only in debug builds until setCanClose changes this.
        setOutSideDismiss(MyApplication.isDebugPattern());
        bindView();
        setLivenessList();
        FaceDetectConfig.initFaceSDKConfig(context);
    }

    /**
     * Looks up the views with findViewById after the base class has created the content view, and
     * attaches both button handlers.
     */
    private void bindView() {
        tvTitle = findViewById(R.id.tv_pop_real_verify_female_title);
        tvRealVerifyDesc = findViewById(R.id.tv_pop_real_verify_desc);

        ivFemaleImg01 = findViewById(R.id.iv_pop_real_female_001);
        ivFemaleImg02 = findViewById(R.id.iv_pop_real_female_002);
        ivFemaleImg03 = findViewById(R.id.iv_pop_real_female_003);

        tvFemaleDir01 = findViewById(R.id.tv_pop_real_female_001_dir);
        tvFemaleDir02 = findViewById(R.id.tv_pop_real_female_002_dir);
        tvFemaleDir03 = findViewById(R.id.tv_pop_real_female_003_dir);

        tvBtn = findViewById(R.id.btn_pop_real_verify_female);
        tvIgnoreBtn = findViewById(R.id.btn_pop_real_verify_ignore);
        tvFailedDir = findViewById(R.id.tv_pop_real_verify_failed_dir);

        tvBtn.setOnClickListener(v -> requestPermissionsBeforeVerify());
        tvIgnoreBtn.setOnClickListener(v -> ignoreVideoAuth());
    }

    private void setLivenessList() {
        mLivenessList = new ArrayList<>();
        // 上下点头
        mLivenessList.add(LivenessTypeEnum.HeadDown);
    }

    /**
     * The preference key joins the device id and account id with "_", for example "dev1_42", so
     * one skip is remembered for each user on each device.
     */
    private void ignoreVideoAuth() {
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId();
        String userAccountId = MyApplication.getUserAccountId();
        String key = String.valueOf(new StringBuilder(uniqueDeviceId)
                .append("_")
                .append(userAccountId));
        SPUtils.getInstance().put(key, false);
        dismiss();
    }

    /**
     * All three permissions are checked first so that capture starts at once when nothing needs
     * asking. Otherwise requestEachCombined emits a single result that is granted only when every
     * permission was granted.
     */
    private void requestPermissionsBeforeVerify() {
        boolean cameraGranted = PermissionUtils.isPermissionGranted(mContext, Manifest.permission.CAMERA);
        boolean readGranted = PermissionUtils.isPermissionGranted(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean writeGranted = PermissionUtils.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 判断是否有SD卡权限 / 摄像头权限
        if (cameraGranted && readGranted && writeGranted) {
            gotoRealAuthAct();
        } else {
            rxPermissions
                    .requestEachCombined(Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // 用户已经同意权限后
                            gotoRealAuthAct();
                        } else {
                            String videoVerify = mContext.getString(R.string.video_verify);
                            StringBuilder builder = new StringBuilder();
                            // The names come from the state before the request. Write storage has
                            // no separate label; a missing read or write permission adds the
                            // storage name.
                            if (!cameraGranted) {
                                builder.append(mContext.getString(R.string.camera_permission));
                                builder.append("、");
                            }
                            if (!readGranted || !writeGranted) {
                                builder.append(mContext.getString(R.string.sd_permission));
                                builder.append("、");
                            }
                            // Strips the trailing "、". If camera and write were missing, the list
                            // "camera、storage、" becomes "camera、storage".
                            if (builder.length() > 0) {
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            String content = mContext.getString(R.string.permission_show_desc, videoVerify, String.valueOf(builder));
                            showPermissionPop(content);
                        }
                    });
        }
    }

    private void showPermissionPop(CharSequence content) {
        PermissionSetPopup permissionSetPopup = new PermissionSetPopup(this.mContext);
        permissionSetPopup.setContent(content);
        permissionSetPopup.showPopupWindow();
    }

    /**
     * 活体采集
     */
    private void gotoRealAuthAct() {
        // With no context there is nothing to start, so the popup just closes.
        if (mContext == null) {
            dismiss();
            return;
        }

        Intent intent = new Intent(mContext, CustomFaceLivenessActivity.class);
        // Either path uses request code 106, and the receiving screen matches on it.
        if (mFragment == null) {
            ((FragmentActivity) mContext).startActivityForResult(intent, 106);
        } else {
            ((FragmentActivity) mContext).startActivityFromFragment(mFragment, intent, 106);
        }

        if (canClose) {
            dismiss();
        }
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * An empty sex falls back to the sex stored at login. female is true when the sex equals the
     * second SexEnum entry, and openVideo is true when the stored switch equals the first
     * VideoSwitchEnum entry. needVerify selects the first-time layout. False selects the retry
     * layout, which shows the failure hint and the "repeat" label.
     */
    public void setVideoAuthBean(String sex, boolean needVerify) {
        String sexString = TextUtils.isEmpty(sex) ?
                SPUtils.getInstance().getString("key_login_account_sex") : sex;

        String mVipTag = SPUtils.getInstance().getString("key_girl-give-vip_tag");
        String mVideoSwitch = SPUtils.getInstance().getString("key-female-video-switch");

        String[] sexArray = mContext.getResources().getStringArray(R.array.SexEnum);
        String[] vipSwitchArray = mContext.getResources().getStringArray(R.array.VideoSwitchEnum);
        // Both switch arrays are loaded from the same VideoSwitchEnum resource.
        String[] videoSwitchArray = mContext.getResources().getStringArray(R.array.VideoSwitchEnum);

        boolean female = TextUtils.equals(sexArray[1], sexString);
        boolean openGiveVip = TextUtils.equals(vipSwitchArray[0], mVipTag);
        boolean openVideo = TextUtils.equals(videoSwitchArray[0], mVideoSwitch);

        if (needVerify) {
            tvTitle.setVisibility(View.VISIBLE);
            tvRealVerifyDesc.setVisibility(View.VISIBLE);
            tvFailedDir.setVisibility(View.GONE);
            tvBtn.setText(R.string.verify_immediately);
            if (female) {
                tvRealVerifyDesc.setText(R.string.real_verify_female_desc);
                ivFemaleImg01.setVisibility(View.VISIBLE);
                ivFemaleImg02.setVisibility(View.VISIBLE);
                ivFemaleImg03.setVisibility(View.VISIBLE);
                // 文字注明
                tvFemaleDir01.setVisibility(View.VISIBLE);
                tvFemaleDir02.setVisibility(View.VISIBLE);
                tvFemaleDir03.setVisibility(View.VISIBLE);
            } else {
                tvRealVerifyDesc.setText(R.string.real_verify_male_desc);
                // For non-female users the sample images are INVISIBLE rather than GONE, so they
                // still take up their space in the layout.
                ivFemaleImg01.setVisibility(View.INVISIBLE);
                ivFemaleImg02.setVisibility(View.INVISIBLE);
                ivFemaleImg03.setVisibility(View.INVISIBLE);
                // 文字注明
                tvFemaleDir01.setVisibility(View.INVISIBLE);
                tvFemaleDir02.setVisibility(View.INVISIBLE);
                tvFemaleDir03.setVisibility(View.INVISIBLE);
            }
        } else {
            // The retry layout shows every sample image and caption whatever the sex.
            tvTitle.setVisibility(View.VISIBLE);
            tvRealVerifyDesc.setVisibility(View.VISIBLE);
            tvFailedDir.setVisibility(View.VISIBLE);
            ivFemaleImg01.setVisibility(View.VISIBLE);
            ivFemaleImg02.setVisibility(View.VISIBLE);
            ivFemaleImg03.setVisibility(View.VISIBLE);
            // 文字注明
            tvFemaleDir01.setVisibility(View.VISIBLE);
            tvFemaleDir02.setVisibility(View.VISIBLE);
            tvFemaleDir03.setVisibility(View.VISIBLE);

            tvBtn.setText(R.string.repeat_verify);
        }

        // For female users the skip button is shown only when the video switch is on. For everyone
        // else it is always shown, with a 16dp icon inside the label.
        if (female) {
            if (openVideo) {
                tvIgnoreBtn.setVisibility(View.VISIBLE);
            } else {
                tvIgnoreBtn.setVisibility(View.GONE);
            }
            tvIgnoreBtn.setText(R.string.verify_then);
        } else {
            // 显示特权
            tvIgnoreBtn.setVisibility(View.VISIBLE);
            CPSpannableStrBuilder ignoreBuilder = new CPSpannableStrBuilder();
            Drawable authGift = ContextCompat.getDrawable(mContext, R.mipmap.ic_real_verify_male_ignore);
            int ignoreTextColor = ContextCompat.getColor(mContext, R.color.black33);
            int giftSize = SizeUtil.dipTopx(mContext, 16.0);
            ignoreBuilder.appendText("跳过(", ignoreTextColor)
                    .appendDrawable(authGift, giftSize, giftSize)
                    .appendText("男性特权)", ignoreTextColor);
            tvIgnoreBtn.setText(ignoreBuilder.build());
        }
    }

    @Override
    public void dismiss(boolean allowAnimate) {
        super.dismiss(allowAnimate);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_real_verify_layout);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDismissAnimation();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getShowAnimation();
    }

    /**
     * Outside dismissal and outside touch are turned on when canClose is true and in debug builds,
     * and the setting also decides whether starting capture closes the popup.
     */
    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
        setOutSideDismiss(MyApplication.isDebugPattern() || canClose);
        setOutSideTouchable(MyApplication.isDebugPattern() || canClose);
    }
}
