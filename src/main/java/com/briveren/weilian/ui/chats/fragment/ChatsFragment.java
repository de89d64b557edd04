/*
 * Hosts a two-tab chat screen whose ViewPager holds a recent-chats fragment at index 0 and a
 * see-me fragment at index 1, with counts appended to the tab titles. Lifecycle hooks (initData,
 * lazy load, lazy resume and resume) call refreshDataImmediately, which asks ChatsPresenter for
 * message statistics. showMessageStatisticsInfo then pushes look-me counts, header tips,
 * exposures, quick-match data and the quick-rec card into the screen and its children. The
 * recent-chats child reports unread and contact counts back through RecentChatsCallback, which
 * updates the tab dots and the total sent to MainActivity. Pay results arrive through
 * OnPayObserver, which is registered in initData and released in onDestroyView along with the
 * pager and pop listeners.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.briveren.weilian.R;
import com.briveren.weilian.base.adapter.TabPagerAdapter;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.listener.RecentChatsCallback;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.MsgStatisticsBean;
import com.briveren.weilian.model.QuickRecBean;
import com.briveren.weilian.ui.chats.contract.StatisticsContract;
import com.briveren.weilian.ui.chats.presenter.ChatsPresenter;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.vip.popup.QuickRecCompletePop;
import com.briveren.weilian.ui.vip.popup.QuickRecIngPop;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.widget.library.base.mvp.BaseLazyFragment;
import com.briveren.weilian.widget.library.widget.flycotab.SlidingTabLayout;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatsFragment extends BaseLazyFragment implements RecentChatsCallback, StatisticsContract.View, OnPayResultListener {


    @BindView(R.id.tb_fg_chat_top)
    TitleBar mTitleBar;
    @BindView(R.id.ll_fg_chats_notify_set_root)
    View llNotifyContainer;
    @BindView(R.id.stl_fg_chats_top)
    SlidingTabLayout tabChats;
    @BindView(R.id.vp_fg_chats_content)
    ViewPager viewPager;
    @BindView(R.id.ct_fg_chat_card_quick_rec)
    ConstraintLayout ctQuickrec;
    @BindView(R.id.iv_fg_chat_quick_anim_img)
    ImageView ivAnim;
    @BindView(R.id.tv_fg_chat_card_quick_content)
    TextView tvQuickrec;


    /**
     * Tab titles in pager order; the array's length also bounds every tab index accepted by
     * selectDisplayTab and getDefaultMsgTabPosition.
     */
    private final String[] mTitles = {
            "最近联系", "看过我"
    };
    private List<Fragment> mFragments;
    private TabPagerAdapter tabAdapter;
    private ILookedChatsFragment iLookedChatsFragment;
    private SeeMeChatsFragment seeMeChatsFragment;
    private RecentChatsFragment recentChatsFg;
    private PagerChangeImp changeImp;

    /**
     * Cached from setUserVisibleHint so the pop listener installed in onResume can check
     * visibility later, after the hint call has passed.
     */
    private boolean isVisibleToUser;
    /**
     * Kept so onDestroyView can remove this same listener instance from the MessageInfoHolder
     * singleton.
     */
    private MessageInfoHolder.ShowPopLisenter showPopListener;
    /**
     * Only ever set to "true", in onPaySucceed for a VIP payment; it stays null until then.
     */
    private String mVipStatus;
    /**
     * Filled from the statistics response; both stay null until the first
     * showMessageStatisticsInfo call, so getVisitedText can return null before that.
     */
    private String mVisitedFalseText, mVisitedTrueText;
    /**
     * Unread chat and system-notification counts; their sum drives the dot on tab 0 and the hint
     * on MainActivity.
     */
    private int unreadMsg = 0;
    private int unreadSystemNotify = 0;
    /**
     * Counts appended to the two tab titles; for example, recentChatCount 3 gives the first title
     * followed by 3.
     */
    private int recentChatCount = 0;
    private int lookme = 0;
    private StatisticsContract.Presenter presenter;

    @Override
    public void initView(View view) {
        // The counters are reset before stepTabLayout builds the titles, so a recreated view
        // starts with titles ending in 0.
        unreadMsg = 0;
        unreadSystemNotify = 0;
        recentChatCount = 0;
        lookme = 0;

        checkNotificationsEnabled();
        initFragmentListAndAdapter();

        // Created after the child fragments exist and before initData calls
        // refreshDataImmediately, which dereferences it.
        presenter = new ChatsPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_chats;
    }

    @Override
    public void initListener() {
        changeImp = new PagerChangeImp();
        viewPager.addOnPageChangeListener(changeImp);
        // recentChatsFg already exists from initView; registering here routes its unread and
        // contact counts into this fragment's callbacks.
        recentChatsFg.setChatsCallback(this);
    }

    @Override
    public void initData() {
        // Paired with unRegisterPayResultTarget in onDestroyView.
        OnPayObserver.registerPayResultTarget(this);
        setHeaderTitle();
        refreshDataImmediately();
    }

    @Override
    public void onLazyLoad() {
        // Re-checked on each lazy load because notification permission may have changed in system
        // settings in the meantime.
        checkNotificationsEnabled();
        refreshDataImmediately();
        if (recentChatsFg != null) {
            recentChatsFg.setSeeMatch();
        }
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();
        refreshDataImmediately();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        // This can run before the view is created, hence the null checks. The notify pop is shown
        // only when MainActivity is on top of the task.
        if (getActivity() != null && isVisibleToUser && ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
            MessageInfoHolder.getInstance().showNotifyPop(getActivity());
        }
        if (recentChatsFg != null) {
            // Passes the hint on to the recent-chats child so that it follows this fragment's
            // visibility.
            recentChatsFg.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while MainActivity reports position 2 as its current fragment, so a
        // resume behind another bottom tab skips the statistics request.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getCurrentFragmentPosition() == 2) {
            refreshDataImmediately();
        }

        if (getActivity() != null && isVisibleToUser && ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
            MessageInfoHolder.getInstance().showNotifyPop(getActivity());
            // The assignment keeps a reference for removal in onDestroyView. The listener
            // re-checks visibility and task top when it is called, because notifications can
            // arrive after the fragment is hidden, and it ignores an empty msgId.
            MessageInfoHolder.getInstance().setShowPopListener(showPopListener = new MessageInfoHolder.ShowPopLisenter() {
                @Override
                public void showPop(HashMap<String, CustomNotification> notifications, String msgId) {
                    if (isVisibleToUser && ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity") && !TextUtils.isEmpty(msgId)) {
                        ActivitySkipUtils.showNotifyPop(getActivity(), notifications, msgId);
                    }
                }
            });
        }
    }

    private void checkNotificationsEnabled() {
        // The banner is shown only when the system reports notifications as disabled for the app.
        if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            llNotifyContainer.setVisibility(View.GONE);
        } else {
            llNotifyContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setHeaderTitle() {
        List<String> bottomNames = getBottomTabNameList();
        // A size above 3 means at least four bottom tabs, and only then is index 2 read. An empty
        // name there falls back to the default title; for example, four names with "" at index 2
        // gives R.string.chats_title.
        if (bottomNames != null && bottomNames.size() > 3) {
            String name = bottomNames.get(2);
            if (TextUtils.isEmpty(name)) {
                mTitleBar.setTitle(R.string.chats_title);
            } else {
                mTitleBar.setTitle(name);
            }

        } else {
            mTitleBar.setTitle(R.string.chats_title);
        }
    }

    @OnClick(R.id.iv_fg_home_chats_notify_dismiss)
    public void doCloseNotifyHint(View view) {
        llNotifyContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_fg_chat_notify_set_btn)
    public void doOpenNotifySettings(View view) {
        String pkg = getActivity().getPackageName();
        try {
            Intent intent = new Intent();
            int uid = getActivity().getApplicationInfo().uid;

            // Each branch opens the notification settings screen with the extras used on that API
            // level; below LOLLIPOP it opens the app details page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + pkg));
            }
            // Request code 110 lets onActivityResult re-check the permission when the user
            // returns.
            startActivityForResult(intent, 110);
        } catch (Exception e) {
            // If the settings intent cannot be started, this falls back to the app details page,
            // still with code 110.
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", pkg, null);
            intent.setData(uri);
            startActivityForResult(intent, 110);
        }
    }

    /**
     * 立即刷新，获取消息统计信息
     */
    protected void refreshDataImmediately() {
        presenter.getMessageStatisticsInfo();
        // Being on the see-me tab already counts as having seen it, so its dot is cleared.
        if (viewPager.getCurrentItem() == 1) {
            hideSeeMeHintDot();
        }
    }

    /**
     * Returns false and leaves the page unchanged when index is outside 0 to mTitles.length - 1;
     * for example, 2 with two titles.
     */
    public boolean selectDisplayTab(int index, boolean animate) {
        if (index >= 0 && index < mTitles.length) {
            viewPager.setCurrentItem(index, animate);
            return true;
        }
        return false;
    }

    public void selectDisplayTab(int index, boolean animate, String mark) {
        if (index >= 0 && index < mTitles.length) {
            viewPager.setCurrentItem(index, animate);
        }
        // mark must not be null. The pop is shown for "pop" even when index was out of range and
        // the page did not change.
        if (mark.equals("pop")) {
            seeMeChatsFragment.showPop();
        }
    }

    private void initFragmentListAndAdapter() {
        mFragments = new ArrayList<>();
        seeMeChatsFragment = new SeeMeChatsFragment();
        recentChatsFg = new RecentChatsFragment();
        iLookedChatsFragment = new ILookedChatsFragment();
        // The add order fixes the pager positions: recent chats at 0, see-me at 1.
        mFragments.add(recentChatsFg);
        mFragments.add(seeMeChatsFragment);
        recentChatsFg.setSeeMeFragment(seeMeChatsFragment);
        // With two pages, a limit of 1 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        tabAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(tabAdapter);
        // No animation here, so the screen opens directly on the tab requested by the launching
        // intent.
        viewPager.setCurrentItem(getDefaultMsgTabPosition(), false);

        stepTabLayout();
    }

    private int getDefaultMsgTabPosition() {
        int position = 0;
        if (getActivity() instanceof MainActivity) {
            Intent intent = ((MainActivity) getActivity()).getIntent();
            if (intent != null) {
                // An out-of-range extra, for example 5, is ignored and the position stays 0.
                int index = intent.getIntExtra("MainActivity.Message.Tab.Tag.Position", 0);
                if (index >= 0 && index < mTitles.length) {
                    position = index;
                }
            }
        }
        return position;
    }

    private void stepTabLayout() {
        // The titles carry the current counts; later changes go through setTabTitle instead of
        // rebuilding the tabs.
        String[] stepTabTitles = {"最近联系" + recentChatCount, "看过我" + lookme,};
        tabChats.setViewPager(viewPager, stepTabTitles);
    }

    protected void showSeeMeHintDot() {
        tabChats.showDot(1);
    }

    protected void hideSeeMeHintDot() {
        tabChats.hideMsg(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request started in doOpenNotifySettings uses code 110, so the banner
        // is re-evaluated after the user returns from it.
        if (requestCode == 110) {
            checkNotificationsEnabled();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (changeImp != null) {
            // changeImp is null if initListener never ran.
            viewPager.removeOnPageChangeListener(changeImp);
        }
        OnPayObserver.unRegisterPayResultTarget(this);
        // Releases the singleton's reference to this fragment's anonymous listener.
        MessageInfoHolder.getInstance().removeShowPopListener(showPopListener);
    }

    @Override
    public void onUnreadMsgCountChange(int msgCount) {
        unreadMsg = msgCount;
        updateMsgAndSystemDotVisibility();
    }

    @Override
    public void onUnreadSystemNotifyCountChange(int systemCount) {
        unreadSystemNotify = systemCount;
        updateMsgAndSystemDotVisibility();
    }

    private void updateMsgAndSystemDotVisibility() {
        // For example, 2 unread messages and 0 notices shows the dot and sends 2 to MainActivity;
        // when both are 0 the dot is hidden and 0 is sent.
        if (unreadMsg > 0 || unreadSystemNotify > 0) {
            tabChats.showDot(0);
        } else {
            tabChats.hideMsg(0);
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setTabMessageHint(unreadMsg + unreadSystemNotify);
        }
    }

    @Override
    public void onRecentContactChange(int count) {
        recentChatCount = count;
        tabChats.setTabTitle(0, "最近联系" + count);
    }

    String getmVipStatus() {
        return mVipStatus;
    }

    String getVisitedText(boolean flag) {
        if (flag) {
            return mVisitedTrueText;
        } else {
            return mVisitedFalseText;
        }
    }

    protected int getLookMeCount() {
        return lookme;
    }

    protected void updateLookMeCount(int num) {
        // Negative values are ignored, so the last count stays.
        if (num >= 0) {
            lookme = num;
            tabChats.setTabTitle(1, "看过我" + lookme);
        }
    }

    class PagerChangeImp implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Selecting the see-me page clears its dot.
            if (i == 1) {
                hideSeeMeHintDot();
            } else if (i == 0) {
                // Returning to recent chats refreshes its messages, but only once the child is
                // attached.
                if (recentChatsFg != null && recentChatsFg.isAdded()) {
                    recentChatsFg.requestMessages(true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    }

    @Override
    public void showMessageStatisticsInfo(MsgStatisticsBean statisticsBean) {

        if (statisticsBean != null) {
            int alllookme = statisticsBean.getAllVisitCount();
            int lookmeCount = statisticsBean.getAllVisitedCount();
            int actionType = statisticsBean.getActionType();
            seeMeChatsFragment.setActionType(actionType, statisticsBean.getTopActionType());
            // A count of -1 leaves lookme and the tab title unchanged.
            if (lookmeCount != -1) {
                lookme = lookmeCount;
                tabChats.setTabTitle(1, "看过我" + lookme);
            }
            mVisitedFalseText = statisticsBean.getVisitedFalseText();
            mVisitedTrueText = statisticsBean.getVisitedTrueText();
            String url = statisticsBean.getImgUrl();
            String gotoUrl = statisticsBean.getGotoUrl();
            // If the child is not attached yet, the header tips are retried once after 100 ms,
            // posted through mTitleBar. The exposures list is applied only on the attached path.
            if (recentChatsFg != null && recentChatsFg.isAdded()) {
                recentChatsFg.setHeadTipsImg(url, gotoUrl);
                if (statisticsBean.getSuperExposures() != null && statisticsBean.getSuperExposures().size() != 0) {
                    recentChatsFg.setFlash(statisticsBean.getSuperExposures());
                }
            } else {
                mTitleBar.postDelayed(() -> {
                    if (recentChatsFg != null && recentChatsFg.isAdded()) {
                        recentChatsFg.setHeadTipsImg(url, gotoUrl);
                    }
                }, 100);
            }
            boolean showFlag = statisticsBean.isShowSuperRecBall();
            int textColor = ContextCompat.getColor(getActivity(), R.color.color_fe5435);
            ForegroundColorSpan span = new ForegroundColorSpan(textColor);
            // An empty text hides the label and the spinner, while the card itself stays visible
            // and clickable.
            if (showFlag) {
                ctQuickrec.setVisibility(View.VISIBLE);
                String text = statisticsBean.getSuperRecText();
                if (TextUtils.isEmpty(text)) {
                    tvQuickrec.setVisibility(View.GONE);
                    ivAnim.setVisibility(View.GONE);
                    tvQuickrec.setText("超级曝光已结束");
                } else {
                    tvQuickrec.setVisibility(View.VISIBLE);
                    tvQuickrec.setText(MyApplication.getReplacedSpannableText(text, span));
                    ivAnim.setVisibility(View.VISIBLE);
                    startQuickRecmAnim(ivAnim);
                }
                // A click requests quick-rec data, which comes back through showQuickrecDate.
                ctQuickrec.setOnClickListener(view -> presenter.getQuickrecDate());
            } else {
                ctQuickrec.setVisibility(View.GONE);
            }
            MsgStatisticsBean.QuickMatchBean quickMatch = statisticsBean.getQuickMatch();
            if (quickMatch != null) {
                if (recentChatsFg != null)
                    recentChatsFg.setQuickMatch(quickMatch);
            }
        }


    }


    @Override
    public void showQuickrecDate(QuickRecBean quickrecBean) {
        // quickrecBean must not be null. Any seconds left show the in-progress pop; zero or fewer
        // show the completion pop, which receives this fragment as its pay listener.
        if (quickrecBean.getLeftSeconds() > 0) {
            new QuickRecIngPop(getActivity(), quickrecBean).showPopupWindow();
        } else {
            new QuickRecCompletePop(getActivity(), quickrecBean, this).showPopupWindow();
        }
    }


    private void startQuickRecmAnim(ImageView view) {
        Animation animation = view.getAnimation();
        // Starting only when nothing is running keeps repeated statistics callbacks from
        // restarting the spin from 0.
        if (animation == null || animation.hasEnded()) {
            RotateAnimation rotateAnimation = new RotateAnimation(0,
                    359,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            // One full turn every 5000 ms, repeated without end at constant speed around the
            // view's centre.
            rotateAnimation.setDuration(5000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotateAnimation);
        }

    }

    @Override
    public void onPaySucceed(String type) {
        // The VIP refresh runs only while the see-me child is added and resumed; the other two
        // types refresh it without that check.
        if (TextUtils.equals(type, "VIP")) {
            mVipStatus = "true";
            if (seeMeChatsFragment != null && seeMeChatsFragment.isAdded() && seeMeChatsFragment.isResumed()) {
                seeMeChatsFragment.showSuccessPop();
                seeMeChatsFragment.buyVipNeedRefresh();
            }
        } else if (TextUtils.equals(type, "CLUBMEMBER")) {// 俱乐部会员
            seeMeChatsFragment.buyVipNeedRefresh();
        } else if (TextUtils.equals(type, "VISITED")) {
            seeMeChatsFragment.buyVipNeedRefresh();
        }
    }
}
