package com.briveren.weilian.basecontract;

import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * File upload shared by the screens that send images: the parts go to the upload endpoint and the
 * stored file URLs come back to the view.
 */
public class UploadFileContract {

    public interface View extends BaseView {

        /**
         * 上传成功后的文件地址，顺序与上传的文件一致
         */
        void showImageUrls(List<String> fileUrls);

        /**
         * 上传失败
         */
        void failedGetImageUrls(Throwable e);
    }

    public interface Presenter extends BasePresenter {

        /**
         * 上传单个文件
         */
        void uploadImage(List<MultipartBody.Part> parts);

        /**
         * 上传多个文件
         */
        void uploadImageList(List<MultipartBody.Part> parts);
    }
}
