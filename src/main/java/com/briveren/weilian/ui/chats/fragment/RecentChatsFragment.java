/*
 * Shows the user's recent conversations in a RecyclerView, with a header holding a
 * system-notification row, a tips image and a flipper of notices, plus a promotional strip above
 * the list. Data comes from the NIM message service. initData runs one recent-contact query, and
 * the registered observers then keep the shared items list in step with contact updates,
 * deletions, status changes, incoming messages and custom notifications. Most changes to items
 * pass through refreshMessages, which sorts the list, hands it to the adapter, optionally reports
 * unread totals, and decides whether the empty view is attached. NIM observers are registered in
 * initData and removed in onDestroy, while the adapter observer, handler and flipper are released
 * in onDestroyView.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.generator.NotificationBean;
import com.briveren.weilian.greendaogen.DaoSession;
import com.briveren.weilian.greendaogen.NotificationBeanDao;
import com.briveren.weilian.listener.OnMaskUserListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.RecentChatsCallback;
import com.briveren.weilian.mixpush.NotificationPinUtils;
import com.briveren.weilian.mixpush.SystemNotifyType;
import com.briveren.weilian.model.AntiSpamBean;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.MsgStatisticsBean;
import com.briveren.weilian.model.NoticeBean;
import com.briveren.weilian.model.NotifyPopMsgBean;
import com.briveren.weilian.model.PushContentBean;
import com.briveren.weilian.model.SemBean;
import com.briveren.weilian.model.ShockPopBean;
import com.briveren.weilian.model.SystemNotifyAlertBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.nimkit.extension.SendWeChatAttachment;
import com.briveren.weilian.nimkit.extension.ShockAttachment;
import com.briveren.weilian.nimkit.extension.TipsAttachment;
import com.briveren.weilian.nimkit.extension.WalletAttachment;
import com.briveren.weilian.nimkit.extension.WalletTipsAttachment;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.briveren.weilian.ui.chats.activity.SystemNotifyActivity;
import com.briveren.weilian.ui.chats.adapter.ChatsListAdapter;
import com.briveren.weilian.ui.home.FlipperUtils;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.vip.popup.NewMessagePop;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.briveren.weilian.widget.RotateAvatarView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.mvp.BaseFragment;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DrawableUtils;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.briveren.weilian.widget.popup.ChatGuideBottomPop;
import com.briveren.weilian.widget.popup.MessagePopup;
import com.briveren.weilian.widget.popup.ReceivePraisePopup;
import com.briveren.weilian.widget.popup.ReplayPopup;
import com.briveren.weilian.widget.popup.ShockPop;
import com.briveren.weilian.widget.popup.SystemNotifyPop;
import com.briveren.weilian.widget.popup.WechatStrongPop;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.log.ToastHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 最近聊天
 */
public class RecentChatsFragment extends BaseFragment implements OnMaskUserListener {
    @BindView(R.id.rlv_chats_recent)
    RecyclerView mRecyclerView;
    /**
     * Strip that showSEMVo fills when the server returns data and hides when it returns none; taps
     * on it go to dealSemClick.
     */
    @BindView(R.id.ll_fg_recent_sem_container)
    View llSemContainer;
    /**
     * Rotating avatar view whose image loop is started or restarted by showSEMVo and stopped when
     * no SEM data arrives.
     */
    @BindView(R.id.fl_fg_recent_sem_images)
    RotateAvatarView ravSemImages;
    @BindView(R.id.tv_fg_recent_sem_text)
    TextView tvSemTxt;
    /**
     * Built over the same list object as items, so in-place changes to items are what the adapter
     * shows once it is notified.
     */
    private ChatsListAdapter chatAdapter;
    private View emptyView;
    // 聊天最近会话数量监听器
    private RecentChatsCallback callback;
    /**
     * Reports the contact count to the callback after every adapter data change; unregistered in
     * onDestroyView.
     */
    private OnRecentChatChangeObserver onRecentChatChangeObserver;
    // adapter 数据
    private List<RecentContact> items;
    /**
     * Set from outside through setQuickMatch; setSeeMatch shows the chat guide only while this is
     * non-null.
     */
    private MsgStatisticsBean.QuickMatchBean quickMatch;
    /**
     * Created lazily in setSeeMatch, and dismissed when the fragment becomes invisible or any
     * batch of incoming messages arrives.
     */
    private ChatGuideBottomPop chatGuideBottomPop;
    /**
     * Told to reload through onLazyLoad when a custom notification matching the third entry of
     * SystemNotifyTypeEnum arrives.
     */
    private SeeMeChatsFragment seeMeChatsFragment;
    /**
     * Created lazily by requestMessages to post the delayed contact query; its pending callbacks
     * are removed in onDestroyView.
     */
    private Handler mHandler;
    /**
     * Becomes true only after a recent-contact query returns code 200 with a non-null list. After
     * that requestMessages does nothing, and setSeeMatch may show the guide.
     */
    boolean msgLoaded = false;
    /**
     * Created once and reused, so the instance passed to unregisterObserver is the same one that
     * was registered.
     */
    private UserInfoObserver userInfoObserver;
    //系统消息item View holder
    LinearLayout llHeadRoot;
    ConstraintLayout ctlSystemContainer;
    ImageView ivHeadImg;
    ViewFlipper flipper;
    TextView tvFlipperDesc;
    CircleImageView ivSystemHeader;
    TextView tvSystemUnreadCount, tvSystemTitle, tvSystemContent, tvSystemTime;
    /**
     * Words read from preferences in initEmptyView. It stays null when no reminder is stored, and
     * in that case messageObserver skips the anti-spam tip check.
     */
    private List<String> mAntiSpamList;


    @Override
    public int getContentView() {
        return R.layout.fragment_recent_chats;
    }

    /**
     * stepRecyclerView must run first, because initEmptyView calls addHeaderView and
     * setEmptyView-related code on the adapter that stepRecyclerView creates.
     */
    @Override
    public void initView(View view) {
        stepRecyclerView();
        initEmptyView();
    }

    private void stepRecyclerView() {
        // The popup is built here with back press disabled; the field itself is declared next to
        // incomingMessageObserver.
        newMessagePop = new NewMessagePop(getActivity());
        newMessagePop.setBackPressEnable(false);
        // Hidden until showSEMVo receives non-null SEM data.
        llSemContainer.setVisibility(View.GONE);

        items = new ArrayList<>();
        // adapter
        chatAdapter = new ChatsListAdapter(items);
        chatAdapter.setHeaderAndEmpty(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Gives every item, including the header at adapter position 0, a top offset of zero.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = 0;
                }
            }
        });
        mRecyclerView.setAdapter(chatAdapter);
        onRecentChatChangeObserver = new OnRecentChatChangeObserver();
        // Registered after setAdapter, so that every later notify from refreshMessages or the
        // observers reaches updateContactsCount.
        chatAdapter.registerAdapterDataObserver(onRecentChatChangeObserver);
    }


    private void initEmptyView() {
        // Inflated with the RecyclerView's parent so layout params resolve, but not attached
        // (false); the adapter adds it as the list header.
        llHeadRoot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.recent_chat_system_layout, (ViewGroup) mRecyclerView.getParent(), false);
        ctlSystemContainer = llHeadRoot.findViewById(R.id.ctl_chats_system_notify_container);
        ivHeadImg = llHeadRoot.findViewById(R.id.iv_chats_system_tips);
        flipper = llHeadRoot.findViewById(R.id.flipper_chats_system_header);
        tvFlipperDesc = llHeadRoot.findViewById(R.id.tv_chats_system_flipper_desc);
        ivSystemHeader = ctlSystemContainer.findViewById(R.id.biv_chats_system_head);
        tvSystemUnreadCount = ctlSystemContainer.findViewById(R.id.unread_chats_system_count);
        tvSystemTitle = ctlSystemContainer.findViewById(R.id.tv_chats_system_name);
        tvSystemContent = ctlSystemContainer.findViewById(R.id.tv_chats_system_msg);
        tvSystemTime = ctlSystemContainer.findViewById(R.id.tv_chats_system_date);
        chatAdapter.addHeaderView(llHeadRoot);
        // Marquee-style in/out animations for the notice flipper. The flipper, the description and
        // the system row all start hidden until data arrives.
        flipper.setInAnimation(getActivity(), R.anim.anim_marquee_in);
        flipper.setOutAnimation(getActivity(), R.anim.anim_marquee_out);
        flipper.setVisibility(View.GONE);
        tvFlipperDesc.setVisibility(View.GONE);
        ctlSystemContainer.setVisibility(View.GONE);

        //空view
        emptyView = getEmptyView((ViewGroup) mRecyclerView.getParent(), true);
        ((TextView) emptyView.findViewById(R.id.tv_empty_dir)).setText("还没有人联系你哦");

        String antiSpamRemindJson = SPUtils.getInstance().getString("key_anti_spam_remind");
        AntiSpamBean antiSpamBean = GsonUtils.getInstance().getClassBean(antiSpamRemindJson, AntiSpamBean.class);
        // The list is taken only when both the parsed bean and its remind list are non-null;
        // otherwise mAntiSpamList keeps its null value.
        if (antiSpamBean != null && antiSpamBean.getRemind() != null) {
            mAntiSpamList = antiSpamBean.getRemind();
        }

        //tips clicked
        ivHeadImg.setOnClickListener(v -> {
            Object data = ivHeadImg.getTag(R.id.chat_recent_head_tips_id);
            if (data instanceof String) {
                String url = (String) data;
                WebViewActivity.lanuch(getActivity(), url);
            }
        });

        // Only acts when the host activity is MainActivity, asking it to display message tab 1.
        tvFlipperDesc.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.displayMsgTab(1, true);
            }
        });
        // Logged-in users open the notification list, and the badge is zeroed at once along with
        // marking all stored notifications read; other users are sent to login.
        ctlSystemContainer.setOnClickListener(v -> {
            if (MyApplication.isUserLoggedin()) {
                ActivityUtils.startActivity(SystemNotifyActivity.class);
                setSystemNotifyUnreadCount(0);
                NotificationPinUtils.markAllSystemNotificationRead();
            } else {
                ActivityUtils.startActivity(LoginActivity.class);
            }
        });

    }

    /**
     * This only attaches the empty view. Hiding its content once a system notification shows is
     * done in setNewestSystemNotifyContent, which clears the empty view's children.
     */
    private void checkEmptyData() {
        //遇到系统消息有item view的时候，这里要自己做处理
        boolean isSystemNotifyContentEmpty = (items == null || items.isEmpty()) && (ctlSystemContainer.getVisibility() != View.VISIBLE);
        if (isSystemNotifyContentEmpty && chatAdapter != null) {
            chatAdapter.setEmptyView(emptyView);
        }
    }

    public void setSeeMeFragment(SeeMeChatsFragment seeMeChatsFragment) {
        this.seeMeChatsFragment = seeMeChatsFragment;
    }

    @Override
    public void initListener() {
        // Registers for mask events, which arrive in onMaskedUser and delete that account's
        // conversation; the matching unregister is in onDestroyView.
        OnPayObserver.registerMaskUserTarget(this);
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem can return null, for example for a position outside the data, so the tap is
            // ignored in that case.
            RecentContact recent = chatAdapter.getItem(position);
            if (recent == null) {
                return;
            }
            String account = recent.getContactId();
            String msgChatFrom = "msg";
            // Tells the chat screen whether it was opened from a conversation that had unread
            // messages ("UNREAD_MSG") or from a plain one ("msg").
            if (recent.getUnreadCount() > 0) {
                msgChatFrom = "UNREAD_MSG";
            }
            NimP2pIntentBuilder nimP2pIntentBuilder = new NimP2pIntentBuilder(getActivity(), account);
            nimP2pIntentBuilder.setMsgChatFrom(msgChatFrom)
                    .startActivity();
        });
        chatAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            RecentContact recent = chatAdapter.getItem(position);
            if (recent == null) {
                return false;
            }
            showLongClickMenu(recent);
            return true;
        });
        // Loads the system-notification row from the local database after the list listeners are
        // in place.
        queryNewestSystemNotifyInfo();
    }

    /**
     * 长按聊天项操作
     *
     * @param recent
     */
    private void showLongClickMenu(final RecentContact recent) {
        // Offers three actions: delete the conversation locally, toggle sticky, and delete only
        // the server-side roaming copy.
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        // Used only to pick the menu label; the toggle below re-checks the tag when it is tapped.
        boolean isTop = CommonUtil.isStickyTagSet(recent);
        alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting), () -> deleteRecentContact(recent));
        alertDialog.addItem(isTop ? getString(R.string.main_msg_list_clear_sticky_on_top) :
                getString(R.string.main_msg_list_sticky_on_top), () -> {
            if (CommonUtil.isStickyTagSet(recent)) {
                CommonUtil.removeStickTag(recent);
            } else {
                CommonUtil.addStickyTag(recent);
            }
            // 更新
            NIMClient.getService(MsgService.class).updateRecent(recent);
            refreshMessages(false);

        });
        alertDialog.addItem(getString(R.string.delete_chat_only_server), () -> {
            // Removes only the roaming copy on the server; items and the local history are
            // untouched. A toast reports success or the failure code, and exceptions are ignored.
            NIMClient.getService(MsgService.class).deleteRoamingRecentContact(recent.getContactId(), recent.getSessionType()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ToastHelper.showToast(getActivity(), "delete success");
                }

                @Override
                public void onFailed(int code) {
                    ToastHelper.showToast(getActivity(), "delete failed, code:" + code);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        });
        alertDialog.show();
    }


    /**
     * 删除会话
     *
     * @param recent
     */
    private void deleteRecentContact(final RecentContact recent) {
        // Deletes the local contact and its history first, then drops the same object from items.
        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
        NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
        items.remove(recent);
        // If the conversation still had unread messages, the totals must be recounted. For
        // example, with 3 unread here out of 5 overall, refreshMessages(true) reports 2 and
        // updates the badge. Otherwise a plain notify and empty check are enough.
        if (recent.getUnreadCount() > 0) {
            refreshMessages(true);
        } else {
            chatAdapter.notifyDataSetChanged();
            checkEmptyData();
        }

    }

    /**
     * Sets bits with OR. For example, a tag of 2 with addTag(…, 1) becomes 3.
     */
    private void addTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() | tag);
    }

    /**
     * Clears bits with AND NOT. For example, 3 & ~1 leaves 2.
     */
    private void removeTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() & ~tag);
    }

    /**
     * True only when every bit of tag is set. For example, a tag of 5 (binary 101) passes for 1
     * but fails for 3.
     */
    private boolean isTagSet(RecentContact recent, long tag) {
        return (recent.getTag() & tag) == tag;
    }

    @Override
    public void initData() {
        // The first contact query is delayed by 250 ms, and the NIM observers are registered right
        // after it is posted.
        requestMessages(true);
        LogUtil.d("TAGG", "registerObservers.= true");
        registerObservers(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the SEM strip on every resume, so its content follows the server after
        // returning to the screen.
        retrieveSEMInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, the chat guide is dismissed; when shown, setSeeMatch decides whether to
        // display it.
        if (!isVisibleToUser) {
            if (chatGuideBottomPop != null)
                chatGuideBottomPop.dismiss();
        } else {
            setSeeMatch();
        }

    }

    /**
     * 猜教你撩 查询最近会话列表
     */
    public void setSeeMatch() {
        // Re-queries recent contacts, then checks that the query returned code 200, the list is
        // empty, the first load is done, quickMatch is set and the user is male.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        if (code == 200 && recents != null && msgLoaded && recents.size() == 0 && quickMatch != null) {
                            if (MyApplication.isUserMale()) {
                                // The first call that passes the checks only constructs the pop.
                                // showPopupWindow is called on later passing calls, and only while
                                // no praise popup is showing.
                                if (chatGuideBottomPop == null)
                                    chatGuideBottomPop = new ChatGuideBottomPop(getActivity(), quickMatch);
                                else {
                                    if (!ReceivePraisePopup.isHasReceivePrisePopShowing())
                                        chatGuideBottomPop.showPopupWindow();
                                }
                            }
                        }
                    }
                });
    }

    private void queryNewestSystemNotifyInfo() {
        // Without a DaoSession the row is simply hidden.
        DaoSession daoSession = MyApplication.getContext().getDaoSession();
        if (daoSession != null) {
            // The query runs on the io scheduler, and the result is applied on the main thread.
            Observable.just(daoSession.getNotificationBeanDao())
                    .map(new Function<NotificationBeanDao, SystemNotifyType>() {
                        @Override
                        public SystemNotifyType apply(@NonNull NotificationBeanDao notificationBeanDao) throws Exception {
                            SystemNotifyType type = new SystemNotifyType();
                            List<NotificationBean> list = notificationBeanDao.loadAll();
                            // An empty table returns a type with no notification, which onNext
                            // treats as having nothing to show.
                            if (list == null || list.isEmpty()) {
                                return type;
                            }
                            int count = list.size();
                            int unreadCount = 0;
                            // Walks from the last row to the first, so the first row belonging to
                            // this account is the last one stored for it, and unread rows of this
                            // account are counted. For example, rows [own read, other unread, own
                            // unread] give the third row as newest and an unread count of 1.
                            for (int i = count - 1; i >= 0; i--) {
                                NotificationBean notificationBean = list.get(i);
                                boolean isOwnNotification = TextUtils.equals(notificationBean.getUserAccount(), MyApplication.getUserAccountId());
                                boolean isMarkRead = notificationBean.isMarkRead();
                                if (isOwnNotification) {
                                    if (type.getNotificationBean() == null) {
                                        type.setNotificationBean(notificationBean);
                                    }
                                    if (!isMarkRead) {
                                        unreadCount += 1;
                                    }
                                }
                            }
                            type.setUnreadCount(unreadCount);
                            return type;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<SystemNotifyType>() {
                        @Override
                        public void onNext(@NonNull SystemNotifyType systemNotifyType) {
                            NotificationBean newestNotification = systemNotifyType.getNotificationBean();
                            int unreadCount = systemNotifyType.getUnreadCount();
                            if (newestNotification == null) {
                                // A row that is already visible, for example one set by a custom
                                // notification that arrived first, is left as it is rather than
                                // blanked.
                                if (ctlSystemContainer.getVisibility() != View.VISIBLE) {
                                    showEmptySystemNotifyStatus();
                                }
                            } else {
                                setNewestSystemNotifyContent(newestNotification, unreadCount);
                                setSystemNotifyUnreadCount(unreadCount);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed query hides the row.
                            showEmptySystemNotifyStatus();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            showEmptySystemNotifyStatus();
        }
    }

    /**
     * 显示系统通知空内容
     */
    private void showEmptySystemNotifyStatus() {
        // Hides the row and resets it to the default title, with empty text, empty time and no
        // unread badge.
        ctlSystemContainer.setVisibility(View.GONE);
        tvSystemTitle.setText(R.string.system_notify);
        tvSystemContent.setText("");
        tvSystemTime.setText("");
        tvSystemUnreadCount.setVisibility(View.GONE);
    }


    private void setNewestSystemNotifyContent(NotificationBean notification, int unreadCount) {
        String content = notification.getContent();
        PushContentBean pushContentBean = GsonUtils.getInstance().getClassBean(content, PushContentBean.class);

        // The row is hidden only when the content cannot be parsed and nothing is unread; a
        // positive unread count keeps it visible even without a parsed bean.
        if (pushContentBean == null && unreadCount <= 0) {
            showEmptySystemNotifyStatus();
        } else {
            ctlSystemContainer.setVisibility(View.VISIBLE);
            long time = notification.getTime();
            // The time is formatted with the NIM UI kit's TimeUtil before being shown.
            String showTimeStr = TimeUtil.getTimeShowString(time, true);
            tvSystemTime.setText(showTimeStr);

            String messageBody = pushContentBean == null ? null : pushContentBean.getMessageBody();
            String[] SystemNotifyTypeEnum = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            String type = pushContentBean == null ? null : pushContentBean.getType();
            String title = pushContentBean == null ? null : pushContentBean.getTitle();
            StringBuilder stringBuilder = new StringBuilder();
            // The entries of SystemNotifyTypeEnum decide the text. Entry 0 or any unmatched type
            // shows the message body, and entries 1 and 2 show the title.
            if (TextUtils.equals(SystemNotifyTypeEnum[0], type)) {
                stringBuilder.append(messageBody);
            } else if (TextUtils.equals(SystemNotifyTypeEnum[1], type)) {
                stringBuilder.append(title);
            } else if (TextUtils.equals(SystemNotifyTypeEnum[2], type)) {
                stringBuilder.append(title);
                // For entry 2, an unread notification also asks the parent ChatsFragment to show
                // its see-me dot.
                if (!notification.isMarkRead()) {
                    showLookMeDot();
                }
            } else {
                stringBuilder.append(messageBody);
            }
            tvSystemContent.setText(stringBuilder);

            // Once the row is shown, the empty view's children are removed instead of detaching
            // it, so no empty message appears under a visible notification.
            if (chatAdapter.getEmptyViewCount() > 0) {
                View emptyView = chatAdapter.getEmptyView();
                if (emptyView instanceof ViewGroup) {
                    ((ViewGroup) emptyView).removeAllViews();
                    chatAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void showLookMeDot() {
        // Only acts when the parent fragment is a ChatsFragment.
        Fragment fragment = getParentFragment();
        if (fragment instanceof ChatsFragment) {
            ((ChatsFragment) fragment).showSeeMeHintDot();
        }
    }

    /**
     * 设置系统未读数量
     *
     * @param unreadCount
     */
    private void setSystemNotifyUnreadCount(int unreadCount) {
        if (callback != null) {
            // The callback gets the count clamped to zero, followed by the current contact count
            // from the adapter's data list.
            int count = Math.max(unreadCount, 0);
            callback.onUnreadSystemNotifyCountChange(count);
            int contactCount = chatAdapter.getData().size();
            callback.onRecentContactChange(contactCount);

        }
        // The badge is hidden at zero or below and capped in text. For example, 150 shows "99+", 7
        // shows "7", and 0 hides it.
        tvSystemUnreadCount.setVisibility(unreadCount <= 0 ? View.GONE : View.VISIBLE);
        if (unreadCount > 99) {
            tvSystemUnreadCount.setText("99+");
        } else if (unreadCount > 0) {
            tvSystemUnreadCount.setText(String.valueOf(unreadCount));
        }
    }


    private void retrieveSEMInfo() {
        Map<String, String> HttpParams;
        HttpParams = new HashMap<>();
        // Request fields: type "2", plus the account and session ids, which are added only when
        // preferences hold non-empty values.
        HttpParams.put("type", "2");

        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            HttpParams.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            HttpParams.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiModel.getRequestBody(HttpParams);
        ApiModel.getInstance().getSEMInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<SemBean>>() {
                    @Override
                    public void onNext(ResultResponse<SemBean> response) {
                        // response.data may be null, in which case showSEMVo hides the strip and
                        // stops the loop. Errors are ignored, so a failed call leaves the strip as
                        // it was.
                        SemBean semBean = response.data;
                        showSEMVo(semBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Written by showSEMVo and read by dealSemClick, so a click before any data arrives passes
     * null to onInterceptUrl.
     */
    private String semGotoUrl;

    private void showSEMVo(SemBean semBean) {
        // Responses that arrive while the fragment is detached or not resumed are dropped.
        if (!isAdded() || !isResumed()) {
            return;
        }
        if (semBean == null) {
            llSemContainer.setVisibility(View.GONE);
            ravSemImages.stopLooperAvatar();
        } else {
            semGotoUrl = semBean.getGotoUrl();
            // The avatar radius is 30dp, the divider comes from the dp_8 dimension, and the border
            // is 1dp in colorWhite, all converted to pixels.
            ravSemImages.setCircleRadius(SizeUtil.dipTopx(getActivity(), 30f));
            int dividerDip = getResources().getDimensionPixelSize(R.dimen.dp_8);
            ravSemImages.setDividerWidth(dividerDip);

            int borderColor = ContextCompat.getColor(getActivity(), R.color.colorWhite);
            ravSemImages.setBorderColor(borderColor);
            ravSemImages.setBorderWidth(SizeUtil.dipTopx(getActivity(), 1f));

            llSemContainer.setVisibility(View.VISIBLE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFE966"));
            // Parts of the server text are coloured with the given span by
            // getReplacedSpannableText.
            tvSemTxt.setText(MyApplication.getReplacedSpannableText(semBean.getText(), colorSpan));

            ravSemImages.setBlur(true);
            final boolean needUpdate = checkSemNeedUpdate(semBean.getImages());
            // The loop restarts only when the image list changed or the rotation has stopped, so
            // an identical response leaves a running animation undisturbed.
            if (needUpdate || !ravSemImages.isRotateRunning()) {
                ravSemImages.setImagesList(semBean.getImages());
                ravSemImages.startLooperAvatar();
            }
        }
    }

    /**
     * Returns true when the view holds no images. Otherwise it compares only size, first and last
     * entries: old [a,b,c] against new [a,x,c] returns false, and against [d,b,c] returns true. A
     * null, empty or different-length new list returns false.
     */
    private boolean checkSemNeedUpdate(List<String> images) {
        boolean emptyImages = ravSemImages.isEmptyImages();
        if (emptyImages) {
            return true;
        }
        if (images != null && !images.isEmpty()) {
            List<String> list = ravSemImages.getImageList();
            if (images.size() == list.size()) {
                String firstNew = images.get(0);
                String firstOld = list.get(0);
                boolean head = TextUtils.equals(firstNew, firstOld);
                String lastNew = images.get(images.size() - 1);
                String lastOld = list.get(list.size() - 1);
                boolean last = TextUtils.equals(lastNew, lastOld);
                return !(head && last);
            }
        }
        return false;
    }

    @OnClick(R.id.ll_fg_recent_sem_container)
    public void dealSemClick(View view) {
        // Logged-in users inside a ChatsFragment have semGotoUrl handled by ActivitySkipUtils;
        // when that does not intercept it, the parent switches to tab 1. Other users start the
        // one-pass login.
        if (MyApplication.isUserLoggedin()) {
            if (getParentFragment() instanceof ChatsFragment) {
                if (!ActivitySkipUtils.onInterceptUrl(getActivity(), semGotoUrl, false)) {
                    ((ChatsFragment) getParentFragment()).selectDisplayTab(1, true);
                }
            }
        } else {
            OnePassUtil onePassUtil = new OnePassUtil(getActivity());
            onePassUtil.onePass();
        }
    }

    /**
     * An empty url clears the image and the tag, so later taps on the tips image do nothing.
     * Otherwise the tipsId is stored as the tag and the image is loaded at a size derived from the
     * url and the view's current width.
     */
    void setHeadTipsImg(String url, String tipsId) {
        if (ivHeadImg != null) {
            if (TextUtils.isEmpty(url)) {
                ivHeadImg.setImageDrawable(null);
                ivHeadImg.setTag(R.id.chat_recent_head_tips_id, null);
            } else {
                ivHeadImg.setTag(R.id.chat_recent_head_tips_id, tipsId);
                int[] size = DrawableUtils.getOverrideSizeByImgUrl(url, ivHeadImg.getWidth(), true);
                GlideApp.with(this).load(url)
                        .override(size[0], size[1])
                        .into(ivHeadImg);
            }
        }
    }

    void setHeadTipOffInfo(String headTip, List<NoticeBean> noticeBeans) {
        // The null checks let this run before initView has created the header views.
        if (tvFlipperDesc != null) {
            if (TextUtils.isEmpty(headTip)) {
                tvFlipperDesc.setVisibility(View.GONE);
            } else {
                tvFlipperDesc.setVisibility(View.VISIBLE);
                // Parts of headTip are coloured with the given span through
                // getReplacedSpannableText.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FE5513"));
                CharSequence spannableStr = MyApplication.getReplacedSpannableText(headTip, colorSpan);
                tvFlipperDesc.setText(spannableStr);
            }
        }

        if (flipper != null) {
            // With no notices the flipper is hidden; otherwise FlipperUtils fills it.
            if (noticeBeans == null || noticeBeans.isEmpty()) {
                flipper.setVisibility(View.GONE);
            } else {
                FlipperUtils.flipVisitorsData(getContext(), flipper, noticeBeans, true);

            }
        }

    }

    @Override
    public void onDestroyView() {
        // This removes the mask registration, the adapter observer, pending handler callbacks and
        // flipping. The NIM observers stay registered until onDestroy.
        super.onDestroyView();
        OnPayObserver.unRegisterMaskUserTarget(this);
        if (chatAdapter != null && onRecentChatChangeObserver != null) {
            chatAdapter.unregisterAdapterDataObserver(onRecentChatChangeObserver);
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (flipper != null)
            flipper.stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer instances that initData registered, including the
        // user-info observer.
        registerObservers(false);

    }

    public void setQuickMatch(MsgStatisticsBean.QuickMatchBean quickMatch) {
        this.quickMatch = quickMatch;
    }


    /**
     * adapter 数据变化时更新会话数量
     */
    class OnRecentChatChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            updateContactsCount();

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateContactsCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            updateContactsCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateContactsCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateContactsCount();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateContactsCount();
        }

        /**
         * 更新会话数量
         */
        private void updateContactsCount() {
            // Reads the size of the adapter's data list, which is the list of contacts.
            int contactCount = chatAdapter.getData().size();

            if (callback != null) {
                callback.onRecentContactChange(contactCount);

            }
        }
    }

    protected void requestMessages(boolean delay) {
        // Checked here and again inside the Runnable, because a second call can post before the
        // first query has returned.
        if (msgLoaded) {
            return;
        }

        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Waits 250 ms when delay is set and 0 otherwise.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (msgLoaded) {
                    return;
                }
                NIMClient.getService(MsgService.class).queryRecentContacts()
                        .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable throwable) {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                                // A failed or null result leaves msgLoaded false, so a later
                                // requestMessages call runs the query again.
                                if (code != 200 || recents == null) {
                                    return;
                                }
                                // The result is kept in loadedRecents first and applied only while
                                // the fragment is added.
                                loadedRecents = recents;
                                msgLoaded = true;
                                if (isAdded()) {
                                    onRecentContactsLoaded();
                                }
                            }
                        });
            }
        }, delay ? 250 : 0);
    }

    /**
     * Hand-off buffer from the query callback to onRecentContactsLoaded; it is set back to null
     * once copied.
     */
    List<RecentContact> loadedRecents;

    final void onRecentContactsLoaded() {
        // Replaces the whole content of items and then recounts unread through
        // refreshMessages(true).
        items.clear();
        if (loadedRecents != null) {
            items.addAll(loadedRecents);
            loadedRecents = null;
        }

        refreshMessages(true);
    }

    /**
     * Contacts with bit 1 of the tag set sort first, and newer times come next. For example, o1
     * tag 1 against o2 tag 0 gives -1, so o1 goes first. Two non-sticky contacts with times 200
     * and 100 also give -1. Only the sign of the long difference is returned, so no int cast can
     * overflow.
     */
    private static Comparator<RecentContact> comp = (o1, o2) -> {
        // 先比较置顶tag
        long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
        if (sticky != 0) {
            return sticky > 0 ? -1 : 1;
        } else {
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    /**
     * Re-sorts items, gives the same list to the adapter, and recounts unread only when asked. The
     * empty view check always runs last.
     */
    private void refreshMessages(boolean unreadChanged) {
        sortRecentContacts(items);

        chatAdapter.setNewData(items);

        if (unreadChanged) {
            // 方式一：累加每个最近联系人的未读（快速、不一定准确）
            int unreadNum = 0;
            // Sums the per-contact unread counts. For example, counts of 2, 0 and 5 report 7 to
            // the callback and the launcher badge.
            for (RecentContact r : items) {
                unreadNum += r.getUnreadCount();
            }

            // 2.刷新
            if (callback != null) {
                callback.onUnreadMsgCountChange(unreadNum);
            }
            // 4.更新角标
            Badger.updateBadgerCount(unreadNum);

        }
        checkEmptyData();
    }

    /**
     * 排序
     *
     * @param list
     */
    private void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }

        Collections.sort(list, comp);
    }

    /**
     * The same flag registers or unregisters all five NIM observers and the user-info observer, so
     * the same field instances must be passed both times.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(messageObserver, register);
        service.observeMsgStatus(statusObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
        service.observeCustomNotification(customNotificationObserver, register);// 自定义通知
        //监听接收的消息
        service.observeReceiveMessage(incomingMessageObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

    }

    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Name or avatar changes redraw the list without recounting unread.
                    refreshMessages(false);
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    /**
     * Stays true until the history query in incomingMessageObserver finds an outgoing message.
     */
    boolean isFirstMessage = true;

    private NewMessagePop newMessagePop;
    /**
     * 监听接收的消息
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // An empty batch is ignored; any other batch dismisses the chat guide.
            if (messages.isEmpty()) {
                return;
            }

            if (chatGuideBottomPop != null)
                chatGuideBottomPop.dismiss();

            if (isFirstMessage) {
                IMMessage message = messages.get(0);
                // On the first batch, up to 10 earlier messages before the first received message
                // are fetched, and every outgoing one is marked read locally.
                NIMClient.getService(MsgService.class).queryMessageListExTime(message, 0, QueryDirectionEnum.QUERY_OLD, 10)
                        .setCallback(new RequestCallback<List<IMMessage>>() {
                            @Override
                            public void onSuccess(List<IMMessage> param) {
                                for (int i = 0; i < param.size(); i++) {
                                    if (param.get(i).getDirect() == MsgDirectionEnum.Out) {
                                        param.get(i).setStatus(MsgStatusEnum.read);
                                        NIMClient.getService(MsgService.class).updateIMMessageStatus(param.get(i));
                                        isFirstMessage = false;
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });

            }
            boolean hasClubPopShowing = ClubPopupWindowNew.isHasClubPopShowing();
            IMMessage message = messages.get(0);
            boolean hasShockPopShowing = ShockPop.isHasShockPopShowing();
            boolean hasWechatStrongPopShowing = WechatStrongPop.isHasWechatStrongPopShowing();
            // Pop-ups are considered only when the chat screen is not on top and the first message
            // of the batch is incoming; other messages of the batch are not examined.
            if (!ActivitySkipUtils.isTaskTop(getActivity(), "NimP2PMessageActivity") && message.getDirect() == MsgDirectionEnum.In) {//消息 弹出
                MsgAttachment attachment = message.getAttachment();
                if (attachment instanceof SendWeChatAttachment) {
                    SendWeChatAttachment wechatAttachment = (SendWeChatAttachment) attachment;
                    if(!TextUtils.isEmpty(wechatAttachment.getShowType())){
                        // A WeChat attachment with showType "2" shows the strong pop and stops, so
                        // no other pop-up follows.
                        if (wechatAttachment.getShowType().equals("2")) {
                            WechatStrongPop wechatStrongPop = new WechatStrongPop(getActivity(), message);
                            LogUtils.e("msg==" + message.getAttachment().toJson(true));
                            wechatStrongPop.showPopupWindow();
                            return;
                        }
                    }
                }

                if (attachment instanceof ShockAttachment) {
                    ShockAttachment shockAttachment = (ShockAttachment) attachment;
                    String popBtnName = shockAttachment.getPopBtnName();
                    String avatarGif = shockAttachment.getAvatarGif();
                    String popText = shockAttachment.getPopText();
                    String realPersonAuthStatus = shockAttachment.getRealPersonAuthStatus();
                    String accountId = shockAttachment.getAccountId();
                    ShockPopBean shockPopBean = new ShockPopBean();
                    shockPopBean.setAccountId(accountId);
                    shockPopBean.setAvatarGif(avatarGif);
                    shockPopBean.setPopText(popText);
                    shockPopBean.setPopBtnName(popBtnName);
                    shockPopBean.setRealPersonAuthStatus(realPersonAuthStatus);
                    ShockPop shockPop = new ShockPop(getActivity(), shockPopBean);
                    shockPop.showPopupWindow();
                } else if (!(attachment instanceof TipsAttachment) && !hasShockPopShowing && !hasWechatStrongPopShowing) {
                    int message_count = SPUtils.getInstance().getInt("message_count", 0);
                    SPUtils.getInstance().put("message_count", message_count + 1);
                    // The first four counted messages take the reply path. For example, a stored
                    // count of 3 becomes 4 and still qualifies, while the next message makes it 5
                    // and goes to MessagePopup.
                    if (message_count + 1 <= 4) {
                        if (!hasClubPopShowing) {
                            Map<String, Object> pushPayload = message.getPushPayload();
                            // The reply path needs a push payload. The avatarGif it names is
                            // loaded through Glide first, and the ReplayPopup is built with the
                            // user's gender only once that image is ready.
                            if (pushPayload != null) {
                                String avatarGif = (String) pushPayload.get("avatarGif");
                                GlideApp.with(getActivity())
                                        .load(avatarGif)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new CustomTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                if (MyApplication.isUserMale()) {
                                                    new ReplayPopup(getActivity()).setContent("MALE", message);
                                                } else {
                                                    new ReplayPopup(getActivity()).setContent("FEMALE", message);
                                                }

                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }
                                        });
                            }

                        }
                    } else {
                        // Built on the application context and shown 500 ms later, posted on the
                        // RecyclerView.
                        MessagePopup messagePopup = new MessagePopup(MyApplication.getContext());
                        messagePopup.setMessage(message);
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messagePopup.showPopupWindow();
                            }
                        },500);

                    }
                }
            }
        }
    };

    /**
     * 有序联系人列表监听器
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            // Each updated contact replaces the first entry with the same contact id and session
            // type and is appended at the end. The sort in refreshMessages then sets its final
            // position.
            for (RecentContact r : messages) {
                int index = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (r.getContactId().equals(items.get(i).getContactId())
                            && r.getSessionType() == (items.get(i).getSessionType())) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    items.remove(index);
                }

                items.add(r);

                // Local tip messages are checked for each updated contact; the anti-spam check
                // runs only when a word list was loaded.
                checkNeedInsertWalletTipMsg(r);
                if (mAntiSpamList != null) {
                    checkNeedInsertAntiTipMsg(r);
                }
                checkTipsInsertMsg(r);

            }

            // One refresh with unread recount covers the whole batch.
            refreshMessages(true);
        }
    };

    /**
     * 云信Tips提示消息的检查
     *
     * @param recentContact
     */
    private void checkTipsInsertMsg(RecentContact recentContact) {
        //判断是否有消息聊天的界面打开，有的话跳过本地消息生成
        if (checkP2PMsgActActive()) {
            return;
        }
        if (recentContact.getMsgType() == MsgTypeEnum.custom) {
            //判断是否是云信tips消息
            MsgAttachment attachment = recentContact.getAttachment();
            boolean isTipsAttachment = attachment instanceof TipsAttachment;
        }
        MsgStatusEnum msgStatus = recentContact.getMsgStatus();
        boolean isSelf = TextUtils.equals(recentContact.getFromAccount(), MyApplication.getUserAccountId());
        boolean isSuccess = msgStatus == MsgStatusEnum.success;

    }
    /**
     * 插入一条Anti 违禁文字Tips消息
     *
     * @param recentContact
     */
    private void checkNeedInsertAntiTipMsg(RecentContact recentContact) {
        // Runs on every update whose last message is a successful text. The text counts as a match
        // if it contains any listed word; for example, a word "abc" matches the content "xxabcxx".
        boolean isText = recentContact.getMsgType() == MsgTypeEnum.text;
        boolean isSuccess = recentContact.getMsgStatus() == MsgStatusEnum.success;
        if (isText && isSuccess) {
            String content = recentContact.getContent();
            if (!TextUtils.isEmpty(content)) {
                boolean isContainAnti = false;
                for (String antiTxt : mAntiSpamList) {
                    if (content.contains(antiTxt)) {
                        isContainAnti = true;
                        break;
                    }
                }
                if (isContainAnti) {
                    // The inserted local tip is excluded from unread counts and saved with its
                    // notify flag set.
                    IMMessage tipMessage = MessageBuilder.createTipMessage(recentContact.getContactId(), recentContact.getSessionType());
                    tipMessage.setContent(getString(R.string.msg_local_tip_desc));
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false; // 消息不计入未读数
                    tipMessage.setConfig(config);
                    tipMessage.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                }
            }
        }

    }

    private void checkNeedInsertWalletTipMsg(RecentContact recentContact) {
        //判断是否有消息聊天的界面打开，有的话跳过本地消息生成
        if (checkP2PMsgActActive()) {
            return;
        }
        // Only successful custom messages carrying a WalletAttachment qualify.
        boolean isWalletMsg = recentContact.getMsgType() == MsgTypeEnum.custom;
        if (isWalletMsg) {
            MsgAttachment attachment = recentContact.getAttachment();
            boolean isWalletAttachMent = attachment instanceof WalletAttachment;
            isWalletMsg = isWalletAttachMent;
        }
        MsgStatusEnum msgStatus = recentContact.getMsgStatus();
        boolean isSelf = TextUtils.equals(recentContact.getFromAccount(), MyApplication.getUserAccountId());
        boolean isSuccess = msgStatus == MsgStatusEnum.success;
        if (isWalletMsg && isSuccess) {
            WalletTipsAttachment walletTipsAttachment = new WalletTipsAttachment();
            // The tips type is 1 when the current account sent the message and 2 otherwise. The
            // tip always goes into a P2P session with that contact and is not counted as unread.
            if (isSelf) {
                walletTipsAttachment.setTipsType(1);
            } else {
                walletTipsAttachment.setTipsType(2);
            }
            IMMessage tipMessage = MessageBuilder.createCustomMessage(recentContact.getContactId(), SessionTypeEnum.P2P, walletTipsAttachment);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false; // 消息不计入未读数
            tipMessage.setConfig(config);
            tipMessage.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
        }
    }

    //判断是否有P2P聊天界面打开
    private boolean checkP2PMsgActActive() {
        // Scans MyApplication.activities from the end. Any instance counts, whether or not it is
        // on top, unlike the isTaskTop check used for incoming pop-ups.
        for (int i = MyApplication.activities.size() - 1; i >= 0; i--) {
            Activity activity = MyApplication.activities.get(i);
            if (activity instanceof NimP2PMessageActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * 状态发生变化的消息监听器
     */
    Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Finds the contact whose recent message id equals the message uuid, and updates its
            // status in place; the list redraws on the next adapter notify.
            int index = getItemIndex(message.getUuid());
            if (index >= 0 && index < items.size()) {
                RecentContact item = items.get(index);
                item.setMsgStatus(message.getStatus());
            }
        }
    };

    /**
     * 方法描述：从数据源中，查找消息所在下标
     */
    private int getItemIndex(String uuid) {
        // Linear search that returns -1 when no contact's recent message id matches.
        for (int i = 0; i < items.size(); i++) {
            RecentContact item = items.get(i);
            if (TextUtils.equals(item.getRecentMessageId(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 会话删除监听器
     */
    Observer<RecentContact> deleteObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            // A null event clears every contact and recounts unread.
            if (recentContact != null) {
                // Otherwise only the first entry with the same id and session type is removed. The
                // loop breaks right after remove, because continuing a for-each over a modified
                // list would throw ConcurrentModificationException.
                for (RecentContact item : items) {
                    if (TextUtils.equals(item.getContactId(), recentContact.getContactId())
                            && item.getSessionType() == recentContact.getSessionType()) {
                        items.remove(item);
                        chatAdapter.notifyDataSetChanged();
                        checkEmptyData();
                        break;
                    }
                }
            } else {
                items.clear();
                refreshMessages(true);
            }

        }
    };

    /**
     * 系统消息未读数变化
     */
    private void updateSystemNotifyUnreadCount() {
        // Asks NotificationPinUtils for the current count; a null value is treated as 0.
        NotificationPinUtils.observerMessageTabUnreadCount(new DefaultObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer count) {
                int unreadCount = count == null ? 0 : count;
                setSystemNotifyUnreadCount(unreadCount);

            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 系统消息监听器
     * 根据不同的CustomNotification的Type做不同的处理
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            // The delivery config is logged only when present.
            if (customNotification.getConfig() != null) {
                LogUtil.d("TAGG", "receive custom notification: " + customNotification.getContent() +
                        " from :" + customNotification.getSessionId()
                        + "=" + customNotification.getSessionType() + "/"
                        + "unread=" + customNotification.getConfig().enableUnreadCount + " "
                        + "push=" + customNotification.getConfig().enablePush + " "
                        + "nick=" + customNotification.getConfig().enablePushNick);
            }
            try {
                // The content is parsed with fastjson; malformed JSON throws JSONException, which
                // the catch below logs.
                JSONObject jsonObject = JSONObject.parseObject(customNotification.getContent());
                if (jsonObject != null) {
                    Integer id = jsonObject.getInteger("id");

                    // Only notifications whose id is missing or equals 2 are handled; others are
                    // ignored.
                    if (id == null || id == 2) {
                        String type = jsonObject.getString("type");
                        // "CUSTOM_ALERT" content is converted to a notification bean, parsed as an
                        // alert, and shown as a SystemNotifyPop on the current activity.
                        if (TextUtils.equals(type, "CUSTOM_ALERT")) {
                            NotificationBean pinCustomNotification = NotificationPinUtils.turnCustomNotificationToPin(customNotification);
                            String content = pinCustomNotification.getContent();
                            SystemNotifyAlertBean systemNotifyAlertBean = GsonUtils.getInstance().getClassBean(content, SystemNotifyAlertBean.class);
                            SystemNotifyPop systemNotifyPop = new SystemNotifyPop(MyApplication.getActivity(), systemNotifyAlertBean);
                            systemNotifyPop.showPopupWindow();
                        }
                        String[] notificationTypesArray = RecentChatsFragment.this.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
                        // Types containing "_GUIDE" or "VISITED_" are kept in MessageInfoHolder
                        // under their type.
                        if (type != null && (type.contains("_GUIDE")
                                || type.contains("VISITED_"))) {
                            MessageInfoHolder.getInstance().put(type, customNotification);
                        }
                        if (TextUtils.equals(notificationTypesArray[2], type)
                                && seeMeChatsFragment != null) {
                            seeMeChatsFragment.onLazyLoad();
                        }
                        // Only the first three entries of SystemNotifyTypeEnum are written to the
                        // database. The remaining branches match entries 4, 5 and 18.
                        boolean addNotificationSQLite = TextUtils.equals(notificationTypesArray[0], type)
                                || TextUtils.equals(notificationTypesArray[1], type)
                                || TextUtils.equals(notificationTypesArray[2], type);
                        boolean showSticky = TextUtils.equals(type, notificationTypesArray[18]);
                        if (addNotificationSQLite) {
                            NotificationBean notificationBean = NotificationPinUtils.turnCustomNotificationToPin(customNotification);
                            boolean isStored = NotificationPinUtils.insertNotificationToSqLite(notificationBean);
                            if (isStored) {
                                // Passing 1 keeps the row visible even when the content cannot be
                                // parsed; updateSystemNotifyUnreadCount then sets the real badge
                                // count. A system MessagePopup is shown only when the insert
                                // succeeded.
                                setNewestSystemNotifyContent(notificationBean, 1);
                                updateSystemNotifyUnreadCount();
                                String content = notificationBean.getContent();
                                PushContentBean pushContentBean = GsonUtils.getInstance().getClassBean(content, PushContentBean.class);
                                MessagePopup messagePopup = new MessagePopup(getActivity());
                                messagePopup.setSystem(pushContentBean);
                                messagePopup.showPopupWindow();

                            }
                        } else if (TextUtils.equals(type, notificationTypesArray[4])) {
                            NotificationPinUtils.startDelayFlashChat();
                        } else if (TextUtils.equals(type, notificationTypesArray[5])) {
                            NotificationPinUtils.popClubImmediately();
                            // The time of this club pop-up is stored under "club_time".
                            long currentTimeMillis = System.currentTimeMillis();
                            SPUtils.getInstance().put("club_time", currentTimeMillis);
                        } else if (showSticky) {


                            //拿到自定义消息体
                            NotifyPopMsgBean msgObj = GsonUtils.getInstance().getClassBean(customNotification.getContent(), NotifyPopMsgBean.class);
                            if (msgObj != null) {
                                NotificationPinUtils.popFreeGetCoin(msgObj.getPopMsg());

                            }


                        } else if (TextUtils.equals(type, notificationTypesArray[19])) {
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.e("TAGG", e.getMessage());
            }
        }
    };


    /**
     * ********************** implements ********************
     */
    public void setChatsCallback(RecentChatsCallback callback) {
        // The callback receives unread-message, system-unread and contact-count changes. It may be
        // null, because every use checks for it.
        this.callback = callback;
    }

    @Override
    public void onMaskedUser(String account) {
        if (items != null) {
            // Deletes the first conversation with that account and returns at once, since
            // deleteRecentContact modifies items.
            for (int position = 0; position < items.size(); position++) {
                RecentContact contact = items.get(position);
                if (TextUtils.equals(contact.getContactId(), account)) {
                    deleteRecentContact(contact);
                    return;
                }
            }
        }
    }

    public void setFlash(List<String> accounts) {
        // A null or empty list is ignored, so the adapter keeps any accounts set earlier.
        if (accounts != null && !accounts.isEmpty()) {
            chatAdapter.setFlash(accounts);
        }
    }


}
