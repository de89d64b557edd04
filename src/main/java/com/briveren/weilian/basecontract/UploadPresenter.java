/*
 * Sends image parts to the upload API on an IO thread and reports the returned URLs, or the
 * failure, to the view on the main thread. Single and batch uploads share one subscriber because
 * the single answer is mapped into a one-item list. Each subscription is added to a
 * CompositeDisposable that unSubscribe clears, which drops results still in flight. The two held
 * fields are plain storage that a screen sets before uploading and reads back once the URLs
 * arrive.
 */
package com.briveren.weilian.basecontract;

import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Uploads through /common/uploadFile (one file) or /common/batchUploadFile (several). It also
 * keeps what a screen needs once the URLs are back: the request params waiting for them and the
 * local paths in upload order.
 */
public class UploadPresenter implements UploadFileContract.Presenter {
    protected UploadFileContract.View mView;
    protected CompositeDisposable mDisposable;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private HashMap<String, String> paramsTemp;
    private List<String> imageLocalPaths;

    public UploadPresenter(UploadFileContract.View view) {
        mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void uploadImage(List<MultipartBody.Part> parts) {
        upload(ApiModel.getInstance().uploadImageInfo(parts)
                .map(res -> {
                    ResultResponse<List<String>> list = new ResultResponse<>();
                    list.code = res.code;
                    list.msg = res.msg;
                    // A null URL gives null data rather than a list holding null, so showImageUrls
                    // can receive null together with a success code.
                    list.data = res.data == null ? null : Collections.singletonList(res.data);
                    return list;
                }));
    }

    @Override
    public void uploadImageList(List<MultipartBody.Part> parts) {
        upload(ApiModel.getInstance().uploadImageListInfo(parts));
    }

    private void upload(Observable<ResultResponse<List<String>>> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<List<String>> response) {
                        // The dialog is closed in onNext and in onError alike, so it goes away
                        // whether the server accepts, rejects or the request fails.
                        DialogLoadingUtil.closeLoadingDialog();
                        if (response.code != null && response.code == ExceptionUtils.CODE_SUCCESS) {
                            mView.showImageUrls(response.data);
                        } else {
                            // A missing code is passed as -1, so serviceException always gets a
                            // number; the view still gets its own failure callback afterwards.
                            ExceptionUtils.serviceException(response.code == null ? -1 : response.code, response.msg);
                            mView.failedGetImageUrls(new IllegalStateException(response.msg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogLoadingUtil.closeLoadingDialog();
                        mView.failedGetImageUrls(ExceptionUtils.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public HashMap<String, String> getParamsTemp() {
        return paramsTemp;
    }

    public void setParamsTemp(HashMap<String, String> paramsTemp) {
        this.paramsTemp = paramsTemp;
    }

    public List<String> getImageLocalPaths() {
        return imageLocalPaths;
    }

    public void setImageLocalPaths(List<String> imageLocalPaths) {
        this.imageLocalPaths = imageLocalPaths;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear rather than dispose: the composite stays usable, so the presenter can start new
        // uploads after this.
        mDisposable.clear();
    }
}
