/*
 * Lets the user write a post: pick exactly one medal topic, type up to 200 characters, attach up
 * to nine gallery images and optionally choose a nearby place. Posting with images takes two
 * stages: doPublish sends the files through the UploadPresenter, the presenter hands back their
 * addresses through showImageUrls, and publish then sends the medal id, text, comma-joined
 * addresses and position. Without images, publish is called directly with null. The adapter's list
 * holds the picked paths followed by an add-button marker, and getImagePaths strips that marker
 * wherever a real count or upload list is needed. Both network chains sit in mDisposable, which
 * onDestroy clears together with the presenter's requests.
 */
package com.briveren.weilian.ui.dynamic.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.basecontract.UploadFileContract;
import com.briveren.weilian.basecontract.UploadPresenter;
import com.briveren.weilian.constant.GlideEngine;
import com.briveren.weilian.model.AreaBean;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.ui.chats.adapter.ReportImageAdapter;
import com.briveren.weilian.ui.mine.adapter.FlowTagAdapter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布动态:选一个勋章话题,写内容,最多9张图,可选位置。extra "medals"为可选话题;
 * 发布成功返回RESULT_OK(请求码108)。
 */
public class DynamicIssueActivity extends BaseCustomActivity implements UploadFileContract.View {
    /**
     * Hard cap on content length; the input's LengthFilter enforces it, and it is the denominator
     * of the word counter.
     */
    private static final int MAX_INPUT = 200;
    /**
     * Ceiling on attached images; the gallery may pick only the remainder, e.g. 4 attached leaves
     * up to 5 more.
     */
    private static final int MAX_IMAGES = 9;

    TitleBar titleBar;
    RecyclerView rlvPhotoContainer;
    EditText etInput;
    TextView tvWords;
    RelativeLayout rlAdd;
    TextView tvPics;
    RelativeLayout rlDynamicIssueCounts;
    CustomTagFlowLayout rlMomentLabel;

    /**
     * Topics offered as tags; never null after initBundleData, so setMedalTags can iterate it
     * without a check.
     */
    private List<MedalBean> medals;
    /**
     * The single selected topic, or null; doPublish refuses to post while it is null, and publish
     * reads its id.
     */
    private MedalBean mMedal;
    /**
     * Chosen place name; null means no position, and publish then leaves the "position" parameter
     * out.
     */
    private String mPosition;
    /**
     * Its data list mixes real image paths with the ReportImageAdapter.TAG_EMPTY marker that draws
     * the add cell.
     */
    private ReportImageAdapter adapter;
    private UploadPresenter presenter;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public int getContentView() {
        return R.layout.activity_dynamic_issue;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        // A missing extra yields null, which is replaced by an empty list below, leaving an empty
        // tag row.
        medals = (List<MedalBean>) getIntent().getSerializableExtra("medals");
        if (medals == null) {
            medals = new ArrayList<>();
        }
        // Created here, before initView and initListener, because doPublish and onDestroy both use
        // it.
        presenter = new UploadPresenter(this);
    }

    @Override
    public void initView() {
        titleBar.setTitle(R.string.dynamic_issue_title);
        // The filter stops typing or pasting past 200 characters, so the counter never exceeds
        // "200/200".
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT)});
        // Sets the counter before any typing, e.g. "0/200" for an empty box.
        onInputChanged(etInput.getText());
        rlvPhotoContainer.setLayoutManager(new GridLayoutManager(this, 3));
        // The list starts with only the marker, so the grid first shows a single add cell.
        List<String> images = new ArrayList<>();
        images.add(ReportImageAdapter.TAG_EMPTY);
        adapter = new ReportImageAdapter(this, images);
        rlvPhotoContainer.setAdapter(adapter);
        setMedalTags();
        // With no images yet this shows "0/9".
        updatePicsCount();
    }

    /**
     * Builds names in the same order as medals, so a tag's position indexes medals directly in
     * both callbacks.
     */
    private void setMedalTags() {
        List<String> names = new ArrayList<>();
        for (MedalBean medal : medals) {
            names.add(medal.getMedalName());
        }
        FlowTagAdapter tagAdapter = new FlowTagAdapter(this, names, FlowTagAdapter.TAG_TYPE_NONE) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selecting a tag replaces any earlier choice; with the max count set to 1 below,
                // only one tag stays selected.
                mMedal = medals.get(position);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // Uses an identity check, so deselecting a tag clears mMedal only when that tag is
                // the one currently stored.
                if (mMedal == medals.get(position)) {
                    mMedal = null;
                }
            }
        };
        rlMomentLabel.setMaxSelectCount(1);
        rlMomentLabel.setAdapter(tagAdapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only the marker cell opens the gallery; tapping a picked image does nothing here.
            if (TextUtils.equals(adapter.getItem(position), ReportImageAdapter.TAG_EMPTY)) {
                openGallery();
            }
        });
        // 删除图片后更新张数
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Fires only on range-removal notifications; additions from the gallery are
                // counted in onResult instead.
                updatePicsCount();
            }
        });
        findViewById(R.id.tv_dynamic_issue_publish).setOnClickListener(v -> doPublish());
    }

    @Override
    public void initData() {
    }

    public void onInputChanged(Editable editable) {
        tvWords.setText(editable.length() + "/" + MAX_INPUT);
    }

    /**
     * Works on a copy, so removing the marker never alters the adapter's list; remove(Object)
     * drops the first match only.
     */
    private List<String> getImagePaths() {
        List<String> paths = new ArrayList<>(adapter.getData());
        paths.remove(ReportImageAdapter.TAG_EMPTY);
        return paths;
    }

    private void updatePicsCount() {
        // For example, three images plus the marker gives "3/9".
        tvPics.setText(getImagePaths().size() + "/" + MAX_IMAGES);
    }

    private void openGallery() {
        // The selectable count is fixed when the gallery opens: MAX_IMAGES minus the images
        // already attached. Camera capture and compression are enabled.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(MAX_IMAGES - getImagePaths().size())
                .isCamera(true)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Mutates the adapter's own list in place, which is why
                        // notifyDataSetChanged is needed afterwards.
                        List<String> data = adapter.getData();
                        for (LocalMedia media : result) {
                            // 添加按钮保持在最后,满9张时被替换掉
                            data.add(data.size() - 1, SdkVersionUtils.checkedAndroid_Q() ? media.getAndroidQToPath() : media.getPath());
                        }
                        // Size 10 exceeds 9, so the marker is removed and exactly nine images
                        // remain with no add cell.
                        if (data.size() > MAX_IMAGES) {
                            data.remove(ReportImageAdapter.TAG_EMPTY);
                        }
                        // A full refresh sends no range-removed event, so the count is updated
                        // explicitly on the next line.
                        adapter.notifyDataSetChanged();
                        updatePicsCount();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 选择位置:按当前定位搜索附近地点
     */
    public void jumpToAreaList() {
        // Sends the application's stored longitude and latitude; the loading dialog is closed on
        // both the success and the error path.
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", MyApplication.getLongitude());
        params.put("latitude", MyApplication.getLatitude());
        DialogLoadingUtil.showLoadingDialog(this);
        mDisposable.add(ApiModel.getInstance().getLocationData(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // An empty or null list is handled like a failure and passed to
                    // serviceException, even when the code is 100.
                    if (res.code == 100 && res.data != null && !res.data.isEmpty()) {
                        showAreaList(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                }));
    }

    private void showAreaList(List<AreaBean> areas) {
        // Index 0 is reserved for the "no position" entry, so each area shifts up by one place.
        String[] names = new String[areas.size() + 1];
        names[0] = getString(R.string.dynamic_issue_no_position);
        for (int i = 0; i < areas.size(); i++) {
            names[i + 1] = areas.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            // For example, which 3 stores areas.get(2).getName(), while which 0 clears the choice.
            mPosition = which == 0 ? null : names[which];
            TextView tvArea = findViewById(R.id.tv_dynamic_issue_area);
            // Choosing "no position" puts the add-position prompt back on the label.
            tvArea.setText(which == 0 ? getString(R.string.dynamic_issue_add_position) : mPosition);
        }).show();
    }

    /**
     * Checks run in order: a topic must be chosen first, then there must be text or at least one
     * image. Trimming makes whitespace-only text count as empty.
     */
    private void doPublish() {
        String content = etInput.getText().toString().trim();
        List<String> paths = getImagePaths();
        if (mMedal == null) {
            ToastUtils.showShort(R.string.dynamic_issue_choose_medal);
            return;
        }
        if (TextUtils.isEmpty(content) && paths.isEmpty()) {
            ToastUtils.showShort(R.string.dynamic_issue_input_hint);
            return;
        }
        // Shown before either branch; publish's callbacks close it.
        DialogLoadingUtil.showLoadingDialog(this);
        if (paths.isEmpty()) {
            publish(null);
        } else {
            // 先上传图片,拿到地址后再发布
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // A fixed "type" field of "2" goes with every upload.
            builder.addFormDataPart("type", "2");
            for (String path : paths) {
                File file = new File(path);
                // Each image is added under the same part name "imageFile", with its file name
                // taken from the path.
                builder.addFormDataPart("imageFile", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            // Only the list of parts is handed over, not the built body; the reply comes back
            // through showImageUrls.
            presenter.uploadImageList(builder.build().parts());
        }
    }

    @Override
    public void showImageUrls(List<String> fileUrls) {
        DialogLoadingUtil.showLoadingDialog(this);
        publish(TextUtils.join(",", fileUrls));
    }

    @Override
    public void failedGetImageUrls(Throwable e) {
    }

    /**
     * The text is read from the input again here, so what is sent is the box's content at this
     * moment. mMedal was checked as non-null in doPublish.
     */
    private void publish(String imgUrls) {
        HashMap<String, String> params = new HashMap<>();
        params.put("medalId", String.valueOf(mMedal.getMedalId()));
        params.put("content", etInput.getText().toString().trim());
        // Null or empty addresses leave "imgUrls" out entirely.
        if (!TextUtils.isEmpty(imgUrls)) {
            params.put("imgUrls", imgUrls);
        }
        if (!TextUtils.isEmpty(mPosition)) {
            params.put("position", mPosition);
        }
        mDisposable.add(ApiModel.getInstance().publishDynamicData(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // Success needs both code 100 and a data value of TRUE; RESULT_OK lets the
                    // caller know that a post was made.
                    if (res.code == 100 && Boolean.TRUE.equals(res.data)) {
                        ToastUtils.showShort(R.string.dynamic_issue_succeed);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                }));
    }

    /**
     * Adds the stored account and session ids to the caller's map, each only when it is non-empty.
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return ApiModel.getRequestBody(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
        // Disposes pending location and publish requests so their callbacks no longer run on the
        // destroyed activity.
        mDisposable.clear();
    }
}
