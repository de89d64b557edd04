/*
 * Extends the shared upload contract for editing the user's profile. The presenter first loads the
 * current profile so the view can prefill it, then submits the edited fields as a string map. The
 * view gets the profile or a failure message, and then either the submit's state and message or
 * its throwable.
 */
package com.briveren.weilian.ui.mine.contract;

import com.briveren.weilian.basecontract.UploadFileContract;
import com.briveren.weilian.basecontract.UploadPresenter;
import com.briveren.weilian.model.UserInfoBean;

import java.util.HashMap;

/**
 * 编辑用户信息
 */
public class EditInfoContract extends UploadFileContract {

    public interface View extends UploadFileContract.View {


        /**
         * 显示之前的用户信息
         *
         * @param userInfoBean
         */
        void showUserDetailInfo(UserInfoBean userInfoBean);

        /**
         * 获取用户详情请求失败--用户友好提示
         *
         * @param msg
         */
        void failedGetUserDetail(String msg);

        /**
         * 提交用户信息编辑结果
         *
         * @param state
         * @param msg
         */
        void showEditUserInfoResult(int state, String msg);

        /**
         * 网络请求失败提示
         */
        void failedEditUserInfo(Throwable throwable);
    }


    /**
     * Concrete presenters must pass a view of the upload contract to the upload base class and
     * implement both profile calls.
     */
    public static abstract class Presenter extends UploadPresenter {

        public Presenter(UploadFileContract.View view) {
            super(view);
        }

        /**
         * 拉取之前的用户信息数据 用于编辑展示
         */
        public abstract void getUserDetailInfo();


        /**
         * 编辑的用户信息 提交服务器
         *
         * @param params
         */
        public abstract void updateUserInfo(HashMap<String, String> params);
    }

}
