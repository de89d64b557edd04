// Stand-in for the NetEase IM UIKit: a list of observers of a UIKit event.
package com.netease.nim.uikit.model;

import java.util.ArrayList;
import java.util.List;

public class UIKitObservable<T> {
    private final List<T> observers = new ArrayList<>();

    public synchronized void registerObserver(T observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public synchronized List<T> getObservers() {
        return new ArrayList<>(observers);
    }
}
