/*
 * Extends the shared upload contract for submitting the user's personal voice. The presenter takes
 * the path of the voice file, and the view gets either the state and message or the throwable.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.basecontract.UploadFileContract;
import com.briveren.weilian.basecontract.UploadPresenter;

public class VoiceRecordContract extends UploadFileContract {

    /**
     * Both callbacks carry isScanVoice, which by the parameter docs tells whether the voice came
     * from scanning or recording.
     */
    public interface View extends UploadFileContract.View {


        /**
         * 显示提交结果
         *
         * @param state
         * @param msg
         */
        void showUpdatePersonalVoiceRes(boolean isScanVoice, int state, String msg);

        /**
         * 请求失败的用户友好提示
         *
         * @param isScanVoice 是扫码还是 录制
         * @param throwable
         */
        void failedUpdateVoice(boolean isScanVoice, Throwable throwable);
    }

    public static abstract class Presenter extends UploadPresenter {

        public Presenter(UploadFileContract.View view) {
            super(view);
        }

        /**
         * 提交个人语音
         *
         * @param voicePath
         */
        public abstract void updatePersonalVoice(String voicePath);
    }


}
