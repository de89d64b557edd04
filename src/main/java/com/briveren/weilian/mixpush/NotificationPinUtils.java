/*
 * Turns IM custom notifications into app behaviour in two ways. System notifications become
 * NotificationBean rows owned by the logged-in account. The insert, mark-read, unread-count and
 * list methods all filter on that account through the application's greenDAO session; count and
 * list run on the io scheduler and deliver on the main thread. Guide, visited and greeting
 * notifications instead parse their JSON content and go through show, which pops up on the current
 * activity only when there is content and a live activity.
 */
package com.briveren.weilian.mixpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.generator.NotificationBean;
import com.briveren.weilian.greendaogen.NotificationBeanDao;
import com.briveren.weilian.model.GuideChatObjBean;
import com.briveren.weilian.model.GuideMsgBean;
import com.briveren.weilian.model.QuickMatchBean;
import com.briveren.weilian.model.SystemNotifyAlertBean;
import com.briveren.weilian.model.VisitedMsgBean;
import com.briveren.weilian.ui.chats.activity.FlashChatActivity;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.popup.ChatGuideEPopup;
import com.briveren.weilian.widget.popup.ChatGuideJPopup;
import com.briveren.weilian.widget.popup.GreetPopup;
import com.briveren.weilian.widget.popup.MatchSucessPopup;
import com.briveren.weilian.widget.popup.ReceivePraisePopup;
import com.briveren.weilian.widget.popup.SystemNotifyPop;
import com.briveren.weilian.widget.popup.VisitedAPopup;
import com.briveren.weilian.widget.popup.VisitedEPopup;
import com.briveren.weilian.widget.popup.VisitedFPopup;
import com.briveren.weilian.widget.popup.VisitedPopup;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 云信自定义通知的落地：系统通知存入本地数据库（greenDAO，按登录用户区分），
 * 引导、访客等通知在当前界面弹出对应弹窗。
 */
public class NotificationPinUtils {
    // 收到光速聊通知后延迟进入光速聊
    private static final long FLASH_CHAT_DELAY = 3000;

    public static NotificationBean turnCustomNotificationToPin(CustomNotification notification) {
        // A time of zero or less is treated as missing and replaced with the current time, so
        // every stored row gets a positive TIME.
        long time = notification.getTime() > 0 ? notification.getTime() : System.currentTimeMillis();
        // A null id lets AUTOINCREMENT assign the key on insert; the owner is the current app user
        // rather than the sender, and markRead starts false so the row counts as unread.
        return new NotificationBean(null, MyApplication.getUserAccountId(), notification.getFromAccount(),
                notification.getContent(), time, false);
    }

    public static boolean insertNotificationToSqLite(NotificationBean notificationBean) {
        try {
            // Any runtime failure of the insert is logged and turned into false, so callers only
            // check the result.
            dao().insert(notificationBean);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void markAllSystemNotificationRead() {
        // Loads only this user's unread rows; rows of other accounts in the same table stay
        // untouched.
        List<NotificationBean> list = dao().queryBuilder()
                .where(NotificationBeanDao.Properties.UserAccount.eq(MyApplication.getUserAccountId()),
                        NotificationBeanDao.Properties.MarkRead.eq(false)).list();
        for (NotificationBean bean : list) {
            bean.setMarkRead(true);
        }
        // Writes every changed row in one transaction, on the calling thread, unlike the count and
        // list queries below.
        dao().updateInTx(list);
    }

    /**
     * 当前用户的系统通知未读数
     */
    public static void observerMessageTabUnreadCount(DefaultObserver<Integer> observer) {
        // greenDAO's count is a long and is cast to int; the query runs when the observer
        // subscribes, so the value reflects the database at that moment.
        Observable.fromCallable(() -> (int) dao().queryBuilder()
                .where(NotificationBeanDao.Properties.UserAccount.eq(MyApplication.getUserAccountId()),
                        NotificationBeanDao.Properties.MarkRead.eq(false)).count())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 当前用户的系统通知，newestFirst 时新的在前
     */
    public static void observerNotificationBeanList(DefaultObserver<List<NotificationBean>> observer, boolean newestFirst) {
        Observable.fromCallable(() -> {
            // Ascending autoincrement id is insertion order, so reversing it gives newest first
            // without a second query; with no rows the observer gets an empty list.
            List<NotificationBean> list = dao().queryBuilder()
                    .where(NotificationBeanDao.Properties.UserAccount.eq(MyApplication.getUserAccountId()))
                    .orderAsc(NotificationBeanDao.Properties.Id).list();
            if (newestFirst) {
                Collections.reverse(list);
            }
            return list;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void startDelayFlashChat() {
        // The checks run when the 3000 ms delay ends, not when the notification arrives. Nothing
        // starts if there is no activity then, or if it is finishing, is already
        // FlashChatActivity, or isShouldShowFlashChat(false) is false.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Activity activity = MyApplication.getActivity();
            if (activity != null && !activity.isFinishing() && !(activity instanceof FlashChatActivity)
                    && MyApplication.isShouldShowFlashChat(false)) {
                activity.startActivity(new Intent(activity, FlashChatActivity.class));
            }
        }, FLASH_CHAT_DELAY);
    }

    public static void popClubImmediately() {
        Activity activity = MyApplication.getActivity();
        // Shown at once, with no delay, when there is a current activity and isNeedClub is true.
        if (activity != null && MyApplication.isNeedClub()) {
            new ClubPopupWindowNew(activity).showPopupWindow();
        }
    }

    /**
     * 常驻提示：弹窗显示文案，由用户关闭
     */
    public static void popFreeGetCoin(String popMsg) {
        // A closable alert with one button is built in code rather than parsed from JSON, then
        // goes through the same show path as the parsed notifications.
        SystemNotifyAlertBean.CustomAlertBean.ButtonsBean button = new SystemNotifyAlertBean.CustomAlertBean.ButtonsBean();
        button.setName("知道了");
        SystemNotifyAlertBean.CustomAlertBean alert = new SystemNotifyAlertBean.CustomAlertBean();
        alert.setContent(popMsg);
        alert.setCanClose(true);
        alert.setButtons(Collections.singletonList(button));
        SystemNotifyAlertBean bean = new SystemNotifyAlertBean();
        bean.setCustomAlert(alert);
        show(bean, SystemNotifyPop::new);
    }

    public static void popGreetImmediately(GuideChatObjBean data) {
        show(data, GreetPopup::new);
    }

    // 打招呼卡片：匹配成功弹窗，内容在通知的 popInfo 中
    public static void popGuideD(CustomNotification notification) {
        // A null parse result reaches show as null, so the popup is skipped instead of throwing.
        QuickMatchBean bean = GsonUtils.getInstance().getClassBean(notification.getContent(), QuickMatchBean.class);
        show(bean == null ? null : bean.getPopInfo(), MatchSucessPopup::new);
    }

    public static void popGuideE(CustomNotification notification) {
        show(guideMsg(notification), ChatGuideEPopup::new);
    }

    public static void popGuideF(CustomNotification notification) {
        show(guideMsg(notification), ReceivePraisePopup::new);
    }

    public static void popGuideJ(CustomNotification notification) {
        show(guideMsg(notification), ChatGuideJPopup::new);
    }

    public static void popVisited(CustomNotification notification) {
        show(visitedMsg(notification), VisitedPopup::new);
    }

    public static void popVisitedA(CustomNotification notification) {
        show(visitedMsg(notification), VisitedAPopup::new);
    }

    public static void popVisitedE(CustomNotification notification) {
        show(visitedMsg(notification), VisitedEPopup::new);
    }

    public static void popVisitedF(CustomNotification notification) {
        show(visitedMsg(notification), VisitedFPopup::new);
    }

    /**
     * Looked up on each call from the application's session rather than kept in a field.
     */
    private static NotificationBeanDao dao() {
        return MyApplication.getContext().getDaoSession().getNotificationBeanDao();
    }

    /**
     * 引导通知的内容在 guideMsg 中
     */
    private static GuideMsgBean guideMsg(CustomNotification notification) {
        GuideChatObjBean bean = GsonUtils.getInstance().getClassBean(notification.getContent(), GuideChatObjBean.class);
        // A null bean or a missing guideMsg gives null, which show treats as nothing to display.
        return bean == null ? null : bean.getGuideMsg();
    }

    /**
     * 访客通知的内容在 visitedMsg 中
     */
    private static VisitedMsgBean visitedMsg(CustomNotification notification) {
        VisitedNotify bean = GsonUtils.getInstance().getClassBean(notification.getContent(), VisitedNotify.class);
        return bean == null ? null : bean.visitedMsg;
    }

    /**
     * 在当前界面弹出；没有内容或没有可用界面时不弹
     */
    private static <T> void show(T bean, PopupMaker<T> popup) {
        Activity activity = MyApplication.getActivity();
        // isFinishing keeps a popup from being attached to an activity that is closing.
        if (bean != null && activity != null && !activity.isFinishing()) {
            popup.make(activity, bean).showPopupWindow();
        }
    }

    /**
     * Lets each popup constructor taking (Activity, bean) be passed as a method reference, e.g.
     * VisitedPopup::new.
     */
    private interface PopupMaker<T> {
        BasePopupWindow make(Activity activity, T bean);
    }

    /**
     * Exists only to give Gson a field named visitedMsg to fill from the notification's JSON
     * content.
     */
    private static class VisitedNotify {
        VisitedMsgBean visitedMsg;
    }
}
