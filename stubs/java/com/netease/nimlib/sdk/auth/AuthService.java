// Stand-in for the NetEase IM SDK's login service. The cloud that checks tokens can't be reached here: a
// login with an account and a token succeeds, one lacking either fails with 302 (bad credentials).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return ResultFuture.failure(302);
        }
        NIMClient.setAccount(info.getAccount());
        return ResultFuture.success(info);
    }

    public void logout() {
        NIMClient.setAccount(null);
    }
}
