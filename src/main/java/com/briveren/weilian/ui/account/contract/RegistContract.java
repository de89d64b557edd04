/*
 * Pairs a presenter that submits the completed profile map for registration with a view that is
 * told only on success, receiving the server's data string.
 */
package com.briveren.weilian.ui.account.contract;

import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

import java.util.HashMap;

/**
 * 注册(完善资料后提交)
 */
public class RegistContract {

    public interface Presenter extends BasePresenter {

        /**
         * 提交注册信息
         *
         * @param params 昵称、性别、生日、头像等
         */
        void getRegistInfo(HashMap<String, String> params);
    }

    public interface View extends BaseView {

        /**
         * 注册成功
         */
        void showRegistSuccessInfo(String data);
    }
}
