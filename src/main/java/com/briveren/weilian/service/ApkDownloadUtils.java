package com.briveren.weilian.service;

import com.briveren.weilian.api.ApiModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 安装包下载：同一时间只下一个，进度（百分比）和结果回到主线程
 */
public class ApkDownloadUtils {
    private static final ApkDownloadUtils INSTANCE = new ApkDownloadUtils();
    private volatile boolean downloading;

    public static ApkDownloadUtils getInstance() {
        return INSTANCE;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void download(String url, File file, OnDownloadListener listener) {
        if (downloading) {
            return;
        }
        downloading = true;
        ApiModel.getInstance().downloadFileFromServer(url)
                .subscribeOn(Schedulers.io())
                .flatMap(body -> Observable.<Integer>create(emitter -> {
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != last) {
                                last = percent;
                                emitter.onNext(percent);
                            }
                        }
                    }
                    emitter.onComplete();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Integer>() {
                    @Override
                    public void onNext(Integer percent) {
                        listener.onProgress(percent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        downloading = false;
                        file.delete();
                        listener.onFailed(e);
                    }

                    @Override
                    public void onComplete() {
                        downloading = false;
                        listener.onFinished(file);
                    }
                });
    }

    public interface OnDownloadListener {
        void onProgress(int percent);

        void onFinished(File apk);

        void onFailed(Throwable e);
    }
}
