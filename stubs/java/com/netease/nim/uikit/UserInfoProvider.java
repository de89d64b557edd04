// Stand-in for the NetEase IM UIKit: where the UIKit reads user infos.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    /** The info of the account, or null when not known. */
    UserInfo getUserInfo(String account);
}
