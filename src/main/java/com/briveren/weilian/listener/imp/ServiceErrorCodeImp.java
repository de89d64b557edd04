package com.briveren.weilian.listener.imp;

import android.app.Activity;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.LibraryListenerProvider;

/**
 * The app's answer to the global server codes: not logged in or token invalid ends the login and
 * opens the login screen, no club opens the club popup, no VIP opens the VIP popup.
 */
public class ServiceErrorCodeImp implements LibraryListenerProvider.OnServiceResponseErrorCodeListener {

    @Override
    public void onResponseErrorCode(int code) {
        Activity activity = MyApplication.getActivity();
        switch (code) {
            case ExceptionUtils.CODE_NO_LOGIN:
            case ExceptionUtils.CODE_TOKEN_INVALID:
                MyApplication.setLoginOutStatus();
                if (activity != null) {
                    ActivitySkipUtils.checkUserLogout(activity, MyApplication.activities.size() <= 1);
                }
                break;
            case ExceptionUtils.CODE_NO_CLUB:
                if (activity != null) {
                    new ClubPopupWindowNew(activity).showPopupWindow();
                }
                break;
            case ExceptionUtils.CODE_NO_VIP:
                if (activity != null) {
                    new BuyVipPopupWindow(activity, null).showPopupWindow();
                }
                break;
            default:
                break;
        }
    }
}
