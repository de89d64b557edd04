// Stand-in for the NetEase IM UIKit (customised part): the UIKit's hooks into the app, registered by class
// name and made when the UIKit needs them.
package com.netease.nim.uikit.listener;

public class NimModuleContact {
    private static final NimModuleContact INSTANCE = new NimModuleContact();
    private String reportListenerClassName;
    private String weChatContactListenerClassName;
    private String chatBackListenerClassName;

    public static NimModuleContact getInstance() {
        return INSTANCE;
    }

    public void setReportListenerClassName(String className) {
        reportListenerClassName = className;
    }

    public void setWeChatContactListenerClassName(String className) {
        weChatContactListenerClassName = className;
    }

    public void setChatBackListenerClassName(String className) {
        chatBackListenerClassName = className;
    }

    public ReportListener getReportListener() {
        return create(reportListenerClassName);
    }

    public WeChatContactListener getWeChatContactListener() {
        return create(weChatContactListenerClassName);
    }

    public ChatBackListener getChatBackListener() {
        return create(chatBackListenerClassName);
    }

    /** A new instance of the registered class, or null when none is registered. */
    @SuppressWarnings("unchecked")
    private static <T> T create(String className) {
        if (className == null) {
            return null;
        }
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + className, e);
        }
    }
}
