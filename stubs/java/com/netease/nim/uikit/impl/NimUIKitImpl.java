// Stand-in for the NetEase IM UIKit: its state (options, account, the app's providers and listeners, the view
// holders of message kinds) and its observables.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.OnlineStateContentProvider;
import com.netease.nim.uikit.UserInfoProvider;
import com.netease.nim.uikit.business.ait.UIKitOptions;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.netease.nim.uikit.model.UIKitObservable;
import com.netease.nim.uikit.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.uinfo.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NimUIKitImpl {
    private static Context context;
    private static UIKitOptions options = new UIKitOptions();
    private static String account;
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static SessionEventListener sessionListener;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS = new HashMap<>();
    private static final UserInfoProvider USER_INFO_PROVIDER = a -> NIMClient.getService(UserService.class).getUserInfo(a);
    private static final UIKitObservable<UserInfoObserver> USER_INFO_OBSERVABLE = new UIKitObservable<>();
    private static final UIKitObservable<ContactChangedObserver> CONTACT_CHANGED_OBSERVABLE = new UIKitObservable<>();
    private static final OnlineStateChangeObservable ONLINE_STATE_OBSERVABLE = new OnlineStateChangeObservable();

    /** When the IM client is already logged in (saved credentials), the UIKit takes that account. */
    public static void init(Context context, UIKitOptions options) {
        // This stub only stores the context and options and takes a logged-in account, while the
        // UIKit's init also sets up its storage, caches and SDK observers.
        NimUIKitImpl.context = context.getApplicationContext();
        if (options != null) {
            NimUIKitImpl.options = options;
        }
        if (NIMClient.getAccount() != null) {
            setAccount(NIMClient.getAccount());
            DataCacheManager.buildDataCache();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /** Online states are shown only when the app gives their text. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    /**
     * This stub always reads infos straight from the IM client's UserService, while the UIKit
     * returns the provider the app sets, or its default one.
     */
    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    public static UIKitObservable<UserInfoObserver> getUserInfoObservable() {
        return USER_INFO_OBSERVABLE;
    }

    public static UIKitObservable<ContactChangedObserver> getContactChangedObservable() {
        return CONTACT_CHANGED_OBSERVABLE;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return ONLINE_STATE_OBSERVABLE;
    }

    /** Messages whose attachment is of this class (or a subclass) are shown by that view holder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        VIEW_HOLDERS.put(attach, viewHolder);
    }

    /** Tip messages are shown by that view holder. */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    /** The view holder of a message: the registered one, else the UIKit's picture or text holder. */
    public static Class<? extends MsgViewHolderBase> getViewHolder(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip && tipMsgViewHolder != null) {
            return tipMsgViewHolder;
        }
        MsgAttachment attachment = message.getAttachment();
        for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = VIEW_HOLDERS.get(c);
            if (holder != null) {
                return holder;
            }
        }
        // Unregistered kinds and unregistered tips fall back to the text holder here, while the
        // UIKit gives them its unknown-message holder.
        return message.getMsgType() == MsgTypeEnum.image ? MsgViewHolderPicture.class : MsgViewHolderText.class;
    }
}
