/*
 * Builds a new map of request parameters on each call. It combines the app version, the fixed
 * platform "android", the device id, the channel and the OAID with the logged-in account and
 * session read from SharedPreferences through SPUtils.
 */
package com.briveren.weilian.listener.imp;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.LibraryListenerProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries: client version, platform, device, channel and, once
 * logged in, the account and its session.
 */
public class CommonParamsImp implements LibraryListenerProvider.OnParamsListener {

    @Override
    public Map<String, String> getCommentParams() {
        Map<String, String> params = new HashMap<>();
        params.put(Constant.HTTP_VERSION, AppUtils.getAppVersionName());
        params.put(Constant.HTTP_PLATFORM, "android");
        params.put(Constant.HTTP_DEVICEID, DeviceUtils.getUniqueDeviceId());
        params.put(Constant.HTTP_CHANNEL, MyApplication.getContext().getChannelValue());
        params.put(Constant.HTTP_OAID, MyApplication.getOAID());
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // When either stored login value is missing or empty, its key is left out rather than sent
        // as an empty string, so requests then carry only the device fields.
        if (!TextUtils.isEmpty(accountId)) {
            params.put(Constant.HTTP_ACCTOUNTID, accountId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put(Constant.HTTP_SESSIONID, sessionId);
        }
        return params;
    }
}
