// Stand-in for the NetEase IM UIKit: names and extension fields of users.
package com.netease.nim.uikit.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHelper {
    /** The user's name, or the account when the name is not known. */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    public static void registerObserver(UserInfoObserver observer) {
        NimUIKitImpl.getUserInfoObservable().registerObserver(observer, true);
    }

    public static void unregisterObserver(UserInfoObserver observer) {
        NimUIKitImpl.getUserInfoObservable().registerObserver(observer, false);
    }

    /** The "wexinStatus" field (the user's WeChat number status) of the user's JSON extension, or null. */
    public static String getUserExtensionWeChatNumStatus(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        if (info == null || TextUtils.isEmpty(info.getExtension())) {
            return null;
        }
        try {
            JSONObject extension = new JSONObject(info.getExtension());
            return extension.has("wexinStatus") ? extension.getString("wexinStatus") : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
