/*
 * Shows an update offer from an AppUpdateBean and drives a download-then-install flow through the
 * shared ApkDownloadUtils singleton, receiving its progress, finish and failure callbacks itself.
 * setAppUpdateBean must run before the button is tapped, because it sets mBean and the target file
 * mApk. The button either starts a download or, once isDownloaded is set, installs.
 * showPopupWindow and onDismiss add and remove a tag in the static PopShowingTagList, so other
 * code can tell that an update dialog is up.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.model.AppUpdateBean;
import com.briveren.weilian.service.ApkDownloadUtils;
import com.briveren.weilian.service.InstallUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 版本更新弹框：下载安装包，下完打开系统安装界面
 */
public class AppUpdatePop extends BasePopupWindow implements ApkDownloadUtils.OnDownloadListener {
    /**
     * 正在显示的更新弹框；不为空时轮询不再弹新的
     */
    public static final List<String> PopShowingTagList = new ArrayList<>();

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBtn;
    private TextView tvCancel;
    private AppUpdateBean mBean;
    /**
     * Target file in the cache dir, named after the version code: version code 42 gives
     * apk/update_42.apk.
     */
    private File mApk;
    /**
     * Set by onFinished; it switches the button from downloading to installing.
     */
    private boolean isDownloaded;

    public AppUpdatePop(Activity activity) {
        super(activity);
        setOutSideDismiss(false);
        tvTitle = findViewById(R.id.tv_pop_app_update_title);
        tvContent = findViewById(R.id.tv_pop_app_update_content);
        tvBtn = findViewById(R.id.tv_pop_app_update_btn);
        tvCancel = findViewById(R.id.tv_pop_app_update_cancel);
        tvBtn.setOnClickListener(v -> doUpdate());
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public void setAppUpdateBean(AppUpdateBean bean) {
        mBean = bean;
        String versionName = bean.getVersionName();
        tvTitle.setText(TextUtils.isEmpty(versionName) ? "发现新版本" : "发现新版本 V" + versionName);
        tvContent.setText(bean.getUpdateContent());
        // 强制更新时没有"以后再说"，返回键也关不掉
        tvCancel.setVisibility(bean.isForceUpdate() ? View.GONE : View.VISIBLE);
        setBackPressEnable(!bean.isForceUpdate());
        mApk = new File(getContext().getCacheDir(), "apk/update_" + bean.getVersionCode() + ".apk");
    }

    private void doUpdate() {
        if (isDownloaded) {
            install();
        } else if (!ApkDownloadUtils.getInstance().isDownloading()) {
            // Skipped while the singleton already has a download running, so repeated taps start
            // nothing. The button stays disabled until onFinished or onFailed re-enables it.
            tvBtn.setEnabled(false);
            tvBtn.setText("正在下载 0%");
            ApkDownloadUtils.getInstance().download(mBean.getDownloadUrl(), mApk, this);
        }
    }

    private void install() {
        // 没有安装权限时先去设置页开启，弹框留着，回来再点安装
        if (InstallUtils.installApk(getContext(), mApk) && !mBean.isForceUpdate()) {
            dismiss();
        }
    }

    @Override
    public void onProgress(int percent) {
        tvBtn.setText("正在下载 " + percent + "%");
    }

    @Override
    public void onFinished(File apk) {
        isDownloaded = true;
        tvBtn.setEnabled(true);
        tvBtn.setText("立即安装");
        // Installs right away after the download, so the user need not tap again.
        install();
    }

    @Override
    public void onFailed(Throwable e) {
        tvBtn.setEnabled(true);
        tvBtn.setText("重新下载");
        ToastUtils.showShort("下载失败，请重试");
    }

    @Override
    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        // The isShowing guard keeps one show from adding the tag twice; remove in onDismiss drops
        // one matching entry.
        PopShowingTagList.add(AppUpdatePop.class.getSimpleName());
        super.showPopupWindow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        PopShowingTagList.remove(AppUpdatePop.class.getSimpleName());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_app_update_layout);
    }
}
