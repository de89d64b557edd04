/*
 * Runs the screen for reporting another account, or a topic when a topic id is also given. The
 * account id, plus an optional topic id, comes from the launching Intent or from saved state. Only
 * an account report shows the reported user's header, which the presenter fills through
 * showImpeachAccountInfo. Submitting builds a parameter map from the chosen type and the detail
 * text. With no pictures the map goes straight to impeachTopic or impeachAccount; otherwise the
 * pictures are uploaded first, and the map is held in the presenter until showImageUrls adds the
 * returned URLs and sends it. The image grid always ends in one placeholder entry, which opens the
 * picture picker when tapped.
 */
package com.briveren.weilian.ui.chats.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.GlideEngine;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.ui.chats.adapter.ReportImageAdapter;
import com.briveren.weilian.ui.chats.contract.ReportContract;
import com.briveren.weilian.ui.chats.presenter.ReportPresenter;
import com.briveren.weilian.ui.mine.adapter.FlowTagAdapter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.popup.PermissionSetPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportActivity extends BaseCustomActivity<ReportPresenter>
        implements ReportContract.View {

    /**
     * Both keys serve as Intent extra names and as saved-state keys, so a restored instance reads
     * the same values the launcher wrote.
     */
    private static final String TAG_ID = "ReportActivity.Impeach.Account.Id";
    private static final String TAG_TOPIC = "ReportActivity.Impeach.Account.Topic.Id";

    @BindView(R.id.ll_act_report_top_container)
    View llTopContainer;
    @BindView(R.id.view_act_report_top_divide)
    View viewTopDivider;
    @BindView(R.id.civ_act_report_photo)
    CircleImageView civPhoto;
    @BindView(R.id.iv_act_report_sex)
    ImageView ivSex;
    @BindView(R.id.tv_act_report_username)
    TextView tvUserName;

    @BindView(R.id.flow_act_report)
    CustomTagFlowLayout flowLayout;
    @BindView(R.id.et_act_report_detail)
    EditText etDetail;
    @BindView(R.id.tv_act_report_input_number)
    TextView tvInputNumber;
    @BindView(R.id.rlv_act_report_images)
    RecyclerView recyclerView;
    @BindView(R.id.tv_act_report_btn)
    TextView tvReportBtn;


    private ReportImageAdapter adapter;
    private RxPermissions rxPermissions;
    /**
     * Shared by the LengthFilter and the counter text, so changing it updates both the cap and the
     * display.
     */
    private int maxInputLength = 300;
    /**
     * Compared against the adapter's entry count, which includes the trailing placeholder, so the
     * grid holds at most six entries.
     */
    private int maxSelectedImages = 6;
    private String mAccountId;
    private String mTopicId;

    /**
     * Created in initBundleData and used for every request and for holding the pending report
     * parameters during an image upload.
     */
    private ReportPresenter presenter;

    /**
     * 举报用户
     */
    public static void launcherReport(Context context, String accountId) {
        // An empty id starts nothing, so the caller gets no feedback.
        if (!TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra(TAG_ID, accountId);
            context.startActivity(intent);
        }
    }

    /**
     * 举报话题
     */
    public static void launcherReport(Context context, String accountId, String topicId) {
        // Both ids are required; if either is empty no screen opens, even though the account id
        // alone would be valid for the one-argument overload.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra(TAG_ID, accountId);
            intent.putExtra(TAG_TOPIC, topicId);
            context.startActivity(intent);
        }
    }


    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        presenter = new ReportPresenter(this);


        // After process recreation the ids come from onSaveInstanceState rather than the Intent,
        // so they survive even if the Intent extras were consumed.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mAccountId = intent.getStringExtra(TAG_ID);
            mTopicId = intent.getStringExtra(TAG_TOPIC);
        } else {
            mAccountId = savedInstanceState.getString(TAG_ID);
            mTopicId = savedInstanceState.getString(TAG_TOPIC);
        }


        // 账号为空或者等同于用户本身,不许举报
        if (TextUtils.isEmpty(mAccountId) ||
                TextUtils.equals(mAccountId, MyApplication.getUserAccountId())) {
            // Closes the screen when there is no account to report or when the account is the
            // signed-in user's own; only an account report (no topic id) then loads the header
            // info.
            finish();
            return;
        }

        // 举报用户,展示头像
        if (TextUtils.isEmpty(mTopicId)) {
            // 加载数据
            presenter.getOtherAccountInfo(mAccountId);
        }
    }

    @Override
    public void initView() {
        // 标题栏
        initHeader();

        // 根据类型,展示头像信息
        setTopInfoVisibility();

        // 限制最大字数
        setMaxInputLength();

        // 图片列表
        initRecyclerViewAdapter();

        // 动态权限申请
        initPermissionUtils();

        // 举报类型
        setTagFlowInfo();
    }

    /**
     * 标题栏
     */
    private void initHeader() {
        setHeaderTitle(R.string.i_want_report);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
    }

    /**
     * 字数限制
     */
    private void setMaxInputLength() {
        // The filter caps the raw text at 300 characters, while the counter below shows the
        // trimmed length, so surrounding spaces count toward the cap but not the display.
        etDetail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
        // Sets the counter right away, so it is correct before the first text change.
        setInputNumberCount(etDetail.getText());
    }

    /**
     * 根据类型,设置顶部栏状态
     */
    private void setTopInfoVisibility() {
        if (TextUtils.isEmpty(mTopicId)) {
            llTopContainer.setVisibility(View.VISIBLE);
            viewTopDivider.setVisibility(View.VISIBLE);
        } else {
            llTopContainer.setVisibility(View.GONE);
            viewTopDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 设置字数
     */
    private void setInputNumberCount(Editable editable) {
        // Empty text shows the limit as a hint (for example "300个字"); otherwise the trimmed length
        // is shown, so "  ab " shows "2/300".
        if (TextUtils.isEmpty(editable)) {
            tvInputNumber.setText(maxInputLength + "个字");
        } else {
            int textLength = editable.toString().trim().length();
            tvInputNumber.setText(textLength + "/" + maxInputLength);
        }
    }

    /**
     * 创建图片的适配器
     */
    private void initRecyclerViewAdapter() {
        // Three columns, so adapter positions 0 to 2 form the first row.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        int divideSize = getResources().getDimensionPixelSize(R.dimen.dp_4);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = divideSize;
                outRect.right = divideSize;

                int position = parent.getChildAdapterPosition(view);
                // Only items past the first row get top spacing; for example position 3 starts row
                // two and gets divideSize on top, while positions 0 to 2 sit flush at the top.
                if (position > 2) {
                    outRect.top = divideSize;
                } else {
                    outRect.top = 0;
                }
            }
        });

        // Starts with a single placeholder entry, which stays last in the list and acts as the add
        // button.
        adapter = new ReportImageAdapter(this, getEmptyImageUrls(1));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the placeholder opens the picker; taps on a picked image do nothing here.
            String img = this.adapter.getItem(position);
            // 打开相册
            if (TextUtils.equals(img, "ReportImageAdapter.Tag.Empty.Image")) {
                onOpenGalleryAndCamera();
            }
        });
    }

    /**
     * Builds a list of the placeholder marker repeated size times; the adapter compares entries
     * against this exact string to tell the add slot from real image paths.
     */
    private List<String> getEmptyImageUrls(int size) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < size; i++)
            imageUrls.add("ReportImageAdapter.Tag.Empty.Image");
        return imageUrls;
    }

    /**
     * 权限申请
     */
    private void initPermissionUtils() {
        rxPermissions = new RxPermissions(this);
    }

    /**
     * 当前选择的类型
     */
    private int type;

    /**
     * 举报类型
     */
    private void setTagFlowInfo() {
        // -1 means no tag chosen; doReport replaces it with 6 when submitting.
        type = -1;

        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.FeedBackType));
        FlowTagAdapter flowTagAdapter = new FlowTagAdapter(this, strings, 1) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Stores the report type as the tag position plus one, so the first tag sends 1.
                type = position + 1;
            }
        };
        flowTagAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        // Together with the single-select adapter argument, at most one tag can be selected at a
        // time.
        flowLayout.setMaxSelectCount(1);
        flowLayout.setAdapter(flowTagAdapter);
    }


    /**
     * 补充细节监听
     *
     * @param editable 正文
     */
    @OnTextChanged(value = R.id.et_act_report_detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDetailChanged(Editable editable) {
        setInputNumberCount(editable);
    }

    /**
     * 提交举报
     *
     * @param view 按钮
     */
    @OnClick(R.id.tv_act_report_btn)
    public void doReport(View view) {
        // Submitting without choosing a tag sends type 6.
        if (type == -1) type = 6;

        String detail = etDetail.getText().toString();
        // The detail text is required; without it a hint toast appears and nothing is sent or
        // shown as loading.
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showShort(getString(R.string.feed_back_hint));
            return;
        }

        // Collects real image paths by skipping the placeholder entry.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            String item = adapter.getData().get(i);
            if (!TextUtils.equals(item, "ReportImageAdapter.Tag.Empty.Image")) {
                list.add(item);
            }
        }

        HashMap<String, String> paramsTemp = new HashMap<>();
        paramsTemp.put("impeachAccountId", mAccountId);
        paramsTemp.put("content", detail);
        paramsTemp.put("type", String.valueOf(type));

        // The presence of a topic id decides which endpoint is called and whether topicId is added
        // to the map.
        boolean isImpeachTopic = !TextUtils.isEmpty(mTopicId);
        if (isImpeachTopic) {
            paramsTemp.put("topicId", mTopicId);
        }

        // 显示加载框
        DialogLoadingUtil.showLoadingDialog(this);
        // Without images the report is sent at once; with images it waits for the upload result in
        // showImageUrls.
        if (list.isEmpty()) {
            if (isImpeachTopic)
                presenter.impeachTopic(paramsTemp);
            else
                presenter.impeachAccount(paramsTemp);
        } else {

            // 先上传图片,参数暂存
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Sent as a fixed form field alongside every uploaded file.
            builder.addFormDataPart("type", "4");
            for (String path : list) {
                File file = new File(path);
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Each picked file becomes one "imageFile" part named after the file.
                builder.addFormDataPart("imageFile", file.getName(), body);
            }
            List<MultipartBody.Part> parts = builder.build().parts();
            // Must be stored before the upload starts, because showImageUrls reads these
            // parameters back from the presenter when the URLs arrive.
            presenter.setParamsTemp(paramsTemp);
            presenter.uploadImageList(parts);

        }
    }


    private void showPermissionPop(CharSequence content) {
        PermissionSetPopup popup = new PermissionSetPopup(this);
        popup.setContent(content);
        popup.showPopupWindow();
    }

    private Uri imageCameraUri;

    private void openCamera() {
        // Captures only when a target URI was produced; the URI is kept in a field so it is still
        // available when the camera returns.
        imageCameraUri = generateImageUri(false);
        if (imageCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCameraUri);
            // Lets the camera app read and write the output URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 101);
        }
    }

    private void onOpenGalleryAndCamera() {
        // Asks for storage read permission only when it is not already granted; a denial shows a
        // popup with the prepared explanation instead of the picker.
        if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String permissionContent = getString(R.string.permission_show_desc,
                    "图库",
                    getString(R.string.sd_permission));

            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            startGalleryAct();
                        } else {
                            // 权限被拒绝,弹窗提示
                            showPermissionPop(permissionContent);
                        }
                    });
        } else startGalleryAct();
    }

    private void startGalleryAct() {
        // The remaining slots decide how many can be picked: maxSelectedImages - size + 1 gives 6
        // with only the placeholder, and 3 when three images and the placeholder are present.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(true)
                .maxSelectNum(maxSelectedImages - adapter.getData().size() + 1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(false)
                .compressQuality(90)
                .isCompress(true)
                .minimumCompressSize(700)
                .rotateEnabled(false)
                .withAspectRatio(3, 5)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the ids so initBundleData can restore them on recreation.
        outState.putString(TAG_ID, mAccountId);
        outState.putString(TAG_TOPIC, mTopicId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAGG", "resultCode=" + resultCode);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each picked item is added through insertImageToAdapter; on Android Q and
                    // later the sandbox copy path is used and the loop stops once the placeholder
                    // has been replaced by the sixth image.
                    for (LocalMedia media : selectList) {
                        String path;
                        if (SdkVersionUtils.checkedAndroid_Q()) {
                            path = media.getAndroidQToPath();
                            if (!insertImageToAdapter(path))
                                break;
                        } else {
                            path = media.getPath();
                            insertImageToAdapter(path);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片插入到添加按钮之前
     *
     * @param path 图片的链接
     */
    private boolean insertImageToAdapter(String path) {
        boolean flag = true;
        // 图片数已达上限时,用图片替换最后的添加按钮
        int size = adapter.getData().size();
        // When the list already has six entries and the last is the placeholder, the new image
        // takes the placeholder's place, so five images plus one new one fill all six slots and
        // the add button disappears; false tells the caller no slot remains.
        if (size >= maxSelectedImages && TextUtils.equals(adapter.getItem(size - 1), "ReportImageAdapter.Tag.Empty.Image")) {
            adapter.getData().set(size - 1, path);
            adapter.notifyItemChanged(size - 1);
            flag = false;
        } else {
            // Otherwise the image goes just before the last entry, keeping the placeholder at the
            // end.
            adapter.getData().add(size - 1, path);
            adapter.notifyItemInserted(size - 1);
        }
        return flag;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_report;
    }

    @Override
    public void initData() {
    }

    /**
     * 填充账号信息
     */
    @Override
    public void showImpeachAccountInfo(UserInfoBean bean) {
        if (bean != null) {
            // 昵称
            String userName = bean.getNickName();
            tvUserName.setText(userName);

            // 头像
            List<String> photos = bean.getUserPhoto();
            // Only the first photo is shown; a failed load falls back to the default head icon.
            if (photos != null && !photos.isEmpty()) {
                GlideApp.with(this)
                        .load(photos.get(0))
                        .circleCrop()
                        .placeholder(R.mipmap.icon_madel_head)
                        .error(R.mipmap.icon_madel_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(civPhoto);
            }

            // 性别
            String sex = bean.getSex();
            String[] sexs = getResources().getStringArray(R.array.SexEnum);
            // The sex value is matched against the first two SexEnum entries; any other value,
            // including null, hides the icon.
            if (TextUtils.equals(sexs[0], sex)) {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setImageResource(R.mipmap.icon_home_sex_male);
            } else if (TextUtils.equals(sexs[1], sex)) {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setImageResource(R.mipmap.icon_home_sex_female);
            } else {
                ivSex.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void failedGetImageUrls(Throwable e) {
    }

    @Override
    public void showImageUrls(List<String> urls) {
        // An empty or null URL list aborts the report with a server-error toast.
        if (urls != null && !urls.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < urls.size(); i++) {
                builder.append(urls.get(i));
                builder.append(",");
            }
            // Drops the trailing comma, so ["a", "b"] becomes "a,b".
            builder.deleteCharAt(builder.length() - 1);
            HashMap<String, String> paramsTemp = presenter.getParamsTemp();
            // The parameters stored before the upload are completed with imageUrl and sent to the
            // same endpoint doReport would have used.
            if (paramsTemp != null) {
                paramsTemp.put("imageUrl", builder.toString());
                if (!TextUtils.isEmpty(mTopicId))
                    presenter.impeachTopic(paramsTemp);
                else
                    presenter.impeachAccount(paramsTemp);
            }
        } else {
            ToastUtils.showShort(getString(R.string.server_error));
        }
    }

    @Override
    public void showReportResult(String result) {
        // A result that NumberUtils.parseBoolean cannot read as true, defaulting to false, shows
        // nothing.
        if (NumberUtils.parseBoolean(result, false)) {
            ToastUtils.showShort("信息已提交");
            // Waits one second so the toast shows before the screen closes.
            etDetail.postDelayed(this::finish, 1000);
        }
    }
}
