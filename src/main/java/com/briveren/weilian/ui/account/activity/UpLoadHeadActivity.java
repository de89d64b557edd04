/*
 * Runs the registration step where the user picks, crops and uploads a profile photo, then submits
 * the collected profile. initView restores saved profile fields from a JSON snapshot in SPUtils
 * into the RegisterInfoHolder singleton and fills two parallel sets of labels, one on the picker
 * panel and one on the completed panel. A picked photo goes through the picture selector to
 * onActivityResult, is uploaded through the upload presenter, and showImageUrls stores the
 * returned URL in the holder and the snapshot and swaps panels. The start button sends the
 * holder's fields to the register presenter; on success it logs into NIM, checks club membership
 * and, once that response arrives, opens MainActivity.
 */
package com.briveren.weilian.ui.account.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.basecontract.UploadFileContract;
import com.briveren.weilian.basecontract.UploadPresenter;
import com.briveren.weilian.constant.GlideEngine;
import com.briveren.weilian.constant.ZodiacUtil;
import com.briveren.weilian.model.RegisterInfoHolder;
import com.briveren.weilian.ui.account.contract.RegistContract;
import com.briveren.weilian.ui.account.presenter.RegistPresenter;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.widget.RoundAngleImageView;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.popup.PermissionSetPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the view for two presenters: UploadFileContract callbacks (showImageUrls,
 * failedGetImageUrls) and RegistContract callbacks (showRegistSuccessInfo).
 */
public class UpLoadHeadActivity extends BaseCustomActivity<UploadPresenter> implements UploadFileContract.View, RegistContract.View {

    private static final String TAG = UpLoadHeadActivity.class.getName();
    @BindView(R.id.ic_upload_head)
    ImageView icUploadHead;
    @BindView(R.id.tv_upload_head_up)
    TextView tvUploadHeadUp;
    @BindView(R.id.tv_upload_head_start)
    TextView tvUploadHeadStart;
    @BindView(R.id.ll_upload_head_good)
    LinearLayout llUploadHeadGood;
    @BindView(R.id.iv_good_photo1)
    ImageView ivGoodPhoto1;
    @BindView(R.id.iv_good_photo2)
    ImageView ivGoodPhoto2;
    @BindView(R.id.iv_good_photo3)
    ImageView ivGoodPhoto3;
    @BindView(R.id.iv_good_photo4)
    ImageView ivGoodPhoto4;
    @BindView(R.id.tv_upload_head)
    TextView tvUploadHead;
    @BindView(R.id.tv_upload_head_des)
    TextView tvUploadHeadDes;
    @BindView(R.id.tv_upload_name)
    TextView tvUploadName;
    @BindView(R.id.tv_upload_constellation)
    TextView tvUploadConstellation;
    @BindView(R.id.tv_upload_height)
    TextView tvUploadHeight;
    @BindView(R.id.tv_upload_weight)
    TextView tvUploadWeight;
    @BindView(R.id.tv_upload_income)
    TextView tvUploadIncome;
    /**
     * Picker panel, shown while no photo URL is known; setData and upDataUserinfo hide it and show
     * ctUploadComplete once a URL exists.
     */
    @BindView(R.id.cl_upload_pic)
    ConstraintLayout clUploadPic;
    /**
     * Shows the cropped local file right after selection, or the stored URL when restored by
     * setData.
     */
    @BindView(R.id.ic_upload_head_complete)
    RoundAngleImageView icUploadHeadComplete;
    @BindView(R.id.tv_upload_name_complete)
    TextView tvUploadNameComplete;
    @BindView(R.id.tv_upload_constellation_complete)
    TextView tvUploadConstellationComplete;
    @BindView(R.id.tv_upload_height_complete)
    TextView tvUploadHeightComplete;
    @BindView(R.id.tv_upload_weight_complete)
    TextView tvUploadWeightComplete;
    @BindView(R.id.tv_upload_income_complete)
    TextView tvUploadIncomeComplete;
    @BindView(R.id.ct_upload_complete)
    ConstraintLayout ctUploadComplete;
    @BindView(R.id.ct_upload_pic)
    ConstraintLayout ctUploadPic;
    private Uri imageCameraUri;
    private Uri imageCropedUri;
    /**
     * Loaded and started in initView, and cancelled in onDestroy so the looping animation stops
     * with the activity.
     */
    private Animation animationVoice;
    /**
     * 上传文件的presenter
     */
    private UploadFileContract.Presenter presenter = new UploadPresenter(this);

    /**
     * 注册的presenter
     */
    private RegistContract.Presenter regisPresenter;

    /**
     * Same object as this; it must be assigned before setData runs, because setData passes it to
     * Glide.
     */
    private UpLoadHeadActivity activity;

    /**
     * Built in initView, before initListener installs the click handler that uses it.
     */
    private RxPermissions rxPermissions;

    @Override
    public int getContentView() {
        return R.layout.activity_upload_head;
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        regisPresenter = new RegistPresenter(this);
        // Set here, ahead of setData, which loads the restored photo with Glide through this
        // field.
        activity = this;
        String des = getResources().getString(R.string.upload_head_photo);
        SpannableStringBuilder style = new SpannableStringBuilder(des);
        // Colors characters from index 2 up to, not including, index 11 of the description red, so
        // the string resource must be at least 11 characters long.
        style.setSpan(new ForegroundColorSpan(Color.RED), 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUploadHeadDes.setText(style);
        // Breathing animation on the start button; onDestroy cancels it.
        animationVoice = AnimationUtils.loadAnimation(this, R.anim.breathanim);
        tvUploadHeadStart.startAnimation(animationVoice);
        setData();
    }


    /**
     * Merges the saved snapshot into the singleton, then renders the singleton, so the labels show
     * saved values or whatever the earlier steps already put in the holder.
     */
    private void setData() {
        // Reads the JSON snapshot that upDataUserinfo writes under the same key; when nothing is
        // saved, holderInfo is null and the singleton is used as it stands.
        String infoHolder = SPUtils.getInstance().getString("key_registerinfoholder");
        RegisterInfoHolder holderInfo = GsonUtils.getInstance().getClassBean(infoHolder, RegisterInfoHolder.class);
        if (holderInfo != null) {
            // Only non-empty saved fields are copied, so a blank value in the snapshot never
            // clears a value already in the singleton.
            if (!TextUtils.isEmpty(holderInfo.getNickName())) {
                RegisterInfoHolder.getInstance().setNickName(holderInfo.getNickName());
            }
            if (!TextUtils.isEmpty(holderInfo.getSex())) {
                RegisterInfoHolder.getInstance().setSex(holderInfo.getSex());
            }
            if (!TextUtils.isEmpty(holderInfo.getBirthday())) {
                RegisterInfoHolder.getInstance().setBirthday(holderInfo.getBirthday());
            }
            if (!TextUtils.isEmpty(holderInfo.getHeight())) {
                RegisterInfoHolder.getInstance().setHeight(holderInfo.getHeight());
            }
            // Income is restored only for MALE and weight only for FEMALE, matching the fields the
            // start button sends for each sex.
            if (TextUtils.equals(holderInfo.getSex(), "MALE")) {
                if (!TextUtils.isEmpty(holderInfo.getIncome())) {
                    RegisterInfoHolder.getInstance().setIncome(holderInfo.getIncome());
                }
            } else if (TextUtils.equals(holderInfo.getSex(), "FEMALE")) {
                if (!TextUtils.isEmpty(holderInfo.getWeight())) {
                    RegisterInfoHolder.getInstance().setWeight(holderInfo.getWeight());
                }
            }
            // A saved URL means the upload already finished, so the completed panel is shown with
            // that image; otherwise the picker panel is shown.
            if (!TextUtils.isEmpty(holderInfo.getImgUrl())) {
                clUploadPic.setVisibility(View.GONE);
                ctUploadComplete.setVisibility(View.VISIBLE);
                RegisterInfoHolder.getInstance().setImgUrl(holderInfo.getImgUrl());
                Glide.with(activity).load(holderInfo.getImgUrl()).into(icUploadHeadComplete);
            } else {
                clUploadPic.setVisibility(View.VISIBLE);
                ctUploadComplete.setVisibility(View.GONE);
            }
        }
        String sex = RegisterInfoHolder.getInstance().getSex();
        String birthday = RegisterInfoHolder.getInstance().getBirthday();
        String height = RegisterInfoHolder.getInstance().getHeight();
        String nickName = RegisterInfoHolder.getInstance().getNickName();
        String weight = RegisterInfoHolder.getInstance().getWeight();
        String income = RegisterInfoHolder.getInstance().getIncome();

        // The holder's sex must be non-null here; any value other than MALE, including FEMALE,
        // takes the weight branch.
        if (sex.equals("MALE")) {
            tvUploadIncome.setVisibility(View.VISIBLE);
            tvUploadIncomeComplete.setVisibility(View.VISIBLE);
            // IncomeEnum and IncomeStr are parallel arrays: the index of the matching enum value
            // picks the display label.
            String[] incomeEnum = getResources().getStringArray(R.array.IncomeEnum);
            String[] incomeStr = getResources().getStringArray(R.array.IncomeStr);
            // Falls back to the second label when nothing matches, for example when income is
            // null; if income equals incomeEnum[3], the label becomes incomeStr[3]. IncomeStr
            // needs at least two entries.
            String targetIncome = incomeStr[1];
            for (int i = 0; i < incomeEnum.length; i++) {
                if (TextUtils.equals(income, incomeEnum[i])) {
                    targetIncome = incomeStr[i];
                }
            }
            tvUploadIncome.setText(targetIncome);
            tvUploadIncomeComplete.setText(targetIncome);
        } else {
            tvUploadWeight.setVisibility(View.VISIBLE);
            tvUploadWeightComplete.setVisibility(View.VISIBLE);
            tvUploadWeightComplete.setText(weight + "kg");
            tvUploadWeight.setText(weight + "kg");
        }
        tvUploadConstellation.setText(ZodiacUtil.date2Constellation(birthday));
        tvUploadConstellationComplete.setText(ZodiacUtil.date2Constellation(birthday));
        // Birthday must be in yyyy-MM-dd form, such as 1995-06-20; if parsing fails, both name
        // labels keep their layout text while the constellation and height labels are still
        // filled.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parse = sdf.parse(birthday);
            int ageFromBirthTime = ZodiacUtil.getAgeFromBirthTime(parse);
            tvUploadName.setText(nickName + "  " + ageFromBirthTime);
            tvUploadNameComplete.setText(nickName + "  " + ageFromBirthTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvUploadHeight.setText(height + "cm");
        tvUploadHeightComplete.setText(height + "cm");

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        //点击上传头像
        tvUploadHeadUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both permissions are already granted, the gallery opens without a prompt.
                boolean isCamera = PermissionUtils.isPermissionGranted(UpLoadHeadActivity.this, Manifest.permission.CAMERA);
                boolean write = PermissionUtils.isPermissionGranted(UpLoadHeadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (isCamera && write)
                    openLocalGallery();
                else {
                    // requestEachCombined emits one combined result, which counts as granted only
                    // when both permissions are granted.
                    rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            openLocalGallery();
                        } else {
                            // Chooses the message from the state before the request: camera
                            // granted and write denied gives the storage message, camera denied
                            // and write granted gives the camera message, and both denied gives
                            // the storage message, because the second line overwrites the first.
                            String msg = isCamera ? "" : getString(R.string.permission_camara);
                            msg = write ? msg : getString(R.string.permission_sd);
                            showPermissionPop(msg);
                        }
                    });
                }
            }
        });
        // Builds the registration request from the singleton, adding only non-empty fields.
        tvUploadHeadStart.setOnClickListener(v -> {
            //加paramer
            String sex = RegisterInfoHolder.getInstance().getSex();
            String birthday = RegisterInfoHolder.getInstance().getBirthday();
            String imgUrl = RegisterInfoHolder.getInstance().getImgUrl();
            String height = RegisterInfoHolder.getInstance().getHeight();
            String nickName = RegisterInfoHolder.getInstance().getNickName();
            String weight = RegisterInfoHolder.getInstance().getWeight();
            String income = RegisterInfoHolder.getInstance().getIncome();
            HashMap<String, String> paramerterMap = new HashMap<>();
            if (!TextUtils.isEmpty(nickName)) {
                paramerterMap.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(sex)) {
                paramerterMap.put("sex", sex);
            }
            if (!TextUtils.isEmpty(birthday)) {
                paramerterMap.put("birthday", birthday);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                paramerterMap.put("imgUrl", imgUrl);
            }
            // Height is sent for both sexes, weight only for FEMALE and income only for MALE; a
            // sex that is neither adds none of the three, and sex must be non-null here.
            if (sex.equals("FEMALE")) {
                if (!TextUtils.isEmpty(weight)) {
                    paramerterMap.put("weight", weight);
                }
                if (!TextUtils.isEmpty(height)) {
                    paramerterMap.put("height", height);
                }
            } else if (sex.equals("MALE")) {
                if (!TextUtils.isEmpty(height)) {
                    paramerterMap.put("height", height);
                }
                if (!TextUtils.isEmpty(income)) {
                    paramerterMap.put("income", income);
                }
            }
            // The dialog is closed by the membership-check observer started in
            // showRegistSuccessInfo.
            DialogLoadingUtil.showLoadingDialog(this);
            regisPresenter.getRegistInfo(paramerterMap);
        });
    }

    private void showPermissionPop(CharSequence msg) {
        PermissionSetPopup permissionSetPopup = new PermissionSetPopup(this);
        permissionSetPopup.setContent(msg);
        permissionSetPopup.showPopupWindow();
    }

    /**
     * Opens the picker for exactly one image, with the camera available, a crop locked to a 3:5
     * ratio and compression at quality 90; isSingleDirectReturn returns as soon as the image is
     * chosen, and the result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private void openLocalGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .compressQuality(90)
                .compress(true)
                .minimumCompressSize(700)
                .rotateEnabled(false)
                .withAspectRatio(3, 5)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * Handles only CHOOSE_REQUEST with RESULT_OK; a cancelled pick leaves the panels and the
     * holder unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图片选择
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Logs each selected item's paths and flags for debugging; with maxSelectNum
                    // set to 1 the list holds a single item.
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "是否压缩:" + media.isCompressed());
                        Log.i(TAG, "压缩:" + media.getCompressPath());
                        Log.i(TAG, "原图:" + media.getPath());
                        Log.i(TAG, "是否裁剪:" + media.isCut());
                        Log.i(TAG, "大小:" + media.getSize());
                        Log.i(TAG, "裁剪:" + media.getCutPath());
                        Log.i(TAG, "是否开启原图:" + media.isOriginal());
                        Log.i(TAG, "原图路径:" + media.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                    }
                    // Uses the crop output path because cropping is enabled, and shows that local
                    // file at once, before the upload result arrives.
                    Glide.with(activity).load(selectList.get(0).getCutPath()).into(icUploadHeadComplete);
                    File file = new File(selectList.get(0).getCutPath());
                    long length = file.length();
                    upLoadImage(file);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the image as a multipart form with a type field set to "1" followed by the file under
     * the field name imageFile; the presenter receives the part list, so the type part comes
     * first.
     */
    private void upLoadImage(File file) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        requestBody.addFormDataPart("type", "1");//表单提交需携带参数
        requestBody.addFormDataPart("imageFile", file.getName(), body);

        MultipartBody build = requestBody.build();
        List<MultipartBody.Part> parts = build.parts();
        LogUtils.e("upload===" + parts.get(0).toString() + "size===" + parts.size());
        // The loading dialog stays up until the upload presenter reports back.
        DialogLoadingUtil.showLoadingDialog(this, "上传中");
        presenter.uploadImage(parts);
    }

    @Override
    public void showImageUrls(List<String> fileUrls) {
        // A null or empty URL list leaves the panels and the stored data unchanged.
        if (fileUrls == null || fileUrls.isEmpty()) {
            return;
        }
        upDataUserinfo(fileUrls);
    }

    /**
     * Saves the first returned URL in the singleton and under key_login_head, then writes the
     * whole holder back as JSON under key_registerinfoholder, so setData can restore the completed
     * panel the next time the screen opens.
     */
    private void upDataUserinfo(List<String> fileUrls) {
        RegisterInfoHolder.getInstance().setImgUrl(fileUrls.get(0));
        SPUtils.getInstance().put("key_login_head", fileUrls.get(0));
        RegisterInfoHolder holderInfo = RegisterInfoHolder.getInstance();
        if (holderInfo != null) {
            String infoHolder = GsonUtils.getInstance().toJson(holderInfo);
            SPUtils.getInstance().put("key_registerinfoholder", infoHolder);
        }
        clUploadPic.setVisibility(View.GONE);
        ctUploadComplete.setVisibility(View.VISIBLE);
    }

    @Override
    public void failedGetImageUrls(Throwable e) {

    }

    /**
     * Called after registration succeeds; builds the membership-check body from the stored account
     * and session ids, leaving out any that are empty.
     */
    @Override
    public void showRegistSuccessInfo(String data) {
        Map<String, String> paramMap = new HashMap<>();
        String spId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(spId)) {
            paramMap.put("accountId", spId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            paramMap.put("sessionId", sessionId);
        }
        // The NIM login runs on its own callback, and its outcome neither blocks nor delays the
        // membership check or the move to MainActivity.
        loginIM();
        RequestBody requestBody = ApiModel.getRequestBody(paramMap);
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // dialogs and navigation are allowed.
        ApiModel.getInstance().checkIsClubMember(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(ResultResponse<String> data) {
                        DialogLoadingUtil.closeLoadingDialog();
                        // Only a response code of 100 sets the finish and free-gift flags, updates
                        // the chat avatar and stores a non-empty club string.
                        if (data.code == 100) {
                            SPUtils.getInstance().put("key_login_user_data_finish", true);
                            SPUtils.getInstance().put("key_system_show_free_gift", true);
                            //上传头像后需要更新聊天中的头像
                            saveMsgPayLoadAvatarUrl(RegisterInfoHolder.getInstance().getImgUrl());
                            String clubStr = data.data;
                            if (!TextUtils.isEmpty(clubStr)) {
                                SPUtils.getInstance().put(Constant.getSpClubKey(), clubStr);
                            }
                        }
                        // Reached for any response code, so every response leads to MainActivity.
                        startMainAct();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error only the dialog closes and the user stays on this
                        // screen, free to press start again.
                        DialogLoadingUtil.closeLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The membership check answers asynchronously, so the activity may be destroyed by then; the
     * guard avoids starting MainActivity from a dead activity.
     */
    private void startMainAct() {
        if (!isDestroyed()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }


    private void loginIM() {
        String spId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        LogUtils.d(spId);
        // The NIM account is the stored accountId, and the token is the lower-case MD5 hex digest
        // of the stored sessionId.
        LoginInfo loginInfo = new LoginInfo(spId, EncryptUtils.encryptMD5ToString(sessionId).toLowerCase());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtils.d("登录成功");
                        // Only after a successful login are the UIKit account set and the data
                        // cache built; failures and exceptions are only logged.
                        NimUIKit.setAccount(spId);
                        DataCacheManager.buildDataCache();

                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.d("登录失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        exception.printStackTrace();
                    }
                };

        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);

    }

    /**
     * Cancels the start button's looping animation so it does not keep running after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Animation animation = tvUploadHeadStart.getAnimation();
        if (animation != null)
            animation.cancel();
    }
}
