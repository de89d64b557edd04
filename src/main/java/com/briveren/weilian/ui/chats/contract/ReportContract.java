/*
 * Binds a report screen's view to an abstract presenter. The view extends the upload-file view;
 * the presenter is built on UploadPresenter. The presenter loads another account's info by accid
 * and submits topic or account reports as string maps, and the view shows that account info and a
 * result message.
 */
package com.briveren.weilian.ui.chats.contract;

import com.briveren.weilian.basecontract.UploadFileContract;
import com.briveren.weilian.basecontract.UploadPresenter;
import com.briveren.weilian.model.UserInfoBean;

import java.util.HashMap;

public class ReportContract {

    public interface View extends UploadFileContract.View {
        void showImpeachAccountInfo(UserInfoBean impeachAccountInfo);
        void showReportResult(String msg);
    }

    public static abstract class Presenter extends UploadPresenter {
        public Presenter(UploadFileContract.View view) {
            super(view);
        }

        public abstract void getOtherAccountInfo(String accid);

        public abstract void impeachTopic(HashMap<String, String> params);

        public abstract void impeachAccount(HashMap<String, String> params);
    }
}
