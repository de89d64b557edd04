/*
 * Extends the shared upload contract for video verification. Concrete presenters wrap an upload
 * view and implement verifyHumanHeads with string request parameters, and the view gets either the
 * state and message or the failure throwable.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.basecontract.UploadFileContract;
import com.briveren.weilian.basecontract.UploadPresenter;

import java.util.HashMap;

/**
 * 类功能描述:视频认证
 */
public class VideoVerifyContract extends UploadFileContract {


    public interface View extends UploadFileContract.View {

        /**
         * 显示视频认证请求结果
         *
         * @param state
         * @param msg
         */
        void showVideoVerifyResult(int state, String msg);

        /**
         * 显示视频认证失败的友好提示
         *
         * @param throwable 失败信息
         */
        void failShowVideoVerify(Throwable throwable);
    }


    public static abstract class Presenter extends UploadPresenter {

        public Presenter(UploadFileContract.View view) {
            super(view);
        }

        /**
         * 视频鉴定
         *
         * @param params 请求参数
         */
        public abstract void verifyHumanHeads(HashMap<String, String> params);
    }

}
