// Stand-in for the NetEase IM UIKit: hears of changed online states.
package com.netease.nim.uikit.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
