// Stand-in for the NetEase IM SDK's user service: the user infos this client holds, in memory.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private static final Map<String, NimUserInfo> USERS = new HashMap<>();
    private static final List<Observer<List<NimUserInfo>>> OBSERVERS = new ArrayList<>();

    /** The held info of the account, or null. */
    public NimUserInfo getUserInfo(String account) {
        synchronized (USERS) {
            return USERS.get(account);
        }
    }

    /** Observers hear of changed user infos on the main thread. */
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        synchronized (USERS) {
            OBSERVERS.remove(observer);
            if (register) {
                OBSERVERS.add(observer);
            }
        }
    }

    /** The cloud side (IMCloud.putUser): stores an info and reports it. */
    public static void put(NimUserInfo info) {
        List<Observer<List<NimUserInfo>>> observers;
        synchronized (USERS) {
            USERS.put(info.getAccount(), info);
            observers = new ArrayList<>(OBSERVERS);
        }
        if (observers.isEmpty()) {
            return; // no client yet, e.g. while the server fills the cloud before the app runs
        }
        ResultFuture.post(() -> {
            for (Observer<List<NimUserInfo>> observer : observers) {
                observer.onEvent(Collections.singletonList(info));
            }
        });
    }
}
