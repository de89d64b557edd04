// Stand-in for the NetEase IM UIKit: hears of changed user infos.
package com.netease.nim.uikit.uinfo;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
