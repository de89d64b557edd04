/*
 * Lets the user edit their profile: a grid of up to six photos plus nickname, birthday, height,
 * weight, income, signature, hometown, education and job. The starting profile comes from the
 * intent or the saved state, or else is fetched through EditInfoPresenter. setUserInfo then fills
 * the views and the wheel popup's default positions from it. Wheel picks are staged in
 * mTempUploadBean, while text fields are read straight from their EditTexts. Saving first uploads
 * local photo paths as one multipart form; showImageUrls then maps each local path to its returned
 * URL, and uploadUserInfoToServer sends only the fields that the check…Edited methods find changed
 * against mUserInfoFrom.
 */
package com.briveren.weilian.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.constant.GlideEngine;
import com.briveren.weilian.model.ImageAudioType;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.ui.mine.adapter.ImageEditAdapter;
import com.briveren.weilian.ui.mine.contract.EditInfoContract;
import com.briveren.weilian.ui.mine.presenter.EditInfoPresenter;
import com.briveren.weilian.widget.CustomItemTouchHelperCallBack;
import com.briveren.weilian.widget.library.type.RegionBean;
import com.briveren.weilian.widget.library.utils.AddressUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.popup.LeftAndRightPop;
import com.briveren.weilian.widget.popup.PermissionSetPopup;
import com.briveren.weilian.widget.popup.WheelPickerPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements three callbacks: wheel selections from WheelPickerPopup, presenter results from
 * EditInfoContract.View, and the two buttons of the discard-changes prompt from LeftAndRightPop.
 */
public class EditInfoActivity extends BaseCustomActivity implements WheelPickerPopup.OnWheelSelectListener,
        EditInfoContract.View, LeftAndRightPop.OnLeftAndRighttListener {

    /**
     * Doubles as the extra key and the saved-state key for the UserInfoBean, so both launchers,
     * onSaveInstanceState and initUserInfoFromIntent must agree on it.
     */
    public static final String TAG = EditInfoActivity.class.getSimpleName();
    /**
     * Key for the list of photo URLs that checkUrlAuditStatus marks with audit status 2; the
     * intent and the saved-state bundle both use it.
     */
    private static final String FAILED_URLS = "audit_unquicnil_image_urls";
    @BindView(R.id.rlv_act_edit_info_photo)
    RecyclerView rlvPhotoContainer;
    @BindView(R.id.et_act_edit_info_nick)
    EditText etNick;
    @BindView(R.id.tv_act_edit_info_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_act_edit_info_birthday_container)
    LinearLayout llBirthdayContainer;
    @BindView(R.id.tv_act_edit_info_height)
    TextView tvHeight;
    @BindView(R.id.ll_act_edit_info_height_container)
    LinearLayout llHeightContainer;
    @BindView(R.id.tv_act_edit_info_weight)
    TextView tvWeight;
    @BindView(R.id.ll_act_edit_info_weight_container)
    LinearLayout llWeightContainer;
    @BindView(R.id.tv_act_edit_info_income)
    TextView tvIncome;
    @BindView(R.id.ll_act_edit_info_income_container)
    LinearLayout llIncomeContainer;
    @BindView(R.id.et_act_edit_info_friend_said)
    EditText etFriendSaid;
    @BindView(R.id.tv_act_edit_info_friend_said_input_count)
    TextView tvFriendSaidInputCount;
    @BindView(R.id.ll_act_edit_info_sign_container)
    LinearLayout llSignContainer;
    @BindView(R.id.tv_act_edit_info_home)
    TextView tvHome;
    @BindView(R.id.ll_act_edit_info_home_container)
    LinearLayout llHomeContainer;
    @BindView(R.id.tv_act_edit_info_education)
    TextView tvEducation;
    @BindView(R.id.ll_act_edit_info_education_container)
    LinearLayout llEducationContainer;
    @BindView(R.id.et_act_edit_info_job)
    EditText etJob;
    @BindView(R.id.ll_act_edit_info_job_container)
    LinearLayout llJobContainer;
    @BindView(R.id.nsl_act_edit_info)
    NestedScrollView scrollView;
    /**
     * Cleared while the profile is being fetched and set back to the save label in
     * showUserDetailInfo.
     */
    @BindView(R.id.tv_headerview_right_txt)
    TextView tvHeaderRightTxt;
    /**
     * Empty-state label; clicking it runs reloadUserInfo.
     */
    @BindView(R.id.tv_empty_dir)
    TextView emptyDir;
    @BindView(R.id.ctl_empty_layout_root)
    View emptyView;
    @BindView(R.id.iv_empty_image)
    ImageView emptyImage;
    /**
     * 记录原始用户资料信息
     */
    private UserInfoBean mUserInfoFrom;
    /**
     * Created in initItemTouchHelper and used only when the storage permission is missing, so
     * openGalleryAndCamera needs initView to have run first.
     */
    private RxPermissions rxPermissions;
    private ImageEditAdapter adapterImage;
    private WheelPickerPopup wheelPickerPopup;
    /**
     * True once the last photo upload returned URLs. insertPhotoToAdapter resets it and
     * failedGetImageUrls clears it, so the next save uploads photos again before sending profile
     * fields.
     */
    private boolean isHadUpdatePhotos;
    private EditInfoPresenter presenter;
    /**
     * The three text limits are applied by setEditTextMaxLengthFilter; maxFriendSaidLengths also
     * feeds the signature counter text.
     */
    private int maxNickLengths = 8;
    private int maxJobLengths = 20;
    private int maxFriendSaidLengths = 50;
    /**
     * 标签的显示字数
     */
    private int maxPersonalTagCount = 50;
    /**
     * 图片点击选择区域的选中阈值
     */
    private int maxSelectedPhotos = 6;
    /**
     * 临时存放初始化上传的资料bean
     */
    private UserInfoBean mTempUploadBean;
    /**
     * adapterIndex 和 uri 集合对应map
     */
    private SparseArray<Uri> imageRequestUris;
    private Uri imageCameraUri;
    private Uri imageCropedUri;
    /**
     * Set only from the launcher's extra or the saved state; a null or empty list turns off the
     * head-photo check in checkUserProfilePhotoRationality.
     */
    private ArrayList<String> mFailedUrls;
    /**
     * Created on first use and reused by the header back button and the hardware back key. This
     * activity is its listener for both buttons.
     */
    private LeftAndRightPop leftAndRightPop;

    /**
     * Starts without a profile, so initUserInfoFromIntent finds no UserInfoBean and fetches it
     * from the server. A null context does nothing.
     */
    public static void launchEditInfoAct(Context ctx, ArrayList<String> uncheckedUserPhotoList) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, EditInfoActivity.class);
        intent.putExtra(FAILED_URLS, uncheckedUserPhotoList);
        ctx.startActivity(intent);
    }

    /**
     * Passes the profile so the form can be shown at once without a fetch. A null context does
     * nothing.
     */
    public static void launchEditInfoAct(Context ctx, UserInfoBean bean,
                                         ArrayList<String> uncheckedUserPhotoList) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, EditInfoActivity.class);
        intent.putExtra(FAILED_URLS, uncheckedUserPhotoList);
        intent.putExtra(TAG, bean);
        ctx.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initListener() {

    }

    /**
     * initUserInfoFromIntent touches bound views such as scrollView and emptyView, so this relies
     * on the views already being bound when the base class calls it.
     */
    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        presenter = new EditInfoPresenter(this);
        initUserInfoFromIntent(savedInstanceState);
    }

    @Override
    public void initView() {

        initHeader();
        setEditTextMaxLengthFilter();
        initWheelPop();
        initImageAdapter();
        initItemTouchHelper();
    }

    @Override
    public void initData() {
        setUserInfo();
    }

    private void initHeader() {

        isHadUpdatePhotos = false;
        setHeaderTitle(R.string.edit_info);
        // Without a loaded profile, or with nothing changed, back simply closes; otherwise the
        // discard prompt decides between leaving and saving.
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> {
            if (mUserInfoFrom == null) {
                finish();
            } else {
                if (isUserInfoEdited()) {
                    if (leftAndRightPop == null) {
                        leftAndRightPop = new LeftAndRightPop(EditInfoActivity.this);
                        leftAndRightPop.setOnLeftAndRighttListener(EditInfoActivity.this);
                    }
                    leftAndRightPop.showPopupWindow();
                } else {
                    finish();
                }
            }
        });

        // Without a loaded profile, save just closes. Otherwise the head-photo check must pass
        // before anything is sent.
        setHeaderRightTxt(R.string.save, v -> {
            if (mUserInfoFrom == null) {
                finish();
            } else if (checkUserProfilePhotoRationality(true)) {
                // When photos were already uploaded for this edit, their URLs are mapped and only
                // profile fields go out; otherwise the photo upload runs first and leads into the
                // profile upload.
                if (isHadUpdatePhotos) {
                    uploadUserInfoToServer();
                } else {
                    uploadPhotoToServer();
                }
            }
        });
    }

    /**
     * 检测用户各项资料是否被修改
     * @return 是否修改
     */
    private boolean isUserInfoEdited() {


        // Stops at the first changed field, checking photos first. Most checks read mUserInfoFrom
        // directly, so callers only call this once a profile is loaded.
        return checkUserPhotoEdited() || checkNickNameEdited() || checkBirthdayEdited()
                || checkHeightEdited() || checkWeightEdited() || checkIncomeEdited() || checkSignatureEdited() ||
                checkHomeProvinceEdited() || checkHomeCityEdited() || checkEducationEdited() || checkProfessionEdited();
    }

    /**
     * 检测用户头像合理性
     * @param manualClick 是否手动点击保存按钮
     * @return true 合理
     */
    private boolean checkUserProfilePhotoRationality(boolean manualClick) {
        // Runs only when the launcher passed failed URLs. The first grid item is treated as the
        // head photo, and audit status 2 there blocks the save with a prompt.
        if (mFailedUrls != null && !mFailedUrls.isEmpty()) {

            List<ImageAudioType> list = adapterImage.getData();
            // An empty grid passes the check.
            if (list.isEmpty()) {
                return true;
            }
            ImageAudioType bean = list.get(0);
            int auditStatus = bean.getAuditStatus();
            if (auditStatus == 2) {
                LeftAndRightPop pop = new LeftAndRightPop(this);
                pop.setContent("您的头像不合规，请先修改头像？");
                pop.setEnsureText("确认");
                pop.setCancelText("取消");
                // Cancel closes the screen only when the check came from the discard prompt
                // (manualClick false); from the save button it just dismisses. Confirm only
                // dismisses, leaving the user here to replace the photo.
                pop.setOnLeftAndRighttListener(new LeftAndRightPop.OnLeftAndRighttListener() {
                    @Override
                    public void onPopCancel() {
                        pop.dismiss();
                        if (!manualClick) {
                            finish();
                        }
                    }

                    @Override
                    public void onDoEnsureStep() {
                        pop.dismiss();
                    }
                });
                pop.showPopupWindow();
                // Returning false stops both save paths until the head photo is changed.
                return false;
            }
        }
        return true;
    }

    /**
     *
     * 上传照片到服务器
     */
    private void uploadPhotoToServer() {

        // Reads the grid in display order, so the parts follow the order the user arranged by
        // dragging.
        List<ImageAudioType> allPhotos = adapterImage.getData();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The form always carries type=1, then one imageFile part for each local photo.
        builder.addFormDataPart("type", "1");

        File file;
        RequestBody requestBody;
        String requestUrl;
        // Kept in the same order as the parts so that showImageUrls can pair each returned URL
        // with its local path by index.
        List<String> cacheLocalImages = new ArrayList<>();
        boolean isUpdatePhotos = false;

        for(int i = 0; i < allPhotos.size(); ++i) {

            requestUrl = allPhotos.get(i).getUrl();

            // Skips empty cells, placeholders and http URLs; only paths picked on this device are
            // uploaded. For example, a grid of [URL, local path, placeholder] yields one part.
            if (requestUrl == null ||
                    TextUtils.equals(requestUrl, "ImageEditAdapter_onlyAdd") ||
                    requestUrl.startsWith("http")) {
                continue;
            }
            cacheLocalImages.add(requestUrl);
            file = new File(requestUrl);
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("imageFile", file.getName(), requestBody);
            isUpdatePhotos = true;
        }

        // The presenter gets both the parts and the local paths; the result comes back through
        // showImageUrls or failedGetImageUrls.
        if (isUpdatePhotos) {
            List<MultipartBody.Part> parts = builder.build().parts();
            presenter.uploadImageList(parts);
            presenter.setImageLocalPaths(cacheLocalImages);
            DialogLoadingUtil.showLoadingDialog(this);
        } else {// 没有新的本地照片需要上传
            // Nothing local to upload, so the profile is sent straight away with the existing
            // URLs.
            uploadUserInfoToServer();
        }
    }

    /**
     * Prefers the saved-state bundle over the intent, so a recreated activity keeps its profile
     * and failed-URL list. mTempUploadBean always starts empty, so wheel picks made before
     * recreation are not restored.
     */
    private void initUserInfoFromIntent(Bundle savedInstanceState) {

        mTempUploadBean = new UserInfoBean();
        Serializable object;
        Serializable object2;
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            object = intent.getSerializableExtra(TAG);
            object2 = intent.getSerializableExtra(FAILED_URLS);
        } else {
            object = savedInstanceState.getSerializable(TAG);
            object2 = savedInstanceState.getSerializable(FAILED_URLS);
        }
        // Unchecked cast. A missing extra leaves mFailedUrls null, which turns off the head-photo
        // audit checks.
        if (object2 instanceof ArrayList) {
            mFailedUrls = (ArrayList<String>) object2;
        }
        if (object instanceof UserInfoBean) {
            mUserInfoFrom = (UserInfoBean) object;
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {// 如果没有从上个页面得到用户基本信息，则重新从服务器获取
            // Leaves mUserInfoFrom null until showUserDetailInfo runs; until then both header
            // buttons just close the screen.
            getUserInfoFromServer();
        }
        emptyDir.setText("");
    }

    private void getUserInfoFromServer() {

        // INVISIBLE keeps the form's layout while hiding it. Blanking the save label hides the
        // save action until showUserDetailInfo restores it.
        scrollView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
        DialogLoadingUtil.showLoadingDialog(this, false);
        tvHeaderRightTxt.setText("");
        presenter.getUserDetailInfo();
    }

    /**
     * 设置输入框最大长度
     */
    private void setEditTextMaxLengthFilter() {
        // A LengthFilter also limits text set by code, so a stored nickname longer than 8
        // characters is cut when setUserInfo fills the field.
        etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNickLengths)});
        etFriendSaid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxFriendSaidLengths)});
        etJob.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxJobLengths)});

        // fifty_words is formatted with the limit, and onFriendSaidChanged restores it whenever
        // the field becomes blank.
        tvFriendSaidInputCount.setText(getString(R.string.fifty_words, maxFriendSaidLengths));
    }

    private void initWheelPop() {

        imageRequestUris = new SparseArray<>();
        wheelPickerPopup = new WheelPickerPopup(this);
        wheelPickerPopup.setOnWheelSelectListener(this);
    }

    /**
     * Shows a string resource in hint styling through the main overload.
     */
    private void setTextSizeAndColor(TextView textView, @StringRes int resId) {

        setTextSizeAndColor(textView, getString(resId), true);
    }

    private void initImageAdapter() {

        // The grid always holds maxSelectedPhotos items. New photos replace placeholders in place
        // rather than being appended, so each index stays valid for dragging and for setUserInfo.
        // Three columns give two rows.
        List<ImageAudioType> list = new ArrayList<>();
        for(int i = 0; i < maxSelectedPhotos; ++i) {
            list.add(ImageEditAdapter.getAddType());
        }
        adapterImage = new ImageEditAdapter(this, list);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        rlvPhotoContainer.setLayoutManager(manager);
        rlvPhotoContainer.setAdapter(adapterImage);

        // Only placeholder cells open the picker; tapping an existing photo does nothing here.
        adapterImage.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {

            ImageAudioType bean = adapterImage.getItem(position);
            String requestUrl = bean == null ? null : bean.getUrl();
            if (TextUtils.equals(requestUrl, "ImageEditAdapter_onlyAdd")) {
                openGalleryAndCamera();
            }
        });
    }

    private void initItemTouchHelper() {

        rxPermissions = new RxPermissions(this);

        // Drag reorders adapterImage's own list, so the grid order is the order later sent in
        // userPhoto, and whatever lands in cell 0 is treated as the head photo.
        rlvPhotoContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);// 消除拖动时阴影部分

        ItemTouchHelper.Callback callback = new CustomItemTouchHelperCallBack(adapterImage) {
            @Override
            public void moveItem(int srcPosition, int targetPosition) {
                    // Removing and then inserting shifts the cells in between: moving 0 to 2 turns
                    // [A,B,C] into [B,C,A]. notifyItemMoved animates the move without rebinding
                    // the cells.
                    List<ImageAudioType> data = adapterImage.getData();
                    ImageAudioType item = data.get(srcPosition);
                    data.remove(srcPosition);

                    data.add(targetPosition, item);
                    adapterImage.notifyItemMoved(srcPosition, targetPosition);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rlvPhotoContainer);
    }

    private void loadRegionList() {
        // The region list loads from the adcode.json asset through a callback. The hometown label
        // and wheel defaults can only be set once it arrives, and doSetHome does nothing until
        // then.
        AddressUtils.getJson(this, "adcode.json", data -> {
                wheelPickerPopup.setRegionBeans(data);
                showUserHometown();
        });
    }

    /**
     * 设置用户资料
     */
    private void setUserInfo() {
        // Called from initData and again after each server fetch; each call reloads the region
        // list and refills every field from mUserInfoFrom.
        if (mUserInfoFrom == null) {
            return;
        }

        loadRegionList();

        // set userPhotos
        List<String> userPhoto = mUserInfoFrom.getUserPhoto();
        List<ImageAudioType> data = adapterImage.getData();

        // The first userPhoto.size() slots get server URLs plus an audit status, with slot 0
        // taking the profile-level status. The rest stay placeholders, and checkUrlAuditStatus
        // gives them 0 because they are not http URLs. With 2 photos and 6 slots, slots 0 and 1
        // fill and 2 to 5 stay empty. Server photos beyond the slot count are not shown.
        if (userPhoto != null && !userPhoto.isEmpty()) {// set uri to adapter data

            int size1 = userPhoto.size();
            int size2 = data.size();
            for(int i = 0; i < size2; ++i) {

                ImageAudioType bean = data.get(i);
                if (i < size1) {
                    String photo = userPhoto.get(i);
                    boolean isFirst = i == 0;
                    int auditStatus = checkUrlAuditStatus(photo, isFirst);
                    bean.setAuditStatus(auditStatus);
                    bean.setUrl(photo);
                    continue;
                }
                bean.setAuditStatus(checkUrlAuditStatus(bean.getUrl(), false));
            }
        }
        adapterImage.notifyDataSetChanged();

        // set nick
        String nick = mUserInfoFrom.getNickName();
        if (!TextUtils.isEmpty(nick)) {
            setTextSizeAndColor(etNick, nick, false);
            // Moves the cursor to the end of the filled nickname.
            etNick.setSelection(etNick.getText().length());
        }

        // set birthday
        showUserBirthday();

        // set height and weight
        showUserHeightAndWeight();

        // set Income
        showUserIncome();

        // set signature
        String sign = mUserInfoFrom.getPersonalSignature();
        if (!TextUtils.isEmpty(sign)) {
            setTextSizeAndColor(etFriendSaid, sign, false);
        }

        // set Education
        showUserEducation();

        // set Profession
        String profession = mUserInfoFrom.getProfession();
        if (!TextUtils.isEmpty(profession)) {
            setTextSizeAndColor(etJob, profession, false);
        }
    }

    /**
     * 检测图片url的审核状态
     * @param url 图片的静态url
     * @param isHead 是否是头像
     * @return 审核状态
     */
    private int checkUrlAuditStatus(String url, boolean isHead) {

        // For the head photo the profile-level status is remapped: 0 becomes 1, 1 becomes 3 and 2
        // stays 2. Any other value falls through to the URL list check.
        if (isHead && mUserInfoFrom != null) {
            int status = mUserInfoFrom.getUserAuditStatus();
            if (status == 0) {
                return 1;
            }
            if (status == 1) {
                return 3;
            }
            if (status == 2) {
                return 2;
            }
        }

        // Other photos, and a head photo when no profile is loaded, get 2 only if their http URL
        // appears in mFailedUrls. Everything else, local paths included, gets 0.
        if (mFailedUrls != null &&
                !mFailedUrls.isEmpty() &&
                !TextUtils.isEmpty(url) &&
                url.startsWith("http")) {

            for (String failedUrl : mFailedUrls) {
                if (TextUtils.equals(url, failedUrl)) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * 设置用户生日
     */
    private void showUserBirthday() {

        // Parses yyyy-MM-dd, moves the three birthday wheels and shows year年/MM月/dd日 with
        // two-digit month and day. For example, 1995-03-07 gives wheel positions 15, 2 and 6 and
        // the label 1995年/03月/07日. A parse failure only logs and leaves the label unchanged.
        String birthday = mUserInfoFrom.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {

            // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
            // rolls into the next year rather than failing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;

            try {
                date = format.parse(birthday);
            } catch(ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(date);
                int year = mCalendar.get(Calendar.YEAR);
                int month = mCalendar.get(Calendar.MONTH) + 1;
                int day = mCalendar.get(Calendar.DATE);
                // 1980 --> 0
                wheelPickerPopup.setWheelTypeDefaultPosition(1, year - 1980);
                // 1 --> 0
                wheelPickerPopup.setWheelTypeDefaultPosition(2, month - 1);
                wheelPickerPopup.setWheelTypeDefaultPosition(3, day - 1);

                StringBuilder sb = new StringBuilder();
                sb.append(year).append("年").append("/");
                if (month < 10) {
                    sb.append(0);
                }
                sb.append(month).append("月").append("/");
                if (day < 10) {
                    sb.append(0);
                }
                sb.append(day).append("日");

                setTextSizeAndColor(tvBirthday, sb.toString(), false);
            }
        }
    }

    /**
     * 设置用户身高体重
     */
    private void showUserHeightAndWeight() {

        // A zero height or weight is treated as unset and skipped. Position 0 of the height wheel
        // matches 150 and of the weight wheel 35, so 170cm selects position 20 and 60kg selects
        // 25.
        int height = mUserInfoFrom.getHeight();
        if (height != 0) {
            setTextSizeAndColor(tvHeight, height + "cm", false);
            wheelPickerPopup.setWheelTypeDefaultPosition(4, height - 150);
        }

        int weight = mUserInfoFrom.getWeight();
        if (weight != 0) {
            setTextSizeAndColor(tvWeight, weight + "kg", false);
            wheelPickerPopup.setWheelTypeDefaultPosition(10, weight - 35);
        }
    }

    /**
     * 设置用户月收入
     */
    private void showUserIncome() {

        // IncomeEnum and IncomeStr are parallel arrays: the stored value's index in the enum array
        // gives both the display text and wheel 5's position. An unknown or null income leaves the
        // label unchanged.
        String income = mUserInfoFrom.getIncome();
        String[] enumStrs = getResources().getStringArray(R.array.IncomeEnum);
        String[] showStrs = getResources().getStringArray(R.array.IncomeStr);
        int index = getIndexOf(enumStrs, income);
        if (index != -1) {
            setTextSizeAndColor(tvIncome, showStrs[index], false);
            wheelPickerPopup.setWheelTypeDefaultPosition(5, index);
        }
    }

    /**
     * 加载用户家乡信息
     */
    private void showUserHometown() {

        // Runs only from the region-load callback. It finds the province by code, then the city
        // among the province's children; if none matches, it searches the children of the
        // province's first child.
        int provinceCode = mUserInfoFrom.getHomeProvince();
        int cityCode = mUserInfoFrom.getHomeCity();

        StringBuilder sb = new StringBuilder();
        List<RegionBean> regionBeans = wheelPickerPopup.getRegionBeans();
        if (regionBeans != null) {
            int index = AddressUtils.getRegionBeanIndexFromCode(regionBeans, provinceCode);
            if (index != -1) {
                wheelPickerPopup.setWheelTypeDefaultPosition(6, index);
                RegionBean bean = regionBeans.get(index);
                String provinceLabel = bean.getLabel();
                sb.append(provinceLabel);

                List<RegionBean> children = bean.getChildren();
                int index2 = AddressUtils.getRegionBeanIndexFromCode(children, cityCode);
                String cityLabel = null;

                // index2 reaches wheel 7 as it is, so it is -1 when no city matched in either
                // list.
                if (index2 == -1) {

                    List<RegionBean> children1 = children.get(0).getChildren();
                    index2 = AddressUtils.getRegionBeanIndexFromCode(children1, cityCode);
                    if (index2 != -1) {
                        cityLabel = children1.get(index2).getLabel();
                    }
                } else {
                    cityLabel = children.get(index2).getLabel();
                }

                // A city label equal to the province label is not repeated, so a province whose
                // only city has the same name is shown once.
                if (cityLabel != null && !TextUtils.equals(cityLabel, provinceLabel)) {
                    sb.append(cityLabel);
                }
                wheelPickerPopup.setWheelTypeDefaultPosition(7, index2);
                setTextSizeAndColor(tvHome, sb.toString(), false);
            }
        }
    }

    /**
     * 设置用户教育信息
     */
    private void showUserEducation() {

        // Works like showUserIncome, with the education arrays and wheel 9.
        String education = mUserInfoFrom.getEducation();
        String[] enumStrs = getResources().getStringArray(R.array.EducationEnum);
        String[] showStrs = getResources().getStringArray(R.array.EducationStr);
        int index = getIndexOf(enumStrs, education);
        if (index != -1) {
            setTextSizeAndColor(tvEducation, showStrs[index], false);
            wheelPickerPopup.setWheelTypeDefaultPosition(9, index);
        }
    }

    /**
     * Linear search with TextUtils.equals; returns -1 for a null array or when nothing matches.
     */
    private int getIndexOf(String[] strings, String target) {

        if (strings != null) {
            for(int i = 0; i < strings.length; ++i) {
                if (TextUtils.equals(strings[i], target)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Hint mode sets an EditText's hint, or shows a TextView's text in black7f; value mode sets
     * the text, in black26 for a plain TextView. EditTexts keep their own color. Size is the 12sp
     * dimen for hints and 16sp for values, applied in pixels.
     */
    private void setTextSizeAndColor(TextView textView, String text, boolean isHint){

        int black7f = ContextCompat.getColor(this, R.color.black7f);
        int black26 = ContextCompat.getColor(this, R.color.black26);
        int sp12 = getResources().getDimensionPixelSize(R.dimen.sp_12);
        int sp16 = getResources().getDimensionPixelSize(R.dimen.sp_16);

        int size = isHint ? sp12 : sp16;

        if (textView instanceof EditText) {
            EditText editText = (EditText) textView;
            if (isHint) {
                editText.setHint(text);
            } else {
                editText.setText(text);
            }
        } else {
            textView.setText(text);
            textView.setTextColor(isHint ? black7f : black26);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void setEditTextSize(EditText editText) {

        // Keeps the size rule of setTextSizeAndColor while typing: 12sp while the field is empty
        // and its hint shows, 16sp once it has text.
        Editable editable = editText.getText();

        int sp_12 = getResources().getDimensionPixelSize(R.dimen.sp_12);
        int sp_16 = getResources().getDimensionPixelSize(R.dimen.sp_16);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextUtils.isEmpty(editable) ? sp_12 : sp_16);
    }

    @OnClick(R.id.tv_empty_dir)
    public void reloadUserInfo(View view) {
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        DialogLoadingUtil.showLoadingDialog(this, false);
        presenter.getUserDetailInfo();
    }

    @OnTextChanged(value = R.id.et_act_edit_info_nick, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNickChanged(Editable s) {

        setEditTextSize(etNick);
    }

    @OnTextChanged(value = R.id.et_act_edit_info_friend_said, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFriendSaidChanged(Editable s) {

        // Counts trimmed characters, so leading or trailing spaces are left out of the counter
        // while still counting toward the length filter; " hi " shows 2/50.
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            tvFriendSaidInputCount.setText(getString(R.string.fifty_words, maxFriendSaidLengths));
        } else {

            int length = text.length();
            tvFriendSaidInputCount.setText(length + "/" + maxFriendSaidLengths);
        }
        setEditTextSize(etFriendSaid);
    }

    @OnTextChanged(value = R.id.et_act_edit_info_job, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onProfessionChanged(Editable s) {

        setEditTextSize(etJob);
    }

    /**
     * Asks a camera app to write a photo into imageCameraUri and grants it read and write access
     * to that URI. Nothing starts when no URI is produced.
     */
    private void openLocalCamera() {

        imageCameraUri = generateImageUri(false);
        if (imageCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 101);
        }
    }

    private void startGalleryAct() {

        // Counts occupied cells so the picker can add at most as many images as there are free
        // slots. Picks are cropped to 3:5, compressed at quality 90 and returned under
        // CHOOSE_REQUEST.
        int sum = 0;
        List<ImageAudioType> data = adapterImage.getData();
        for(ImageAudioType bean : data) {
            if (!TextUtils.equals(bean.getUrl(), "ImageEditAdapter_onlyAdd")) {
                sum++;
            }
        }

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(true)
                .maxSelectNum(maxSelectedPhotos - sum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picked image fills the next placeholder; picks beyond the free slots are dropped
        // because insertPhotoToAdapter returns false for them.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            boolean inserted = false;
            for(LocalMedia media : result) {
                if (media.isCompressed()) {
                    // A compressed path is preferred over the cropped path, and media that is
                    // neither is ignored. Once all photos are placed, one uploadPhotoToServer
                    // call sends every local path in the grid.
                    if (insertPhotoToAdapter(media.getCompressPath())) {
                        inserted = true;
                    }
                    continue;
                }
                if (media.isCut()) {
                    if (insertPhotoToAdapter(media.getCutPath())) {
                        inserted = true;
                    }
                }
            }
            if (inserted) {
                uploadPhotoToServer();
            }
        }

        // 201 is the request code from doSign. An OK result refetches the whole profile, which
        // reruns setUserInfo with the new baseline.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            getUserInfoFromServer();
        }
    }

    // ---------- onClick ----------

    @OnClick(R.id.ll_act_edit_info_birthday_container)
    public void doSetBirthday(View v) {
        // Wheels 1, 2 and 3 together form the birthday picker; onSelectWheelContent recognises
        // exactly this three-type array.
        wheelPickerPopup.setWheelTypes(new int[]{1, 2, 3});
        wheelPickerPopup.showPopupWindow();
    }

    /**
     * 设置身高
     */
    @OnClick(R.id.ll_act_edit_info_height_container)
    public void doSetHeight(View v) {
        // A single-element array sends the pick to onSelectWheelContent's one-wheel branch, where
        // type 4 fills the height.
        int[] types = new int[1];
        types[0] = 4;
        wheelPickerPopup.setWheelTypes(types);
        wheelPickerPopup.showPopupWindow();
    }

    /**
     * 设置签名
     */
    @OnClick(R.id.ll_act_edit_info_sign_container)
    public void doSign(View v) {
        // The label screen receives the current profile under "userinfo"; whatever it changes is
        // picked up here by refetching when it returns OK.
        Intent intent = new Intent(EditInfoActivity.this, MyLabActivity.class);
        intent.putExtra("userinfo",mUserInfoFrom);
        startActivityForResult(intent, 201);
    }

    /**
     * 设置体重
     */
    @OnClick(R.id.ll_act_edit_info_weight_container)
    public void doSetWeight(View v) {

        // Single wheel type 10, handled as weight in onSelectWheelContent.
        int[] types = new int[1];
        types[0] = 10;
        wheelPickerPopup.setWheelTypes(types);
        wheelPickerPopup.showPopupWindow();
    }

    /**
     * 设置收入
     */
    @OnClick(R.id.ll_act_edit_info_income_container)
    public void doSetIncome(View v) {

        // Single wheel type 5, handled as income and mapped back through the income arrays.
        int[] types = new int[1];
        types[0] = 5;
        wheelPickerPopup.setWheelTypes(types);
        wheelPickerPopup.showPopupWindow();
    }

    /**
     * 设置家乡
     */
    @OnClick(R.id.ll_act_edit_info_home_container)
    public void doSetHome(View v) {

        // Does nothing until the region list has loaded; wheels 6 and 7 work as a province and
        // city pair.
        if (wheelPickerPopup.getRegionBeans() != null) {

            int[] types = new int[2];
            types[0] = 6;
            types[1] = 7;
            wheelPickerPopup.setWheelTypes(types);
            wheelPickerPopup.showPopupWindow();
        }
    }

    /**
     * 设置教育程度
     */
    @OnClick(R.id.ll_act_edit_info_education_container)
    public void doSetEducation(View v) {

        // Single wheel type 9, handled as education and mapped back through the education arrays.
        int[] types = new int[1];
        types[0] = 9;
        wheelPickerPopup.setWheelTypes(types);
        wheelPickerPopup.showPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the original profile and the failed-URL list under the keys initUserInfoFromIntent
     * reads. The photo grid and staged wheel picks are not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TAG, mUserInfoFrom);
        outState.putSerializable(FAILED_URLS, mFailedUrls);
    }

    /**
     * Replaces the first placeholder with the new path and returns false when the path is empty or
     * no placeholder is left. Clearing isHadUpdatePhotos makes the next save upload photos again,
     * so the new path gets a URL.
     */
    private boolean insertPhotoToAdapter(String uri) {

        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        isHadUpdatePhotos = false;

        List<ImageAudioType> urls = adapterImage.getData();
        for(int i = 0; i < urls.size(); ++i) {
            String s = urls.get(i).getUrl();
            if (TextUtils.equals(s, "ImageEditAdapter_onlyAdd")) {
                urls.set(i, new ImageAudioType(uri));
                adapterImage.notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with unsaved edits shows the discard prompt and consumes the key. Without a
        // profile, or with no edits, the key is handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mUserInfoFrom != null && isUserInfoEdited()) {
            if (leftAndRightPop == null) {
                leftAndRightPop = new LeftAndRightPop(this);
                leftAndRightPop.setOnLeftAndRighttListener(this);
            }
            leftAndRightPop.showPopupWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
    }

    /**
     * The discard prompt's cancel button leaves without saving.
     */
    @Override
    public void onPopCancel() {
        finish();
    }

    @Override
    public void onDoEnsureStep() {

        // Confirm saves by the same path as the header save button, but with manualClick false, so
        // cancelling the head-photo prompt from here closes the screen.
        if (!checkUserProfilePhotoRationality(false)) {
            return;
        }
        if (isHadUpdatePhotos) {
            uploadUserInfoToServer();
        } else {
            uploadPhotoToServer();
        }
    }

    private boolean isEditHasFocus() {

        return etNick.hasFocus() || etFriendSaid.hasFocus();
    }

    private void showPermissionPop(String msg) {

        PermissionSetPopup popup = new PermissionSetPopup(this);
        popup.setContent(msg);
        popup.showPopupWindow();
    }

    private void openGalleryAndCamera() {

        // Checks read-storage permission first and requests it only when missing. A denial shows a
        // popup naming the gallery and the storage permission instead of opening the picker.
        boolean granted = PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (granted) {
            startGalleryAct();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    startGalleryAct();
                } else {
                    showPermissionPop(getString(R.string.permission_show_desc,
                            "图库", getString(R.string.sd_permission)));
                }
            });
        }
    }

    @Override
    public void onSelectWheelContent(int[] types, List<String> contents) {

        // Dispatches on how many wheels were shown: one wheel fills height, weight, income or
        // education; two fill the hometown; three or more are the birthday when they start with 1,
        // 2, 3. Each branch updates the label and stages the value in mTempUploadBean.
        if (types == null || contents == null || contents.isEmpty()) {
            return;
        }
        int length = types.length;

        if (length == 1) {
            String content = contents.get(0);
            if (types[0] == 4) {// height
                setTextSizeAndColor(tvHeight, content, false);
                // Strips the unit, so "170cm" stages 170. Text without cm or kg parses as 0, which
                // checkHeightEdited and checkWeightEdited treat as unset.
                mTempUploadBean.setHeight(Integer.parseInt(splitHeightOrWeight(content)));
            } else if (types[0] == 10) {
                setTextSizeAndColor(tvWeight, content, false);
                mTempUploadBean.setWeight(Integer.parseInt(splitHeightOrWeight(content)));
            } else if (types[0] == 5) {
                setTextSizeAndColor(tvIncome, content, false);
                // The display text is mapped back to its enum value; unknown text stages an empty
                // string.
                mTempUploadBean.setIncome(getIncomeEnum(content));
            } else if (types[0] == 9) {
                setTextSizeAndColor(tvEducation, content, false);
                mTempUploadBean.setEducation(getEducationEnum(content));
            }
        } else if (length == 2) {
            if (types[0] == 6 && types[1] == 7) {// province and city

                StringBuilder sb = new StringBuilder();
                int size = contents.size();
                // With exactly two parts the city is shown only when it differs from the province,
                // matching showUserHometown; any other count joins every part.
                if (size == 2) {
                    String s1 = contents.get(0);
                    String s2 = contents.get(1);

                    sb.append(s1);
                    if (!TextUtils.equals(s1, s2)) {
                        sb.append(s2);
                    }
                } else {
                    for(int i = 0; i < size; ++i) {
                        sb.append(contents.get(i));
                    }
                }
                setTextSizeAndColor(tvHome, String.valueOf(sb), false);
                setUserHometownCode(contents);
            }
        } else {// birthday: year, month, day
            if (types[0] == 1 && types[1] == 2
                    && types[2] == 3) {

                // The label joins the parts with "/": 1995年, 03月, 07日 gives 1995年/03月/07日. The
                // staged value is rebuilt as yyyy-MM-dd by getFormatBirthday.
                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < contents.size(); ++i) {
                    sb.append(contents.get(i));
                    sb.append("/");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                setTextSizeAndColor(tvBirthday, String.valueOf(sb), false);
                String birthday = getFormatBirthday(contents);
                mTempUploadBean.setBirthday(birthday);
            }
        }
    }

    /**
     * Returns the text before the first "cm", else before the first "kg", else "0"; "60kg" gives
     * "60".
     */
    private String splitHeightOrWeight(String original) {

        if (original != null) {
            int index = original.indexOf("cm");
            if (index >= 0) {
                return original.substring(0, index);
            }
            index = original.indexOf("kg");
            if (index >= 0) {
                return original.substring(0, index);
            }
        }
        return "0";
    }

    /**
     * Reverse of showUserIncome: display text to enum value through the shared index, or "" when
     * the text is not found.
     */
    private String getIncomeEnum(String s) {

        int index = getIndexOf(getResources().getStringArray(R.array.IncomeStr), s);
        if (index >= 0) {
            return getResources().getStringArray(R.array.IncomeEnum)[index];
        }
        return "";
    }

    /**
     * Reverse of showUserEducation, with the same shared-index rule and "" when the text is not
     * found.
     */
    private String getEducationEnum(String s) {

        int index = getIndexOf(getResources().getStringArray(R.array.EducationStr), s);
        if (index != -1) {
            return getResources().getStringArray(R.array.EducationEnum)[index];
        }
        return "";
    }

    private String getFormatBirthday(List<String> contents) {

        // Cuts each part at its 年, 月 or 日 suffix and joins the parts with dashes: [1995年, 03月,
        // 07日] gives 1995-03-07. A null list or any other size falls back to 1990-01-01.
        if (contents == null) {
            return "1990-01-01";
        }
        if (contents.size() == 3) {

            StringBuilder sb = new StringBuilder();
            int index = contents.get(0).indexOf("年");
            sb.append(contents.get(0).substring(0, index)).append("-");
            index = contents.get(1).indexOf("月");
            sb.append(contents.get(1).substring(0, index)).append("-");
            index = contents.get(2).indexOf("日");
            sb.append(contents.get(2).substring(0, index));
            return String.valueOf(sb);
        }
        return "1990-01-01";
    }

    private void setUserHometownCode(List<String> contents) {

        // Maps the chosen labels back to codes, with the same first-child fallback as
        // showUserHometown. An unknown province stages nothing, and an unknown city stages only
        // the province.
        if (contents == null || contents.size() < 2) {
            return;
        }
        List<RegionBean> regionBeans = wheelPickerPopup.getRegionBeans();
        String province = contents.get(0);
        String city = contents.get(1);

        RegionBean bean = AddressUtils.getRegionBeanFromLabel(regionBeans, province);
        if (bean != null) {
            mTempUploadBean.setHomeProvince(bean.getValue());
            List<RegionBean> children = bean.getChildren();
            RegionBean bean1 = AddressUtils.getRegionBeanFromLabel(children, city);
            if (bean1 == null) {
                bean1 = AddressUtils.getRegionBeanFromLabel(children.get(0).getChildren(), city);
            }
            if (bean1 != null) {
                mTempUploadBean.setHomeCity(bean1.getValue());
            }
        }
    }

    @Override
    public void showImageUrls(List<String> urls) {

        // On success, pairs the returned URLs with the cached local paths by index and then sends
        // the profile. When the counts differ no pairing is done, and local photos without a URL
        // are left out of userPhoto.
        if (urls != null && !urls.isEmpty()) {
            isHadUpdatePhotos = true;
            List<String> localPaths = presenter.getImageLocalPaths();
            if (localPaths != null && localPaths.size() == urls.size()) {
                for(int i = 0; i < localPaths.size(); ++i) { // use unique image path to set http path
                    adapterImage.setHttpUrlByLocalPath(localPaths.get(i), urls.get(i));
                }
            }
            uploadUserInfoToServer();
        }
    }

    @Override
    public void failedGetImageUrls(Throwable error) {
        // Photos stay marked as not uploaded, so the next save retries the upload.
        isHadUpdatePhotos = false;
    }

    private void uploadUserInfoToServer() {

        // Puts in only the fields that differ from mUserInfoFrom, taking typed text for nickname,
        // signature and job and staged wheel values for the rest.
        HashMap<String, String> map = new HashMap<>();
        if (checkNickNameEdited()) {
            map.put("nickName", etNick.getText().toString().trim());
        }
        if (checkBirthdayEdited()) {
            map.put("birthday", mTempUploadBean.getBirthday());
        }
        if (checkHeightEdited()) {
            map.put("height", "" + mTempUploadBean.getHeight());
        }
        if (checkWeightEdited()) {
            map.put("weight", "" + mTempUploadBean.getWeight());
        }
        if (checkIncomeEdited()) {
            map.put("income", mTempUploadBean.getIncome());
        }
        if (checkSignatureEdited()) {
            map.put("personalSignature", etFriendSaid.getText().toString().trim());
        }
        if (checkHomeProvinceEdited()) {
            map.put("homeProvince", "" + mTempUploadBean.getHomeProvince());
        }
        if (checkHomeCityEdited()) {
            map.put("homeCity", "" + mTempUploadBean.getHomeCity());
        }
        if (checkEducationEdited()) {
            map.put("education", mTempUploadBean.getEducation());
        }
        if (checkProfessionEdited()) {
            map.put("profession", etJob.getText().toString().trim());
        }

        // getting http image urls
        List<ImageAudioType> data = adapterImage.getData();
        // userPhoto is a comma list in grid order: http URLs as they are, local paths through
        // their uploaded URL. A grid of [URL A, local path P, placeholder] with P mapped to URL B
        // gives "A,B". When no URL is known, the key is left out.
        if (!data.isEmpty()) {// has other photos
            String url;
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < data.size(); ++i) {
                url = data.get(i).getUrl();
                if (TextUtils.equals(url, "ImageEditAdapter_onlyAdd") || url == null) {
                    continue;
                }
                if (url.startsWith("http")) {// reuse old url
                    sb.append(url);
                    sb.append(",");
                } else {

                    String clientUrl = adapterImage.getHttpUrlByLocalPath(url);
                    if (clientUrl != null) {
                        sb.append(clientUrl);
                        sb.append(",");
                    }
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() -1);
                map.put("userPhoto", String.valueOf(sb));
            }
        }
        presenter.updateUserInfo(map);
        DialogLoadingUtil.showLoadingDialog(this);
    }

    private boolean checkUserPhotoEdited() {

        // Compares the grid slot by slot with the profile's photo list, which is padded with
        // placeholders. http URLs and placeholder slots must match exactly, and local paths are
        // compared through their uploaded URL, so an unuploaded local photo or a reordering counts
        // as a change. With no profile photos, only a filled first cell counts.
        List<String> userPhoto = mUserInfoFrom == null ? null : mUserInfoFrom.getUserPhoto();
        List<ImageAudioType> data = adapterImage.getData();
        if (userPhoto == null || userPhoto.size() == 0) {
            if (data.isEmpty()) {
                return false;
            } else {
                return !TextUtils.equals(data.get(0).getUrl(), "ImageEditAdapter_onlyAdd");
            }
        }

        int size1 = userPhoto.size();
        int size2 = data.size();
        for(int i = 0; i < size2; ++i) {

            String url1 = data.get(i).getUrl();
            String url2 = i < size1 ? userPhoto.get(i) : "ImageEditAdapter_onlyAdd";

            if (url1.startsWith("http") || TextUtils.equals(url2, "ImageEditAdapter_onlyAdd")) {
                if (!TextUtils.equals(url2, url1)) {
                    return true;
                }
            } else {// check local image path
                String clientUrl = adapterImage.getHttpUrlByLocalPath(url1);
                if (!TextUtils.equals(clientUrl, url2)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkNickNameEdited() {

        // Blank text counts as unchanged, and the signature and profession checks follow the same
        // rule, so clearing any of these fields is never sent.
        String nowNickName = etNick.getText().toString().trim();
        boolean b = !TextUtils.isEmpty(nowNickName) &&
                !TextUtils.equals(nowNickName, mUserInfoFrom.getNickName());
        return b;
    }

    private boolean checkBirthdayEdited() {

        // A staged value still null or 0 means nothing was picked; the height, weight, income,
        // hometown and education checks below follow the same pattern.
        String birthday = mTempUploadBean.getBirthday();
        return birthday != null && !TextUtils.equals(birthday, mUserInfoFrom.getBirthday());
    }

    private boolean checkHeightEdited() {

        int height = mTempUploadBean.getHeight();
        return height != 0 && height != mUserInfoFrom.getHeight();
    }

    private boolean checkWeightEdited() {

        int weight = mTempUploadBean.getWeight();
        return weight != 0 && weight != mUserInfoFrom.getWeight();
    }

    private boolean checkIncomeEdited() {

        String income = mTempUploadBean.getIncome();
        return income != null && !TextUtils.equals(income, mUserInfoFrom.getIncome());
    }

    private boolean checkSignatureEdited() {

        String signature = etFriendSaid.getText().toString().trim();
        boolean b =  !TextUtils.equals(signature, mUserInfoFrom.getPersonalSignature()) &&
                !TextUtils.isEmpty(signature);
        return b;
    }

    private boolean checkHomeProvinceEdited() {

        int homeProvince = mTempUploadBean.getHomeProvince();
        return homeProvince != 0 && homeProvince != mUserInfoFrom.getHomeProvince();
    }

    private boolean checkHomeCityEdited() {

        int homeCity = mTempUploadBean.getHomeCity();
        return homeCity != 0 && homeCity != mUserInfoFrom.getHomeCity();
    }

    private boolean checkEducationEdited() {

        String education = mTempUploadBean.getEducation();
        return education != null && !TextUtils.equals(education, mUserInfoFrom.getEducation());
    }

    private boolean checkProfessionEdited() {

        String profession = etJob.getText().toString().trim();
        return !TextUtils.isEmpty(profession) && !TextUtils.equals(profession, mUserInfoFrom.getProfession());
    }

    // ------------- 网络请求回调 ----------------------------

    @Override
    public void showUserDetailInfo(UserInfoBean bean) {

        // A null bean shows the data-error empty state unless the empty view is already visible. A
        // real bean becomes the new baseline for every edited check, and setUserInfo refills the
        // form.
        if (bean == null) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.INVISIBLE);
                emptyImage.setImageResource(R.mipmap.ic_data_error);
            }
            return;
        }
        mUserInfoFrom = bean;
        tvHeaderRightTxt.setText(R.string.save);
        if (scrollView.getVisibility() != View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        setUserInfo();
    }

    @Override
    public void failedGetUserDetail(String errorMsg) {

        // Shows the network-error image when the message contains 网络, and the data-error image
        // otherwise.
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("网络")) {
            emptyImage.setImageResource(R.mipmap.ic_network_error);
        } else {
            emptyImage.setImageResource(R.mipmap.ic_data_error);
        }
    }

    @Override
    public void showEditUserInfoResult(int code, String msg) {

        // Only code 100 counts as success: it sets a flag in the magnify_class preferences,
        // reports RESULT_OK to the caller and closes. Any other code leaves the screen open.
        if (code == 100) {
            SPUtils.getInstance("magnify_class").put("key_gallery_audit_fail_flag", true);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void failedEditUserInfo(Throwable error) {
    }
}
