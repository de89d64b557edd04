// Stand-in for the NetEase IM UIKit: after login, starts passing the IM client's user info changes to the
// UIKit's user info observers (the infos themselves stay in the client's UserService).
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.uinfo.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class DataCacheManager {
    private static final Observer<List<NimUserInfo>> USER_INFO_UPDATE = infos -> {
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo info : infos) {
            accounts.add(info.getAccount());
        }
        for (UserInfoObserver observer : NimUIKitImpl.getUserInfoObservable().getObservers()) {
            observer.onUserInfoChanged(accounts);
        }
    };

    public static void buildDataCache() {
        NIMClient.getService(UserService.class).observeUserInfoUpdate(USER_INFO_UPDATE, true);
    }
}
