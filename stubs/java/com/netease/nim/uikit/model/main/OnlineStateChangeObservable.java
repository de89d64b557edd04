// Stand-in for the NetEase IM UIKit: the observers of online states.
package com.netease.nim.uikit.model.main;

import com.netease.nim.uikit.model.UIKitObservable;

public class OnlineStateChangeObservable extends UIKitObservable<OnlineStateChangeObserver> {
    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        registerObserver(observer, register);
    }
}
