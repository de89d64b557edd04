/*
 * Drives the home tab's swipeable card stack of recommended users. A page is requested through the
 * presenter with location and a lastId/score cursor, and showHomeInfo appends it, replaces the
 * data or holds it back. Each swipe reports viewed account ids, keeps browse limits by rewinding
 * cards, and can open the flash chat screen. One overlay switches between searching, empty,
 * partial-end and relocation states, and a promo strip is chosen by the type passed to
 * showSemInfoVo. The layout manager's top position is shared state, along with isLoadingMore, the
 * flag parts, the cursor fields and remainViewNum; initView must create the presenter, adapter and
 * manager before any load.
 */
package com.briveren.weilian.ui.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.VideoConfig;
import com.briveren.weilian.listener.OnMaskUserListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.listener.OnViolenceUnlockListener;
import com.briveren.weilian.model.ActivatePopBean;
import com.briveren.weilian.model.CheckLockResBean;
import com.briveren.weilian.model.HomeBean;
import com.briveren.weilian.model.HomeDataBean;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.NoticeBean;
import com.briveren.weilian.model.OtherViewDtoBean;
import com.briveren.weilian.model.SemBean;
import com.briveren.weilian.model.VideoMatchInfoVo;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.briveren.weilian.ui.chats.activity.FlashChatActivity;
import com.briveren.weilian.ui.home.FlipperUtils;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.home.adapter.CardStackAdapter;
import com.briveren.weilian.ui.home.contract.HomeContract;
import com.briveren.weilian.ui.home.presenter.HomePresenter;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.WalletActivity;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.vip.popup.FlashSwitchPopup;
import com.briveren.weilian.ui.vip.popup.MatchChatPopup;
import com.briveren.weilian.ui.vip.popup.RealVerifyPopupWindow;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.widget.LoveView;
import com.briveren.weilian.widget.RotateAvatarView;
import com.briveren.weilian.widget.SearchAnimView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.mvp.BaseLazyFragment;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.location.LBSLocationType;
import com.briveren.weilian.widget.library.utils.DistanceUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.briveren.weilian.widget.popup.CardGuidePopup;
import com.briveren.weilian.widget.popup.ImageAuditFailPop;
import com.briveren.weilian.widget.popup.NoVipHintPopup;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.RewindAnimationSetting;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * Home界面
 */
public class HomeFragment extends BaseLazyFragment<HomePresenter> implements CardStackListener, HomeContract.View,
        OnViolenceUnlockListener, OnPayResultListener, OnMaskUserListener {
    @BindView(R.id.view_headerview_left_txt_under_line) View tvHeaderLeftUnderLine;

    @BindView(R.id.ll_fg_home_video_match_container) View llVideoMatchContainer;
    @BindView(R.id.ctl_request_location_root) ConstraintLayout ctlReLocRoot;

    @BindView(R.id.iv_headerview_right_logo) ImageView ivHeaderRightIcon;

    @BindView(R.id.tv_fg_home_video_match_text) TextView tvVideoMatchTxt;
    @BindView(R.id.fl_item_card_error_root) View emptyRoot;
    @BindView(R.id.iv_item_card_error_icon) ImageView ivEmptyImg;
    @BindView(R.id.search_item_card_error) SearchAnimView searchAnimView;

    @BindView(R.id.view_header_comment_root) View headerView;
    @BindView(R.id.flipper_fg_home_exposure) ViewFlipper flipperExposure;
    @BindView(R.id.ct_fg_home_exposure) ConstraintLayout ctExposure;
    @BindView(R.id.civ_fg_sem_img) CircleImageView civSemImg;
    @BindView(R.id.tv_reloca_btn)
    TextView tvReloaBtn;

    @BindView(R.id.tv_item_card_error_desc) TextView tvEmptyTxt;
    @BindView(R.id.tv_item_card_error_btn) TextView tvEmptyBtn;
    @BindView(R.id.fl_fg_home_header_root)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_headerview_left_logo) ImageView ivHeaderLeftLogo;
    @BindView(R.id.tv_headerview_left_txt) TextView tvHeaderLeftTitle;
    @BindView(R.id.fl_headerview_left_logo_container) FrameLayout flHeaderLeftLogoParent;
    @BindView(R.id.tv_fg_sem_img_count) TextView tvSemCount;
    @BindView(R.id.view_fg_home_sem_bg) View viewSemBg;
    @BindView(R.id.ctl_fg_home_balance_container) ConstraintLayout ctlBalanceContainer;
    @BindView(R.id.tv_home_balance_desc) TextView tvBalance;
    @BindView(R.id.iv_fg_home_sem_img_heart) ImageView ivSemHeart;
    @BindView(R.id.ctl_fg_home_sem_container) ConstraintLayout ctlSemContainer;
    @BindView(R.id.fl_fg_home_match_images) RotateAvatarView flVideoMatch;
    @BindView(R.id.ctl_item_card_container) ConstraintLayout ctlEmptyContainer;
    @BindView(R.id.iv_fg_home_sem_img_bg) ImageView ivSemImgBg;
    @BindView(R.id.csv_fg_home_content) CardStackView csvContent;

    /**
     * Created in initView and used for every server call here; the fragment is passed to it as the
     * view that receives showHomeInfo, showSemInfoVo and the other callbacks.
     */
    private HomeContract.Presenter presenter;
    private CardStackLayoutManager csvManager;
    private CardStackAdapter csvAdapter;
    private OnCardScrollListener onCardScrollListener;
    /**
     * Set to true when the swipe that exposes the last card triggers a fetch. showHomeInfo then
     * appends rows, or holds them back, instead of replacing the list. doRepeatConnectToServer and
     * onActivityResult reset it before a fresh request.
     */
    private boolean isLoadingMore = false;
    /**
     * Set to 0 in stepCardStackView and to 2 whenever getRecommendHomeInfo starts a request.
     * showHomeInfo advances the cursor only while it is 2, and onActivityResult refreshes cards in
     * place only when it is 2.
     */
    private int callEnumValue;
    /**
     * Logged-out swipe limit. mHadBrowsedCount is incremented before it is compared, so the ninth
     * swipe already reaches 9 >= 9 and is rewound, and a logged-out user keeps at most eight cards
     * swiped away.
     */
    private int mVisitorLimitCount = 9;
    /**
     * Set by onCardDisappeared and consumed, then cleared, by OnCardScrollListener on the next
     * idle state; together with positionNextAppeared it decides whether the new top card is
     * rebound.
     */
    private boolean isPerformCardAppeared;
    /**
     * Cursor taken from the last row of the latest page. It is sent as lastId, together with
     * mScore, only when both are non-empty; clearing either makes the next request start from the
     * first page.
     */
    private String mLastId;
    private String mScore;
    /**
     * mCurrentFlagPart is the flag of the part now shown in the stack, and mNextFlagPart is the
     * flag from the latest response. A load-more response whose flag differs starts a new part.
     */
    private String mCurrentFlagPart;
    private String mNextFlagPart;
    private RealVerifyPopupWindow realVerifyPop;   //实名认证入口的弹窗
    private CardGuidePopup guidePopup;
    private String semGotoUrl;
    private int mSemType;
    /**
     * Rows held back when a load-more response carries a new flag and isFirstCity is true. The
     * empty-state button with tag 1 swaps them into the adapter.
     */
    private List<HomeBean> mNextPartList;
    private BuyVipPopupWindow buyVipPop;
    private boolean isVisibleToUser;
    private MessageInfoHolder.ShowPopLisenter showPopListener;
    /**
     * Index expected to become the top card after a swipe: the disappeared position plus one.
     */
    private int positionNextAppeared;
    /**
     * True until the first logged-in load, which sends one report with an empty id list before any
     * card is swiped.
     */
    private boolean isFirstInit;

    /**
     * 剩余可浏览数量
     */
    private int remainViewNum = 10;
    /**
     * Account ids waiting to be reported as viewed. markViewCardIds fills it and clears it each
     * time it is sent.
     */
    private List<String> mViewedIds;

    /**
     * Taken from each home response. While false, the flash browse count is held at 0 and the
     * video match strip is hidden.
     */
    private boolean isFlashChatTime;
    /**
     * Browse counts at which the flash chat screen opens. The array is read in stepCardStackView
     * and read again in updateCardStatus(true).
     */
    private int[] mFlashIndexArray;
    /**
     * Swipes counted only while isFlashChatTime is true; it is compared against mFlashIndexArray
     * after each logged-in swipe.
     */
    private int mFlashBrowsedCount;
    /**
     * Created on the main looper the first time startFlyHeartAnim runs. It stays null until then,
     * which is why onDestroyView checks it.
     */
    private Handler mHandler;
    /**
     * Self-rescheduling loop. Each run adds one heart view to the sem container, animates it along
     * a curve and posts itself again. Once the container is not visible it stops posting, so
     * hiding the container ends the loop.
     */
    private Runnable flyHeartRunnable = new Runnable() {
        @Override
        public void run() {
            if (ctlSemContainer.getVisibility() == View.VISIBLE) {
                // 生成一个心的图标
                final ImageView generatedHeart = new ImageView(getContext());
                // 使用与原心形图标相同的布局参数
                generatedHeart.setLayoutParams(ivSemHeart.getLayoutParams());
                generatedHeart.setImageResource(R.mipmap.ic_sem_heart);
                // For type 3 the counter alternates, so every other heart is tinted. Because it
                // wraps from 99 to 0 and 100 is even, the alternation carries on across the wrap.
                if (mSemType ==3 && mSemHeartFlyCount % 2 == 1) {
                    generatedHeart.setColorFilter(Color.parseColor("#00C25B"));
                }
                ctlSemContainer.addView(generatedHeart);
                mSemHeartFlyCount++;
                if (mSemHeartFlyCount == 100) {
                    mSemHeartFlyCount = 0;
                }
                // The listener is added after start(); this still works because the end and cancel
                // callbacks fire later, when the animation finishes or is cancelled.
                final Animator hearAnim =  getFlyHeartAnimSet(generatedHeart);
                hearAnim.start();
                //动画结束或取消时移除该图标
                // (from its container: the field is null once the view is gone)
                final ConstraintLayout container = ctlSemContainer;
                hearAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        container.removeView(generatedHeart);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        container.removeView(generatedHeart);
                    }
                });
                // Hearts come every 600 ms for type 1 and every 1000 ms for other types.
                long delay = mSemType == 1 ? 600 : 1000;
                mHandler.postDelayed(this, delay);
            }
        }
    };
    /**
     * Swipes minus rewinds for the whole session, never below 0. Logged-out users are checked
     * against mVisitorLimitCount with it.
     */
    private int mHadBrowsedCount;
    private int mSemHeartFlyCount;

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    /**
     * The presenter must exist before anything can load. initMemberInitialValue clears tvSemCount,
     * and initHeader sets the card stack padding before stepCardStackView attaches the adapter and
     * layout manager.
     */
    @Override
    public void initView(View view) {
        presenter = new HomePresenter(this);
        initMemberInitialValue();
        initHeader();
        stepCardStackView();
    }

    @Override
    public void initData() {
    }

    /**
     * These registrations route pay results to onPaySucceed and masked-user events to
     * onMaskedUser; onDestroyView removes both.
     */
    @Override
    public void initListener() {
        OnPayObserver.registerPayResultTarget(this);
        OnPayObserver.registerMaskUserTarget(this);
    }

    /**
     * The first data load goes through the location permission flow, not straight to the server.
     */
    @Override
    public void onLazyLoad() {
        applyForPermissions();
    }

    /**
     * Clearing tvSemCount matters: showHasContent and showSearchingStatus show the sem container
     * only when that text is non-empty, so stale text would bring it back.
     */
    private void initMemberInitialValue() {
        isLoadingMore = false;
        isPerformCardAppeared = false;
        positionNextAppeared = 0;
        isFirstInit = true;
        mViewedIds = new ArrayList<>();
        remainViewNum = 10;
        tvSemCount.setText("");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored flag is checked later by the notification listener that onResume registers,
        // so pops stop appearing while this tab is hidden.
        this.isVisibleToUser = isVisibleToUser;
        if (getActivity() != null && isVisibleToUser && ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
            MessageInfoHolder.getInstance().showNotifyPop(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isVisibleToUser && ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
            MessageInfoHolder.getInstance().showNotifyPop(getActivity());
            // A new listener is installed on every qualifying resume. The field keeps the latest
            // one so that onDestroyView can remove exactly that listener.
            MessageInfoHolder.getInstance().setShowPopListener(showPopListener = new MessageInfoHolder.ShowPopLisenter() {
                @Override
                public void showPop(HashMap<String, CustomNotification> map, String key) {
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    // Visibility and the task-top check are tested again when the pop arrives,
                    // because it can arrive after the user has left this tab or opened another
                    // screen.
                    if (isVisibleToUser && ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
                        if (TextUtils.isEmpty(key)) {
                            return;
                        }
                        ActivitySkipUtils.showNotifyPop(getActivity(), map , key);
                    }
                }
            });
        }
    }

    private void initHeader() {
        headerView.setBackground(null);
        tvHeaderLeftTitle.setText("推荐");
        tvHeaderLeftTitle.setTextSize(24);
        tvHeaderLeftTitle.setTextColor(getResources().getColor(R.color.black20));
        ViewGroup.MarginLayoutParams res = (ViewGroup.MarginLayoutParams)tvHeaderLeftTitle.getLayoutParams();
        res.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        tvHeaderLeftTitle.setLayoutParams(res);
        tvHeaderLeftTitle.setOnClickListener(view -> {
        });

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
        // The real display size includes the system bars. For example, 2340x1080 gives 2.17 and a
        // 45 dp header, while 1920x1080 gives 1.78 and the dp_size_38 dimension.
        float ratio = size.y * 1.0f / size.x;
        ViewGroup.LayoutParams layoutParams = flHeaderContainer.getLayoutParams();
        int headerHeight;
        if (ratio >= 1.9f) {
            headerHeight = SizeUtil.dipTopx(getContext(), 45);
        } else {
            headerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_size_38);
        }
        layoutParams.height = headerHeight;
        flHeaderContainer.setLayoutParams(layoutParams);

        //空状态布局与卡片区域使用相同的内边距，顶部让出标题栏高度
        int paddingLeft = csvContent.getPaddingLeft();
        int paddingRight = csvContent.getPaddingRight();
        // The 6 dp extra bottom padding keeps the lowest card and the empty overlay clear of the
        // bottom edge by the same amount.
        int paddingBottom = csvContent.getPaddingBottom() + SizeUtil.dipTopx(getActivity(), 6);
        emptyRoot.setPadding(paddingLeft, headerHeight, paddingRight, paddingBottom);
        csvContent.setPadding(paddingLeft, headerHeight, paddingRight, paddingBottom);
    }

    private void initFilterView() {

    }

    private void showFilterPopup() {

    }

    /**
     * step 1:
     * The initialization state of the UI when entering the page by default.
     */
    private void stepCardStackView() {
        // The browse counters start at 0 here, and the promo containers stay hidden until a server
        // response asks for them. Clearing the balance tag matters because a non-null tag is what
        // makes a balance strip reappear.
        mHadBrowsedCount = 0;
        mFlashBrowsedCount = 0;
        callEnumValue = 0;
        llVideoMatchContainer.setVisibility(View.GONE);
        ctlSemContainer.setVisibility(View.GONE);
        ctlBalanceContainer.setVisibility(View.GONE);
        tvBalance.setTag(null);
        mFlashIndexArray = VideoConfig.getInstance().getVideoPopIndexes();
        initCardStackAdapter();
        initCardStackView();
    }

    /**
     * 初始化适配器
     * Initialize the adapter
     */
    private void initCardStackAdapter() {
        // The adapter starts empty; showHomeInfo fills it later with setNewData or addData.
        csvAdapter = new CardStackAdapter(null);
    }

    private void initCardStackView() {
        csvManager = new CardStackLayoutManager(getActivity(), this);
        // Two cards are laid out stacked from the bottom, each one 15 units lower and scaled by
        // 0.95. A drag must pass the 0.3 swipe threshold to count as a swipe, and it tilts at most
        // 10 degrees.
        csvManager.setStackFrom(StackFrom.Bottom);
        csvManager.setVisibleCount(2);
        csvManager.setTranslationInterval(15.0f);
        csvManager.setScaleInterval(0.95f);
        csvManager.setSwipeThreshold(0.3f);
        csvManager.setMaxDegree(10.0f);

        csvManager.setDirections(Direction.FREEDOM);
        csvManager.setCanScrollHorizontal(true);
        csvManager.setCanScrollVertical(true);
        // Automatic swipes must stay enabled because rewindCardStack drives rewind() from code.
        csvManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        csvManager.setOverlayInterpolator(new LinearInterpolator());
        csvContent.setLayoutManager(csvManager);
        onCardScrollListener = new OnCardScrollListener();
        csvContent.addOnScrollListener(onCardScrollListener);
        csvContent.setAdapter(csvAdapter);
        RecyclerView.ItemAnimator itemAnimator = csvContent.getItemAnimator();
        // With change animations off, the notifyItemChanged calls used on the top card rebind it
        // in place without a crossfade between old and new content.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // A tap on a card opens that user's home page only when logged in; otherwise the login
        // flow starts.
        csvAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (MyApplication.isUserLoggedin()) {
                HomeBean item = csvAdapter.getItem(position);
                if (item != null) {
                    String accountId = item.getAccountId();
                    UserHomePinActivity2.startOtherHomeAct(getActivity(), accountId, 1);
                }
            } else {
                showLoginPopWindow();
            }
        });
        // Only the chat icon is handled. Outside formal mode, and for non-VIP male users with a
        // known VIP status, chat opens directly.
        csvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HomeBean item = csvAdapter.getItem(position);
            int id = view.getId();
            if (item != null) {
                if (MyApplication.isUserLoggedin()) {
                    String wexinStatus = item.getWexinStatus();
                    String accountId = item.getAccountId();
                    if (id == R.id.iv_fg_home_chats) {
                        String vipStatus = csvAdapter.getVipStatus();
                        if (MyApplication.isOnlineFormal()) {
                            boolean isVip = NumberUtils.parseBoolean(vipStatus, false);
                            // Users with an empty VIP status, VIP users and female users open chat
                            // only when the card's lock value parses to 1, 2 or 4. An unparsable
                            // value counts as 1, and any other value does nothing.
                            if(TextUtils.isEmpty(vipStatus) || isVip || MyApplication.isUserFemale() ) {
                                int intLockStatus = NumberUtils.parseInt(item.getLock(), 1);
                                switch (intLockStatus) {
                                    case 1:
                                    case 2:
                                    case 4:
                                        new NimP2pIntentBuilder(this, accountId).setWeChatStatus(wexinStatus).setMsgChatFrom("home").startActivity();
                                        break;
                                }
                            } else {
                                new NimP2pIntentBuilder(this, accountId).setWeChatStatus(wexinStatus).setMsgChatFrom("home").startActivity();
                            }
                        } else {
                            new NimP2pIntentBuilder(this, accountId).setWeChatStatus(wexinStatus).setMsgChatFrom("home").startActivity();
                        }
                    }
                } else {
                    showLoginPopWindow();
                }
            }
        });
    }

    /**
     * 获取各种权限
     */
    private void applyForPermissions() {
        // loadFiles runs on every pass through this method, before and regardless of the location
        // checks.
        presenter.loadFiles(); // 加载文件

        if (PermissionUtils.isPermissionGranted(getActivity(), Constant.PERMISSION_LOCATIONS)) {
            //定位权限已授予
            Log.e("Homefragment","有位置权限");
            // Below Android P the list loads as soon as permission is granted. On P and above it
            // also needs location services turned on, except for logged-out users, who load
            // anyway.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                getHomeInfoFromServer(null, null);
            } else {
                if (DistanceUtils.isLocationEnabled(getActivity()) || !MyApplication.isUserLoggedin()) {
                    getHomeInfoFromServer(null, null);
                } else {
                    ctlReLocRoot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //定位权限未授予
            Log.e("Homefragment","没有位置权限");
            // The searching overlay covers the wait for the permission answer. Logged-out users
            // load whatever they answer, and logged-in users who refuse get the relocation prompt.
            showSearchingStatus(true);
            new RxPermissions(this)
                    .request(Constant.PERMISSION_LOCATIONS)
                    .subscribe(granted -> {
                        if (!MyApplication.isUserLoggedin()) {
                            getHomeInfoFromServer(null, null);
                        } else {
                            if (granted) {
                                // 权限已授予
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                    getHomeInfoFromServer(null, null);
                                } else {
                                    if (DistanceUtils.isLocationEnabled(getActivity())) {
                                        getHomeInfoFromServer(null, null);
                                    } else {
                                        ctlReLocRoot.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                ctlReLocRoot.setVisibility(View.VISIBLE);
                            }
                        }
                    });

        }
    }

    private void getHomeInfoFromServer(String lastId, String score) {
        // The overlay is chosen from the stack position. An empty list, or a top equal to the
        // count (every card swiped), hides the cards behind a full searching state; a top on the
        // last card keeps the cards visible under the overlay; other positions leave the overlay
        // alone.
        int curDataTopPosition = csvManager.getTopPosition();
        int curItemCount = csvManager.getItemCount();
        List<HomeBean> lists = csvAdapter.getData();
        if (lists.isEmpty() || curDataTopPosition == curItemCount) {
            //如果没有数据要显示
            showSearchingStatus(true);
        } else if (curDataTopPosition == (curItemCount - 1)) {
            //当前是最后一条Item
            showSearchingStatus(false);
        }

        //网络推荐数据
        getRecommendHomeInfo(lastId, score);

        // Only logged-in users report views and fetch membership. The empty first report is sent
        // once, while club-member and VIP status are requested again on every call.
        if (MyApplication.isUserLoggedin()) {
            if (isFirstInit) {
                markViewCardIds(null, -1);
                isFirstInit = false;
            }

            presenter.getIsClubMember();
            presenter.getVipStatus();
        }
    }

    /**
     * 获取推荐
     */
    private void getRecommendHomeInfo(String lastId, String score) {
        // Marks the pending response as a recommend request, so showHomeInfo will store a new
        // cursor from it.
        callEnumValue = 2;
        HashMap<String, String> homeMap = new HashMap<>();
        // The cursor is sent only as a pair. Without it, the cursor and the current flag part are
        // cleared, so the response is treated as the start of a fresh list.
        if(!TextUtils.isEmpty(lastId) && !TextUtils.isEmpty(score)) {
            homeMap.put("lastId", lastId);
            homeMap.put("score",score);
        } else {
            mLastId = null;
            mScore = null;
            mCurrentFlagPart = null;
        }
        // Coordinates come from the first of three sources that has them: the live location
        // holder, then a one-shot location fix when the stored application longitude is empty,
        // then the stored application coordinates as strings.
        if (LBSLocationType.getInstance().isLocationAvailable()) {
            double longitude = LBSLocationType.getInstance().getLongitude();
            double latitude = LBSLocationType.getInstance().getLatitude();
            homeMap.put("longitude", String.valueOf(longitude));
            homeMap.put("latitude", String.valueOf(latitude));
            Log.e("Homefragment","带地址去请求数据");
            presenter.getHomeInfo(homeMap);
        } else if (TextUtils.isEmpty(MyApplication.getLongitude())) {
            Log.e("Homefragment","地址暂时为空");
            // While the one-shot fix is pending, the error overlay with a retry button (tag null,
            // so it retries with the current cursor) is shown, and the promo strips are hidden.
            emptyRoot.setVisibility(View.VISIBLE);
            ctlReLocRoot.setVisibility(View.GONE);
            ivEmptyImg.setVisibility(View.VISIBLE);
            tvEmptyBtn.setVisibility(View.VISIBLE);
            tvEmptyBtn.setTag(null);
            tvEmptyTxt.setText("无法获取位置信息，请重试");
            searchAnimView.setVisibility(View.INVISIBLE);
            llVideoMatchContainer.setVisibility(View.GONE);
            ctlSemContainer.setVisibility(View.GONE);
            ctlBalanceContainer.setVisibility(View.GONE);

            //定位一次
            updateOneLocation(new BDAbstractLocationListener() {
                @Override
                public void onConnectHotSpotMessage(String s, int i) {
                    super.onConnectHotSpotMessage(s, i);
                }

                @Override
                public void onLocDiagnosticMessage(int i, int i1, String s) {
                    super.onLocDiagnosticMessage(i, i1, s);
                }

                @Override
                public void onReceiveLocation(BDLocation location) {
                    //Receive Location
                    if (!isAdded()) {
                        return;
                    }
                    if (location == null) {
                        Log.e("Homefragment","地址为空");
                        emptyRoot.setVisibility(View.VISIBLE);
                        ctlReLocRoot.setVisibility(View.GONE);
                        ivEmptyImg.setVisibility(View.VISIBLE);
                        tvEmptyBtn.setVisibility(View.VISIBLE);
                        tvEmptyBtn.setTag(null);
                        tvEmptyTxt.setText("无法获取位置信息，请重试");
                        searchAnimView.setVisibility(View.INVISIBLE);
                        llVideoMatchContainer.setVisibility(View.GONE);
                        ctlSemContainer.setVisibility(View.GONE);
                        ctlBalanceContainer.setVisibility(View.GONE);
                    } else {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        // Storing the fix in the location holder makes later requests take the
                        // first branch without another fix; the request reuses homeMap, so any
                        // cursor already put in it is kept.
                        LBSLocationType.getInstance().setLongitude(longitude);
                        LBSLocationType.getInstance().setLatitude(latitude);

                        homeMap.put("longitude", String.valueOf(longitude));
                        homeMap.put("latitude", String.valueOf(latitude));
                        Log.e("Homefragment","带地址去请求数据");
                        presenter.getHomeInfo(homeMap);
                    }
                }
            });
        } else {
            String longitude = MyApplication.getLongitude();
            String latitude = MyApplication.getLatitude();
            homeMap.put("longitude", longitude);
            homeMap.put("latitude", latitude);
            Log.e("Homefragment","带地址去请求数据");
            presenter.getHomeInfo(homeMap);
        }
    }

    private void showLoginPopWindow() {
        new OnePassUtil(getActivity()).onePass();
    }

    /**
     * Returns null before the adapter exists; otherwise whatever VIP status string was last stored
     * on the adapter, which may be empty.
     */
    public String getVipStatus(){
        if(csvAdapter != null) {
            return csvAdapter.getVipStatus();
        }
        return null;
    }

    /**
     * Acts only while the relocation prompt is showing. It reloads from the first page once
     * permission is granted and, on Android P and above, location services are on; otherwise the
     * prompt stays.
     */
    public void updatePermissionStatus() {
        if (isDetached()) {
            return;
        }
        if (ctlReLocRoot != null && ctlReLocRoot.getVisibility() == View.VISIBLE) {
            if (PermissionUtils.isPermissionGranted(getActivity(), Constant.PERMISSION_LOCATIONS)) {
                // 权限已授予
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    getHomeInfoFromServer(null, null);
                } else {
                    if (DistanceUtils.isLocationEnabled(getActivity())) {
                        getHomeInfoFromServer(null, null);
                    }
                }
            }
        }
    }

    public void showChatAnimGuidePop() {
        //1.要显示item 不为 0
        if (csvAdapter.getData().isEmpty()) {
            return;
        }
        //2.滑动状态为0
        if (csvContent.getScrollState() != 0) {
            return;
        }

        csvManager.getTopPosition();
    }

    private void showClubPopWindow(ActivatePopBean activatePopBean, boolean isFirstIn) {
        boolean isAudit = MyApplication.isOnlineFormal();
        // Nothing is shown outside formal mode. On first entry the popup is posted 100 ms later on
        // the card view instead of being shown at once.
        if (isAudit) {
            if (isFirstIn) {
                csvContent.postDelayed(() -> new ClubPopupWindowNew(getActivity(), activatePopBean).showPopupWindow(), 100);
            } else {
                new ClubPopupWindowNew(getActivity(), activatePopBean).showPopupWindow();
            }
        }
    }

    @OnClick(R.id.tv_reloca_btn)
    public void doRequestLocationPermiss(View view) {
        if (PermissionUtils.isPermissionGranted(getActivity(), Constant.PERMISSION_LOCATIONS)) {
            // 权限已授予
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (DistanceUtils.isLocationEnabled(getActivity())) {
                    getHomeInfoFromServer(null, null);
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 48 returns to onActivityResult, which runs the permission flow
                    // again.
                    startActivityForResult(intent, 48);
                }
            } else {
                getHomeInfoFromServer(null, null);
            }
        } else {
            // Without permission the app's details settings page is opened so the user can grant
            // it there. It returns with the same request code 48 and so runs the permission flow
            // again.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 48);
        }
    }

    /**
     * Logged-out users are sent to login. Type 1 needs the stored visit right or audit mode:
     * inside MainActivity the sem URL is tried first, and the message tab opens only when the URL
     * is not handled. Without the right, the visit purchase popup opens. Type 2 opens the wallet,
     * and other types do nothing.
     */
    @OnClick(2131296647)
    public void dealSEMInfo(View view){
        if(MyApplication.isUserLoggedin()) {
            if (mSemType == 1) {
                if(SPUtils.getInstance().getBoolean("key_login_visit_other_right") || MyApplication.isOnLineAudit()) {
                    if (getActivity() instanceof MainActivity) {
                        if (!ActivitySkipUtils.onInterceptUrl(getActivity(), semGotoUrl, false)) {
                            ((MainActivity) getActivity()).displayMsgTab(1, false);
                        }
                    }
                } else {
                    BuyVisitPGPopup visitPGPopup = new BuyVisitPGPopup(getActivity());
                    visitPGPopup.showPopupWindow();
                }
            } else if (mSemType == 2) {
                startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        } else {
            showLoginPopWindow();
        }
    }

    @OnClick(2131296646)
    public void doViewWallet () {
        // An empty sem URL falls back to the wallet opened on its coupon tag; any other value is
        // passed to the URL handler.
        if (TextUtils.isEmpty(semGotoUrl)) {
            Intent intent = new Intent(getActivity(), WalletActivity.class);
            intent.putExtra("tag", "coupon");
            startActivity(intent);
        } else {
            ActivitySkipUtils.onInterceptUrl(getActivity(), semGotoUrl, false);
        }
    }

    @OnClick(R.id.ll_fg_home_video_match_container)
    public void dealVideoMatchInfo(View view) {
        if (MyApplication.isUserLoggedin()) {
            // An empty or unparsable VIP status counts as not bought when choosing the match popup
            // variant.
            boolean isBuy = NumberUtils.parseBoolean(csvAdapter.getVipStatus(), false);
            new MatchChatPopup(getActivity(), isBuy).showPopupWindow();
        } else {
            showLoginPopWindow();
        }
    }

    @OnClick(R.id.tv_item_card_error_btn)
    public void doRepeatConnectToServer(View view) {
        // A null tag comes from the error and searching states and retries with the current
        // cursor. Tag 1 comes only from showPartlyNoDataStatus and moves on to the held-back next
        // part.
        if (tvEmptyBtn.getTag() == null) {
            isLoadingMore = false;
            getHomeInfoFromServer(mLastId, mScore);
        } else {
            if (mNextPartList != null && !mNextPartList.isEmpty()) {
                //切换到缓存的下一部分数据
                mCurrentFlagPart = mNextFlagPart;
                // The cached rows replace the finished part. The flag advances, and the cursor is
                // rebuilt from the last cached row so the next load-more continues after it.
                showHasContent();
                csvAdapter.setNewData(mNextPartList);
                mLastId = mNextPartList.get(mNextPartList.size() - 1).getAccountId();
                mScore = mNextPartList.get(mNextPartList.size() - 1).getScore();
            } else {
                // With no cached rows, the flag part is cleared so the next response is adopted as
                // a new part.
                isLoadingMore = false;
                mCurrentFlagPart = null;
                getHomeInfoFromServer(mLastId, mScore);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 104, cards already on screen from a recommend request are only rebound,
        // asking for location first if needed. Otherwise the whole permission and load flow runs
        // again with isLoadingMore reset, so the response replaces the data.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (!csvAdapter.getData().isEmpty() && callEnumValue == 2) {
                if (PermissionUtils.isPermissionGranted(getActivity(), Constant.PERMISSION_LOCATIONS)) {
                    updateCardStatus(true);
                } else {
                    ctlReLocRoot.setVisibility(View.VISIBLE);
                    new RxPermissions(this)
                            .request(Constant.PERMISSION_LOCATIONS)
                            .subscribe(granted -> {
                                if (granted) {
                                    ctlReLocRoot.setVisibility(View.GONE);
                                    updateCardStatus(true);
                                } else {
                                    ctlReLocRoot.setVisibility(View.VISIBLE);
                                }
                            });
                }
            } else {
                isLoadingMore = false;
                applyForPermissions();
            }
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            // For request 106, a successful result closes the real-verify popup if one is open.
            if (realVerifyPop != null) {
                realVerifyPop.dismiss();
            }
        } else if (requestCode == 108) {
            int topPosition = csvManager.getTopPosition();
            HomeBean item = csvAdapter.getItem(topPosition);
        } else if (requestCode == 48) {
            // Request 48 comes from the settings screens opened by doRequestLocationPermiss and
            // reruns the permission flow whatever the result code is.
            applyForPermissions();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Besides unsubscribing and unregistering, the heart runnable is cancelled so that it does
        // not post again after the views are gone.
        presenter.unSubscribe();
        OnPayObserver.unRegisterPayResultTarget(this);
        OnPayObserver.unRegisterMaskUserTarget(this);
        MessageInfoHolder.getInstance().removeShowPopListener(showPopListener);
        if (csvContent != null && onCardScrollListener != null) {
            csvContent.removeOnScrollListener(onCardScrollListener);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(flyHeartRunnable);
        }
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public void onCardSwiped(Direction direction) {
        // Both counters are capped so that repeated increments cannot wrap around to negative
        // values.
        if (mHadBrowsedCount < Integer.MAX_VALUE) {
            mHadBrowsedCount++;
        }
        if (isFlashChatTime) {
            if (mFlashBrowsedCount < Integer.MAX_VALUE) {
                mFlashBrowsedCount ++;
            }
        }

        // After a swipe, top is the index of the new top card, so the swiped card is at top - 1.
        int top = csvManager.getTopPosition();
        int count = csvAdapter.getItemCount();
        Log.d("TAGG", "onCardSwiped.BrowsedCount=" +  mHadBrowsedCount );
        if (MyApplication.isUserLoggedin()) {
            markViewCardIds(direction, top);

            // For example, with 20 cards, swiping card 18 (index 18) makes top 19, equal to count
            // - 1. The next page is requested while the last card is still showing, using the
            // cursor from the current page.
            if(top == (count - 1)) {  //恰好到了每页最后一张
                isLoadingMore = true;
                getHomeInfoFromServer(mLastId, mScore);
            } else if (top == count) {
                if (emptyRoot.getVisibility() == View.VISIBLE) {
                    if(ivEmptyImg.getVisibility() == View.VISIBLE) {
                        //卡片已全部滑完，显示空状态
                        csvContent.setVisibility(View.INVISIBLE);
                        String descTxt = tvEmptyTxt.getText().toString();
                        if (TextUtils.isEmpty(descTxt)) {
                            tvEmptyTxt.setText(R.string.empty_nothing);
                        }
                        tvEmptyBtn.setVisibility(View.VISIBLE);
                    }
                } else if (count == 1 && remainViewNum > 1) {
                    //只有一张且仍可浏览时重新请求数据
                    getHomeInfoFromServer(null, null);
                }
            }

            String vipStatus = csvAdapter.getVipStatus();
            // An empty VIP status counts as VIP here; a non-empty one is parsed, and an unparsable
            // value counts as not VIP.
            boolean isBuyVip = true;
            if (!TextUtils.isEmpty(vipStatus)) {
                isBuyVip = NumberUtils.parseBoolean(vipStatus, false);
            }
            boolean isNeedFlashChatPop = MyApplication.isShouldShowFlashChat(isBuyVip);
            if (isNeedFlashChatPop && isFlashChatTime) {
                //浏览数达到配置的位置时进入光速聊
                int index = 0;
                // For example, with indexes {5, 15}, the fifth and fifteenth swipes during flash
                // time open the flash chat screen. The early return skips nothing else, since this
                // is the last step.
                while(index < mFlashIndexArray.length) {
                    if (mFlashBrowsedCount == mFlashIndexArray[index]) {
                        FlashChatActivity.startFlashChatAct(this);
                        return;
                    }
                    index ++;
                }
            }

        } else {
            //未登录浏览达到上限时回退并弹登录弹窗
            if (mHadBrowsedCount >= mVisitorLimitCount) {
                // Below the limit, setNoMoreDataShowing acts only when the swipe consumed the last
                // card.
                rewindCardStack(direction,1);
            } else {
                setNoMoreDataShowing();
            }

            if (top >= count) {
                setNoMoreDataShowing();
            }
        }
    }

    private void setNoMoreDataShowing() {
        // Shows the no-more-data state only when the top has passed the last card (top equals
        // count); any other position leaves the view as it is.
        int top = csvManager.getTopPosition();
        int count = csvAdapter.getItemCount();
        if (top == count) {
            //已没有可显示的卡片
            csvContent.setVisibility(View.INVISIBLE);
            showEmptyStatus(R.string.no_more_data);
        }
    }

    /**
     * Joins the pending ids with commas and drops the trailing comma, so ["a", "b"] becomes "a,b"
     * and an empty list gives "".
     */
    private String getViewAccountIdsStr() {
        StringBuilder strFormat = new StringBuilder();
        for (String id : mViewedIds) {
            strFormat.append(id);
            strFormat.append(",");
        }
        if (strFormat.length() > 0) {
            strFormat.deleteCharAt(strFormat.length() - 1);
        }
        return  strFormat.toString();
    }

    //上报已浏览的卡片
    private void markViewCardIds(final Direction direction, int top) {
        // In audit mode nothing is reported, so remainViewNum stays at its current value and no
        // limit rewinds come from responses.
        if(MyApplication.isOnLineAudit()) {
            //上架不上报浏览
            return;
        }
        HashMap<String, String> params = null;
        // A negative top marks the initial report: an empty id list plus the stored login ids,
        // with nothing read from the adapter.
        if (top < 0) {
            params = new HashMap<>();
            params.put("viewAccountIds","");
            String accountId = SPUtils.getInstance().getString("key_login_accountId");
            String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                params.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
        } else {
            // The card at top - 1 is the one just swiped.
            HomeBean model = csvAdapter.getItem(top - 1);
            if (model != null) {
                String accountId = model.getAccountId();
                params = new HashMap<>();
                // With more than 6 views left, ids are batched. Up to 5 distinct ids are
                // collected, then sent joined and cleared. For example, swipes on a, b, c, d, e
                // send "a,b,c,d,e" on the fifth swipe. With 1 to 6 left, each id is sent at once,
                // together with any ids still batched. With 0 or less, no id is sent and the card
                // is rewound.
                if (remainViewNum > 6) {
                    if (mViewedIds.size() < 5 && !mViewedIds.contains(accountId)) {
                        mViewedIds.add(accountId);
                    }
                    if (mViewedIds.size() >= 5) {
                        params.put("viewAccountIds", getViewAccountIdsStr());
                        mViewedIds.clear();
                    }
                }  else {
                    if (remainViewNum > 0) {
                        if (!mViewedIds.contains(accountId)) {
                            mViewedIds.add(accountId);
                        }
                        params.put("viewAccountIds", getViewAccountIdsStr());
                        mViewedIds.clear();
                    } else {
                        // With no views left, the swipe is undone at once with the limit toast,
                        // and the club popup follows when it is needed.
                        rewindCardStack(direction, 3);
                        if (MyApplication.isNeedClub()){
                            new ClubPopupWindowNew(getActivity(), null).showPopupWindow();
                        }
                    }
                }

                // The stored login ids are added to every non-null map. Whenever they exist, the
                // request is sent after each swipe even while the batch is still filling and
                // carries no viewAccountIds, and its response still refreshes remainViewNum.
                String accountId1 = SPUtils.getInstance().getString("key_login_accountId");
                String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(accountId1)) {
                    params.put("accountId", accountId1);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    params.put("sessionId", sessionId);
                }
            }
        }
        RequestBody requestBody = ApiModel.getRequestBody(params);
        // The request runs on the io scheduler and the result is handled on the main thread;
        // errors are dropped, so a failed report leaves remainViewNum as it was.
        if (params != null && !params.isEmpty()) {
            ApiModel.getInstance().markViewOtherInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<ResultResponse<OtherViewDtoBean>>() {
                @Override
                public void onNext(ResultResponse<OtherViewDtoBean> result) {
                    dealMarkOtherIdRes(direction, result.code, result.msg, result.data);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private void dealMarkOtherIdRes(Direction direction, int code, String msg, OtherViewDtoBean other) {
        if (MyApplication.isOnLineAudit()) {
            //上架不弹弹窗
            return;
        }

        if (!isDetached()) {
            if (getActivity() instanceof MainActivity) {
                // The previous count is kept so that code 100 can detect the step from having
                // views left to having none.
                int previousRemainNum = remainViewNum;
                if (other != null) {
                    // A missing or unparsable leftNum resets the count to 10, which puts reporting
                    // back into batch mode.
                    remainViewNum = NumberUtils.parseInt(other.getLeftNum(), 10);
                }
                // Rewinds and popups happen only while MainActivity is resumed; the count above is
                // updated either way.
                if (((MainActivity)getActivity()).isActResumed()) {
                    if (code == 100) {
                        // The rewind happens only on the transition. For example, going from 1
                        // left to 0 rewinds once; a later 0 after 0 does not, because
                        // markViewCardIds already rewinds when the count is 0 or less.
                        if (remainViewNum <= 0 && previousRemainNum > 0) {
                            rewindCardStack(direction, 3);
                        }
                    } else if(code == 113){
                        rewindCardStack(direction, 4);
                        String[] coinUseStrArr = getResources().getStringArray(R.array.CoinUseType);
                        String coinUseType = coinUseStrArr[3];
                    } else if(code == 116){
                        rewindCardStack(direction, 4);
                        ToastUtils.showRoundRectToast(msg);
                    } else if (code == 213 || code == 216) {
                        rewindCardStack(direction, 4);
                        if (code == 216) {
                            ToastUtils.showRoundRectToast(msg);
                        }
                        String coinUseType = getResources().getStringArray(R.array.CoinUseType)[3];
                        buyVipPop = new BuyVipPopupWindow(getActivity(), coinUseType);
                        buyVipPop.showPopupWindow();
                    } else {
                        // Codes 102 and 103 also undo the swipe; every other unmatched code goes
                        // only to the shared service-exception handler.
                        if (code == 103 || code ==102) {
                            rewindCardStack(direction, 4);
                        }
                        ExceptionUtils.serviceException(code, msg,false);
                    }
                }
            }
        }
    }

    @Override
    public void onCardRewound() {
        // Both counters stop at 0. Outside flash time the flash count is forced back to 0, so it
        // counts only swipes made during flash time.
        if (mHadBrowsedCount > 0) {
            mHadBrowsedCount--;
        } else {
            mHadBrowsedCount = 0;
        }
        if (isFlashChatTime) {
            if (mFlashBrowsedCount > 0) {
                mFlashBrowsedCount--;
            } else {
                mFlashBrowsedCount = 0;
            }
        } else {
            mFlashBrowsedCount = 0;
        }

        Log.d("TAGG", "onCardRewound");
    }

    @Override
    public void onCardCanceled() {
    }

    @Override
    public void onCardAppeared(View view, int position) {
        // The overlay is kept visible behind the stack while the top card is the last one or
        // beyond, so the searching or empty state is already in place when it is swiped. Earlier
        // positions hide it.
        if (csvManager.getTopPosition() >= csvAdapter.getItemCount() - 1) {
            if (emptyRoot.getVisibility() != View.VISIBLE) {
                emptyRoot.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyRoot.getVisibility() == View.VISIBLE) {
                emptyRoot.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCardDisappeared(View view, int position) {
        Log.d("TAGG", "onCardDisappeared");
        // Records which index should be on top next, for OnCardScrollListener to check once
        // scrolling settles.
        positionNextAppeared = position + 1;
        isPerformCardAppeared = true;
    }

    //rewindSource 1：未登录；2：非VIP；3：浏览数量已达上限；4：上报浏览返回错误
    private void rewindCardStack(final Direction direction, final int rewindSource) {
        // A null direction means there is no swipe to undo, as with the initial report; no prompt
        // is shown either.
        if (direction == null) {
            return;
        }
        if (rewindSource == 2) {
            // Outside formal mode, source 2 shows the no-more-data state and does not rewind or
            // prompt.
            if (!MyApplication.isOnlineFormal()) {
                setNoMoreDataShowing();
                return;
            }
        }
        // Delayed by 100 ms so the swipe can settle. The rewind runs only with a card behind the
        // top, at top > 0, and while the list is neither laying out nor animating. The prompt for
        // the source runs even when the rewind is skipped.
        csvContent.postDelayed(() -> {
            int top = csvManager.getTopPosition();
            //不在计算布局或动画时才回退
            boolean notComputeLayout = !csvContent.isComputingLayout();
            boolean notAnimating = !csvContent.isAnimating();
            if (top > 0 && notComputeLayout && notAnimating) {
                RewindAnimationSetting anSetting = new RewindAnimationSetting.Builder()
                        .setDirection(direction)
                        .setDuration(Duration.Normal.duration)
                        .setInterpolator(new DecelerateInterpolator())
                        .build();
                csvManager.setRewindAnimationSetting(anSetting);
                csvContent.rewind();
            }
            dealRewindWhat(rewindSource);
        },100);
    }

    private void dealRewindWhat(int rewindSource) {
        // Source 1 starts login, source 2 shows the non-VIP hint and source 3 shows the limit
        // toast. Source 4, and any other value, only rewinds.
        if (rewindSource == 1) {
            showLoginPopWindow();
        } else if (rewindSource == 2) {
            NoVipHintPopup noVipHintPopup = new NoVipHintPopup(getActivity(), false);
            noVipHintPopup.showPopupWindow();
        } else if(rewindSource == 3) {
            ToastUtils.showRoundRectToast("浏览数量已达上限");
        }
    }

    @Override
    public void showHomeInfo(int code, String msg, HomeDataBean homeData) {
        if (homeData != null) {
            List<HomeBean> rows = homeData.getHomeDtoList();
            boolean isFirstCity = NumberUtils.parseBoolean(homeData.getFirstCity(), false);
            // Kept for every response, including error codes, so that the flag comparison on the
            // next success sees the latest server flag.
            mNextFlagPart = homeData.getFlag();

            isFlashChatTime = NumberUtils.parseBoolean(homeData.getInFlashChatTime());
            // When flash time ends, the flash count is reset and the video match strip is hidden
            // and stopped.
            if (!isFlashChatTime) {
                mFlashBrowsedCount = 0;
                flVideoMatch.stopLooperAvatar();
                llVideoMatchContainer.setVisibility(View.GONE);
            }

            boolean isEmptyRows = false;
            if (rows == null || rows.isEmpty()) {
                isEmptyRows = true;
            }
            if (code == 100) {
                // Barrage and sem info are fetched only for first-page or refresh loads that
                // returned rows, not for load-more pages.
                if (!isEmptyRows && !isLoadingMore) {
                    //获取弹幕滚动数据
                    presenter.getBarrageInfo();

                    //获取sem数据
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("type", "1");
                    presenter.getSemInfoVo(hashMap);
                }

                // Empty rows mean nothing to show when the adapter is empty, and the end of the
                // list when it already holds cards.
                if (isEmptyRows) {
                    //后台返回数据为空[]
                    if (csvAdapter.getData().isEmpty()) {
                        // 初始访问数据为空
                        showEmptyStatus(R.string.empty_nothing);
                    } else {
                        //没有更多数据了
                        showEmptyStatus(R.string.no_more_data);
                    }
                } else {
                    //显示有数据
                    showHasContent();

                    if (!MyApplication.isUserLoggedin()) {
                        // Logged-out users always get the page as a full replacement, and the
                        // cursor fields are left unchanged.
                        csvAdapter.setNewData(rows);//离线状态
                    } else {
                        int type = 0; //0:给列表后面累加数据; 1:缓存数据，显示部分无数据状态
                        if (isLoadingMore) {
                            //当前是加载更多状态,就在原有list->加载
                            if (!TextUtils.isEmpty(mCurrentFlagPart) && !TextUtils.isEmpty(mNextFlagPart)) {
                                if (TextUtils.equals(mCurrentFlagPart, mNextFlagPart)) {
                                    //需要累加数据
                                    csvAdapter.addData(rows);
                                    type = 0;
                                } else {
                                    if(isFirstCity) {
                                        //不累加，缓存到变量里面，显示已查看完当前部分
                                        mNextPartList = rows;
                                        showPartlyNoDataStatus();
                                        type = 1;
                                    } else {
                                        mCurrentFlagPart =  mNextFlagPart;
                                        //累加数据
                                        csvAdapter.addData(rows);
                                    }
                                }
                            } else {
                                if(!TextUtils.isEmpty(mNextFlagPart)) {
                                    mCurrentFlagPart = mNextFlagPart;
                                }
                                //累加数据
                                csvAdapter.addData(rows);
                            }
                        } else {
                            //非加载更多,要重新装载数据
                            mCurrentFlagPart = mNextFlagPart;
                            csvAdapter.setNewData(rows);
                        }

                        // After an append or replace from a recommend request, the cursor points
                        // at the last returned row. After holding rows back, it is cleared;
                        // doRepeatConnectToServer rebuilds it from the cached rows.
                        if (type == 0 && callEnumValue == 2) {
                            mLastId =  rows.get(rows.size() - 1).getAccountId();
                            mScore = rows.get(rows.size() - 1).getScore();
                        } else {
                            mLastId = null;
                            mScore = null;
                        }
                    }
                }

                // The stored key defaults to true, so the guide is allowed until it is stored as
                // false. It also needs cards, a visible stack, callEnumValue equal to 1 and a
                // live, attached MainActivity; a guide already open is dismissed first.
                boolean isShowedGuide = SPUtils.getInstance().getBoolean("key_card_first_guide_show", true);
                if (!csvAdapter.getData().isEmpty() && csvContent.getVisibility() == View.VISIBLE && isShowedGuide && (callEnumValue == 1)) {
                    if (getActivity() instanceof MainActivity) {
                        MainActivity guideMainActivity = (MainActivity) getActivity();
                        if (!guideMainActivity.isDestroyed() && isAdded()) {
                            if (guidePopup != null) {
                                guidePopup.dismiss();
                            }
                            guidePopup = new CardGuidePopup(guideMainActivity);
                            guidePopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    // A literal backslash followed by n in the server message becomes a real line
                    // break before the message is shown.
                    msg = msg.replace("\\n", "\n");
                }

                // Code 111 shows the relocation prompt and hides the promo strips; any other
                // failure code shows the message in the empty state.
                if (code == 111) {
                    ctlReLocRoot.setVisibility( View.VISIBLE);
                    llVideoMatchContainer.setVisibility(View.GONE);
                    ctlSemContainer.setVisibility(View.GONE);
                    ctlBalanceContainer.setVisibility(View.GONE);
                } else {
                    showEmptyStatus(msg);
                }
            }
        } else {
            // A null body shows the server error state whatever the code was.
            showEmptyStatus(R.string.server_error);
        }
    }

    /**
     * Hides the overlay and resets its button tag to null, so a later tap retries the request
     * instead of switching parts.
     */
    private void showHasContent() {
        csvContent.setVisibility(View.VISIBLE);
        emptyRoot.setVisibility(View.INVISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);

        searchAnimView.setVisibility(View.INVISIBLE);
        ivEmptyImg.setVisibility(View.INVISIBLE);
        tvEmptyTxt.setText("");
        tvEmptyBtn.setVisibility(View.GONE);
        tvEmptyBtn.setTag(null);

        // The video match strip comes back only during flash time, with images loaded and the
        // avatars still rotating.
        if (isFlashChatTime && !flVideoMatch.isEmptyImages() && flVideoMatch.isRotateRunning()) {
            if (llVideoMatchContainer.getVisibility() != View.VISIBLE) {
                llVideoMatchContainer.setVisibility(View.VISIBLE);
            }
        }

        // At most one promo strip is restored: the sem container when its count text is set,
        // otherwise the balance strip when a balance is stored in the tag.
        if (!TextUtils.isEmpty(tvSemCount.getText()) && ctlSemContainer.getVisibility() != View.VISIBLE) {
            ctlSemContainer.setVisibility(View.VISIBLE);
        } else if (tvBalance.getTag() != null && ctlBalanceContainer.getVisibility() != View.VISIBLE) {
            ctlBalanceContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchingStatus(boolean isFirstQuit) {
        // True hides the cards and every promo strip. False keeps the cards visible under the
        // overlay and restores the strips the same way showHasContent does.
        if (isFirstQuit) {
            csvContent.setVisibility(View.INVISIBLE);
            llVideoMatchContainer.setVisibility(View.GONE);
            ctlSemContainer.setVisibility(View.GONE);
            ctlBalanceContainer.setVisibility(View.GONE);
        } else {
            if (isFlashChatTime && ! flVideoMatch.isEmptyImages() && llVideoMatchContainer.getVisibility() != View.VISIBLE) {
                llVideoMatchContainer.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(tvSemCount.getText()) && ctlSemContainer.getVisibility() != View.VISIBLE) {
                ctlSemContainer.setVisibility(View.VISIBLE);
            } else if (tvBalance.getTag() != null && ctlBalanceContainer.getVisibility() != View.VISIBLE) {
                ctlBalanceContainer.setVisibility(View.VISIBLE);
            }
            csvContent.setVisibility(View.VISIBLE);
        }

        // In both cases the overlay shows the search animation and the loading text with no
        // button, and the tag is cleared.
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);

        searchAnimView.setVisibility(View.VISIBLE);
        ivEmptyImg.setVisibility(View.INVISIBLE);
        tvEmptyBtn.setVisibility(View.GONE);
        tvEmptyBtn.setTag(null);
        tvEmptyTxt.setText(R.string.forced_loading);
    }

    private void showEmptyStatus(int strId) {
        showEmptyStatus(getString(strId));
    }

    /**
     * The retry button gets tag null, so a tap re-requests with the current cursor. The promo
     * strips are hidden.
     */
    private void showEmptyStatus(CharSequence text) {
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);

        llVideoMatchContainer.setVisibility(View.GONE);
        ctlSemContainer.setVisibility(View.GONE);
        ctlBalanceContainer.setVisibility(View.GONE);

        tvEmptyTxt.setText(text);
        ivEmptyImg.setImageResource(R.mipmap.ic_home_card_load_failed);
        tvEmptyBtn.setText(R.string.card_update);
        tvEmptyBtn.setTag(null);
        tvEmptyBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black33));
        tvEmptyBtn.setBackgroundResource(R.drawable.card_error_btn_back_shape);

        // The failure icon is centred on the search animation's bounds, 30% of the container wide
        // and square, with the text at 0.48 and the 3:1 button at 0.7 vertical bias.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(ctlEmptyContainer);
        constraintSet.setVisibility(R.id.search_item_card_error, View.INVISIBLE);
        constraintSet.setVisibility(R.id.iv_item_card_error_icon, View.VISIBLE);
        constraintSet.setVisibility(R.id.tv_item_card_error_btn, View.VISIBLE);

        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.START, R.id.search_item_card_error, ConstraintSet.START);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.END, R.id.search_item_card_error, ConstraintSet.END);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.TOP, R.id.search_item_card_error, ConstraintSet.TOP);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.BOTTOM, R.id.search_item_card_error, ConstraintSet.BOTTOM);
        constraintSet.setVerticalBias(R.id.iv_item_card_error_icon, 0.5f);
        constraintSet.setHorizontalBias(R.id.iv_item_card_error_icon, 0.5f);
        constraintSet.constrainPercentWidth(R.id.iv_item_card_error_icon, 0.3f);
        constraintSet.setDimensionRatio(R.id.iv_item_card_error_icon, "1:1");
        constraintSet.setVerticalBias(R.id.tv_item_card_error_desc, 0.48f);
        constraintSet.setDimensionRatio(R.id.tv_item_card_error_btn, "3:1");
        constraintSet.setVerticalBias(R.id.tv_item_card_error_btn, 0.7f);

        constraintSet.applyTo(ctlEmptyContainer);
    }

    /**
     * Tag 1 on the button is what makes doRepeatConnectToServer switch to mNextPartList instead of
     * re-requesting.
     */
    private void showPartlyNoDataStatus() {
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);

        llVideoMatchContainer.setVisibility(View.GONE);
        ctlSemContainer.setVisibility(View.GONE);
        ctlBalanceContainer.setVisibility(View.GONE);

        tvEmptyTxt.setText(R.string.no_more_partly_data_desc);
        ivEmptyImg.setImageResource(R.mipmap.ic_card_empty_data);
        tvEmptyBtn.setText(R.string.agreement);
        tvEmptyBtn.setTag(1);
        tvEmptyBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black33));
        tvEmptyBtn.setBackgroundResource(R.drawable.btn_login_corner_selector);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(ctlEmptyContainer);
        constraintSet.setVisibility(R.id.search_item_card_error, View.INVISIBLE);
        constraintSet.setVisibility(R.id.iv_item_card_error_icon, View.VISIBLE);
        constraintSet.setVisibility(R.id.tv_item_card_error_btn, View.VISIBLE);

        // Here the illustration is anchored to the parent, not the search view: 87% wide at
        // 492:362 near the top at 0.1 bias, with the text and the 5:1 button pushed lower.
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.setVerticalBias(R.id.iv_item_card_error_icon, 0.1f);
        constraintSet.setHorizontalBias(R.id.iv_item_card_error_icon, 0.5f);
        constraintSet.constrainPercentWidth(R.id.iv_item_card_error_icon, 0.87f);
        constraintSet.setDimensionRatio(R.id.iv_item_card_error_icon, "492:362");

        constraintSet.setVerticalBias(R.id.tv_item_card_error_desc, 0.58f);
        constraintSet.setDimensionRatio(R.id.tv_item_card_error_btn, "5:1");
        constraintSet.setVerticalBias(R.id.tv_item_card_error_btn, 0.82f);
        constraintSet.applyTo(ctlEmptyContainer);
    }

    @Override
    public void failedShowHomeInfo(Throwable e) {
        // Errors that ExceptionUtils maps to code 1002 show the network error text; every other
        // failure shows the server error text.
        if (ExceptionUtils.handleException(e, false).getCode() == 1002) {
            showEmptyStatus(R.string.net_error);
        } else {
            showEmptyStatus(R.string.server_error);
        }
    }

    @Override
    public void showClubMemberRes(int code, String tag) {
        // The parsed flag is cached as a string under the club key, which retrievePopVipCondition
        // and updateCardStatus read later; an empty tag or non-100 code stores nothing.
        if (code == 100 && !TextUtils.isEmpty(tag)) {
            boolean isClubMember = NumberUtils.parseBoolean(tag, false);
            SPUtils.getInstance().put(Constant.getSpClubKey(), String.valueOf(isClubMember));
            checkRealAuthAble(tag, true);
        }
    }

    private void checkRealAuthAble(String tag, boolean isPop) {
        boolean isClubMember = NumberUtils.parseBoolean(tag, false);
        // Members first see the flash hint when it is due and then the real-verify check after
        // that popup closes. Non-members get the club popup only when isPop is true.
        if (isClubMember) {
            boolean isShouldShowFlashHintPop = MyApplication.isShouldShowFlashHintPop(true);
            if (isShouldShowFlashHintPop) {
                FlashSwitchPopup flashSwitchPopup = new FlashSwitchPopup(getActivity());
                flashSwitchPopup.showPopupWindow();
                flashSwitchPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        checkShowRealAuthPop();
                    }
                });
            } else {
                checkShowRealAuthPop();
            }
        } else {
            if (isPop) {
                showClubPopWindow(null, true);
            }
        }
    }

    private void checkShowRealAuthPop() {
        //实名认证
        String videoVerify = SPUtils.getInstance().getString("key_login_user_video_status");
        String[] arr = getResources().getStringArray(R.array.VideoVerifyStatus);

        // Only the first and fourth entries of the status array lead to the verify popup.
        // isShowPop tells the popup which of the two matched.
        boolean isShowPop = TextUtils.equals(arr[0], videoVerify);
        if (isShowPop || TextUtils.equals(arr[3], videoVerify)) {
            if (realVerifyPop != null) {
                realVerifyPop.dismiss();
            }
            // Shown only for female users whose status is not PASS and outside the tuiguang audit.
            // It can be closed by outside tap or back press only in debug mode, and the image
            // audit check waits until it closes.
            if (isShouldShowVerifyPop() && !MyApplication.getTuiguangAudit()) {
                realVerifyPop = new RealVerifyPopupWindow(getActivity());
                realVerifyPop.setVideoAuthBean(null, isShowPop);
                realVerifyPop.setmFragment(this);
                realVerifyPop.setOutSideDismiss(MyApplication.isDebugPattern());
                realVerifyPop.setBackPressEnable(MyApplication.isDebugPattern());
                realVerifyPop.showPopupWindow();
                realVerifyPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        retrieveUnqualifiedHeadUrl();
                    }
                });
                return;
            }
        }
        retrieveUnqualifiedHeadUrl();
    }

    private void showMedalUnlockPop(MedalBean data,String title,String desc) {
    }

    /**
     * Returns true only for female users whose stored video status is anything but PASS.
     */
    private boolean isShouldShowVerifyPop() {
        String videoVerify = SPUtils.getInstance().getString("key_login_user_video_status");

        String arr = "PASS";
        if (videoVerify.equals(arr)) {
            return false;
        } else {
            if (MyApplication.isUserFemale()) {
                return true;
            }
        }
        return false;
    }

    private void retrieveUnqualifiedHeadUrl() {
        // Skipped while no cards are loaded.
        if (csvAdapter.getData().isEmpty()) {
            return;
        }
        if(getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            int headUrlUnqualified = mainActivity.getUserImageAuditStatus();
            // For status 2 the failed-image popup shows on every call. For status 3 it shows once,
            // guarded by a flag in the magnify_class store. Any status other than -1 is then
            // cleared in MainActivity with setBasicData(null).
            if (headUrlUnqualified != -1) {
                if (headUrlUnqualified == 2) {
                    ImageAuditFailPop auditFailedPop = new ImageAuditFailPop(mainActivity);
                    auditFailedPop.setAuditFailedImageUrl(mainActivity.getUnqualifiedHeadImageUrl(), true);
                    auditFailedPop.showPopupWindow();
                } else if (headUrlUnqualified == 3) {
                    boolean isAuditFail = SPUtils.getInstance("magnify_class").getBoolean("key_gallery_audit_fail_flag", true);
                    if (isAuditFail) {
                        ImageAuditFailPop auditFailedPop = new ImageAuditFailPop(mainActivity);
                        auditFailedPop.setAuditFailedImageUrl(mainActivity.getUnqualifiedHeadImageUrl(), false);
                        auditFailedPop.showPopupWindow();
                        SPUtils.getInstance("magnify_class").put("key_gallery_audit_fail_flag", false);
                    }
                }
                mainActivity.setBasicData(null);
            }
        }
    }

    @Override
    public void showVipStatusRes(int code, String tag) {
        updateCardAndFilterVipStatus(tag);
    }

    /**
     * The adapter's status is updated before the cards are rebound, so rebinding uses the new
     * status.
     */
    private void updateCardAndFilterVipStatus(String tag) {
        csvAdapter.setVipStatus(tag);
        retrievePopVipCondition(tag);
        updateCardStatus(false);
    }

    private void retrievePopVipCondition(String isBuyVip) {
        // A missing or unparsable status counts as bought, so a missing value never opens the
        // popup. The popup needs a club member without VIP, a positive stored amount and the
        // launch flag; resetting the flag limits it to once per launch.
        boolean buyVip = NumberUtils.parseBoolean(isBuyVip, true);
        boolean isClubMember = NumberUtils.parseBoolean(SPUtils.getInstance().getString(Constant.getSpClubKey()));
        int vipPopAmount = SPUtils.getInstance().getInt(Constant.getSpVipPopAmountKey(), 0);
        if (isAdded() && MyApplication.isOnlineFormal()) {
            if (isClubMember && !buyVip && vipPopAmount > 0 && MyApplication.getContext().getLaunchedFlag()) {
                //会员但未购买VIP时，启动后弹一次VIP购买弹窗
                String[] payTypeArr = getResources().getStringArray(R.array.CoinUseType);
                String payTriggerType = payTypeArr[4];
                BuyVipPopupWindow logApplyPopupWindow = new BuyVipPopupWindow(getActivity(),payTriggerType);
                logApplyPopupWindow.showPopupWindow();
                MyApplication.getContext().resetLaunchedFlag();
            }
        }
    }

    /**
     * 刷新当前及之后的卡片
     * @desc : flag为true时提示光速聊并重新获取VIP状态
     */
    private void updateCardStatus(boolean flag) {
        if (!isAdded()) {
            return;
        }
        int topPosition = csvManager.getTopPosition();
        int itemCount = csvManager.getItemCount();
        // Only the current top card and those below it are rebound. For example, top 3 of 10
        // rebinds positions 3 to 9, 7 items; swiped cards are left alone.
        if (topPosition >= 0 && topPosition < itemCount) {
            int itemRangeCount = itemCount - topPosition;
            csvAdapter.notifyItemRangeChanged(topPosition, itemRangeCount);
        }
        boolean isClubMember = NumberUtils.parseBoolean(SPUtils.getInstance().getString(Constant.getSpClubKey()),false);
        // With flag true the flash hint may show, the flash indexes are read again and VIP status
        // is fetched. That reply calls this method with false, so the chain ends there.
        if(flag){
            boolean isShouldShowFlashHintPop = MyApplication.isShouldShowFlashHintPop(isClubMember);
            if (isShouldShowFlashHintPop){
                new FlashSwitchPopup(getActivity()).showPopupWindow();
            }
            mFlashIndexArray = VideoConfig.getInstance().getVideoPopIndexes();
            presenter.getVipStatus();
        }
    }

    /**
     * 更新指定用户卡片的锁定状态
     * @param model
     * @param accountId
     */
    @Override
    public void showLockRes(CheckLockResBean model, String accountId) {
        if (model != null) {
            String lockStatus = model.getLockStatus();
            // Only the first card with the account id is updated, and it is rebound only when it
            // has not been swiped away (at or after the top).
            for (int i = 0; i < csvAdapter.getData().size(); i++) {
                HomeBean homeBean = csvAdapter.getData().get(i);
                if (TextUtils.equals(homeBean.getAccountId(),accountId)) {
                    homeBean.setLock(lockStatus);
                    //holder重新刷新
                    int topPosition = csvManager.getTopPosition();
                    if (i >= topPosition) {
                        csvAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void showVideoMatchInfoVo(VideoMatchInfoVo infoVo) {
        if (infoVo != null) {
            // The strip is shown only for male users outside audit mode during flash time;
            // otherwise it is hidden and its rotation stopped.
            boolean isMan = MyApplication.isUserMale() && !MyApplication.isOnLineAudit();
            if (isMan && isFlashChatTime) {
                llVideoMatchContainer.setVisibility(View.VISIBLE);
                tvVideoMatchTxt.setText(infoVo.getText());
                List<String> images = infoVo.getImages();
                flVideoMatch.setBlur(true);
                flVideoMatch.setImagesList(images);
                flVideoMatch.startLooperAvatar();
            } else {
                llVideoMatchContainer.setVisibility(View.GONE);
                flVideoMatch.stopLooperAvatar();
            }
        } else {
            llVideoMatchContainer.setVisibility(View.GONE);
            flVideoMatch.stopLooperAvatar();
        }
    }

    @Override
    public void showSemInfoVo(SemBean model) {
        // A null model hides every promo strip and clears the balance tag, so later content
        // changes do not restore a balance strip.
        if (model == null) {
            ctlSemContainer.setVisibility(View.GONE);
            ctlBalanceContainer.setVisibility(View.GONE);
            ctExposure.setVisibility(View.GONE);
            tvBalance.setTag(null);
        } else {
            semGotoUrl = model.getGotoUrl();
            mSemType = model.getType();
            // Types 1 and 3 use the heart container, and the animation loop restarts. Type 3 shows
            // the background proxy with a narrow 24 dp image slot and hides the avatar and count.
            // Type 1 shows a blurred first image, or a default head when there are no images, plus
            // the count.
            if (mSemType == 1 || mSemType == 3) {
                tvBalance.setTag(null);
                ctlSemContainer.setVisibility(View.VISIBLE);
                ctExposure.setVisibility(View.GONE);
                ctlBalanceContainer.setVisibility(View.GONE);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(ctlSemContainer);

                int colorInt;
                if (mSemType == 3) {
                    colorInt = Color.parseColor("#FFE539");
                    constraintSet.setMargin(R.id.view_fg_sem_bg_proxy,ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.dp_12));
                    constraintSet.setHorizontalBias(R.id.view_fg_sem_d_line,0.3f);
                    constraintSet.constrainWidth(R.id.iv_fg_home_sem_img_bg, getResources().getDimensionPixelSize(R.dimen.dp_24));
                    constraintSet.setMargin(R.id.iv_fg_home_sem_img_bg,ConstraintSet.END,getResources().getDimensionPixelSize(R.dimen.dp_4));
                    constraintSet.setVisibility(R.id.view_fg_sem_bg_proxy, View.VISIBLE);
                    constraintSet.setVisibility(R.id.civ_fg_sem_img, View.INVISIBLE);
                    constraintSet.setVisibility(R.id.tv_fg_sem_img_count, View.INVISIBLE);
                    constraintSet.setVisibility(R.id.iv_fg_home_sem_img_bg, View.INVISIBLE);
                } else {
                    colorInt = ContextCompat.getColor(getActivity(), R.color.color_ef4c49);
                    constraintSet.setMargin(R.id.view_fg_sem_bg_proxy,ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.dp_18));
                    constraintSet.setHorizontalBias(R.id.view_fg_sem_d_line,0.0f);
                    constraintSet.constrainWidth(R.id.iv_fg_home_sem_img_bg, getResources().getDimensionPixelSize(R.dimen.dp_40));
                    constraintSet.setMargin(R.id.iv_fg_home_sem_img_bg,ConstraintSet.END,0);
                    constraintSet.setVisibility(R.id.view_fg_sem_bg_proxy, View.INVISIBLE);
                    constraintSet.setVisibility(R.id.civ_fg_sem_img, View.VISIBLE);
                    constraintSet.setVisibility(R.id.tv_fg_sem_img_count, View.VISIBLE);
                    constraintSet.setVisibility(R.id.iv_fg_home_sem_img_bg, View.VISIBLE);

                    List<String> images = model.getImages();
                    if (images != null && !images.isEmpty()) {
                        GlideApp.with(this).load(images.get(0)).transform(new SupportRSBlurTransformation(10)).into(civSemImg);
                    } else {
                        civSemImg.setImageResource(R.mipmap.icon_madel_head);
                    }
                    // A missing or unparsable allNum counts as 0. Counts above 99 show as "99+".
                    int iCount = NumberUtils.parseInt(model.getAllNum(), 0);
                    if (iCount > 99) {
                        tvSemCount.setText("99+");
                    } else {
                        tvSemCount.setText(String.valueOf(iCount));
                    }
                }
                constraintSet.applyTo(ctlSemContainer);
                new ForegroundColorSpan(colorInt);
                startFlyHeartAnim();
            }

            // Types 2 and 5 show the balance strip and store the amount in the tag that
            // showHasContent and showSearchingStatus check. Type 4 shows the exposure flipper,
            // changing messages every 3000 ms.
            if (mSemType == 2) {
                ctlSemContainer.setVisibility(View.GONE);
                ctExposure.setVisibility(View.GONE);
                ctlBalanceContainer.setVisibility(View.VISIBLE);
                tvBalance.setText(getString(R.string.balance_x, model.getBalanceAmount()));
                tvBalance.setTag(model.getBalanceAmount());
            } else if (mSemType == 4) {
                ctlSemContainer.setVisibility(View.GONE);
                ctlBalanceContainer.setVisibility(View.GONE);
                ctExposure.setVisibility(View.VISIBLE);
                flipperExposure.setFlipInterval(3000);
                flipperExposure.setAutoStart(true);
                flipperExposure.setInAnimation(getFlipperAnimation(true));
                flipperExposure.setOutAnimation(getFlipperAnimation(false));
                FlipperUtils.flipExpsureData(getActivity(), flipperExposure, model.getSuperRecMsgs());
            }

            if (mSemType == 5) {
                ctlSemContainer.setVisibility(View.GONE);
                ctExposure.setVisibility(View.GONE);
                ctlBalanceContainer.setVisibility(View.VISIBLE);
                tvBalance.setText(getString(R.string.balance_x, model.getBalanceAmount()));
                tvBalance.setTag(model.getBalanceAmount());
            }
        }
    }

    private void startFlyHeartAnim() {
        // Pending runs are removed before posting, so repeated calls leave one heart loop instead
        // of stacking loops. The first heart appears after 100 ms.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        } else {
            mHandler.removeCallbacks(flyHeartRunnable);
        }
        mSemHeartFlyCount = 0;
        mHandler.postDelayed(flyHeartRunnable, 100);
    }

    private Animator getFlyHeartAnimSet(final ImageView generatedHeart) {
        // The evaluator gets points[1] and points[2] as control points and moves the heart from
        // the template heart's top-left corner, points[0], to points[3].
        int pointCount = 4;
        PointF[] points = new PointF[pointCount];
        //开始点
        points[0] = new PointF();
        points[0].x = ivSemHeart.getLeft();
        points[0].y = ivSemHeart.getTop();

        //结束点
        points[3] = new PointF();
        // Type 1 ends 8 dp inside the avatar's right edge at the container top. Other types end 16
        // dp from the container's right edge, 10 px above its top.
        if (mSemType == 1) {
            points[3].x = civSemImg.getRight() - getResources().getDimensionPixelOffset(R.dimen.dp_8);
            points[3].y = 0;
        } else {
            points[3].x = ctlSemContainer.getWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16);
            points[3].y = -10;
        }
        //控制点的横向中间位置
        int centerXEndOf = (ctlSemContainer.getWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_10) - ivSemHeart.getLeft()) / 2 + ivSemHeart.getLeft();

        //第一个控制点
        points[1] = new PointF();
        if (mSemType == 1) {
            points[1].x = civSemImg.getRight() + 6;
            points[1].y = ctlSemContainer.getHeight() * 0.7f;
        } else {
            points[1].x = centerXEndOf;
            points[1].y = ctlSemContainer.getHeight() * 0.35f;
        }

        //第二个控制点
        points[2] = new PointF();
        if (mSemType == 1) {
            points[2].x = civSemImg.getRight() + 6;
            points[2].y = ctlSemContainer.getHeight() * 0.3f;
        } else {
            points[2].x = centerXEndOf;
            points[2].y = ctlSemContainer.getHeight() * 0.35f;
        }

        ValueAnimator animator = ValueAnimator.ofObject(new LoveView.BasEvaluator(points[1], points[2]), points[0],
                points[3]);
        animator.addUpdateListener(anim -> {
            float t = anim.getAnimatedFraction();
            PointF point = (PointF) anim.getAnimatedValue();
            generatedHeart.setX(point.x);
            generatedHeart.setY(point.y);
            float alpha, factor;
            // At the end (t = 1), type 1 hearts reach alpha 0.3 and scale 0.25, while other types
            // stay opaque and reach scale 0.35; both change linearly over 1800 ms.
            if (mSemType == 1) {
                alpha = 1 - t * 0.7f;
                factor = t * 0.75f;
            } else {
                alpha = 1;
                factor = t * 0.65f;
            }
            generatedHeart.setAlpha(alpha);
            generatedHeart.setScaleX(1 - factor);
            generatedHeart.setScaleY(1 - factor);
        });
        animator.setTarget(generatedHeart);
        animator.setDuration(1800);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    @Override
    public void showBarrageInfo(final List<NoticeBean> data) {
        // Null or empty barrage lists are ignored.
        if (data == null || data.isEmpty()) {
            return;
        }
        ClubPopupWindowNew.isHasClubPopShowing();
    }

    @Override
    public void onHadViolenceUnlock(String accountId) {
        // Lock value 4 is one of the values that lets the chat icon open chat. Only the first
        // matching card is updated, and the notified position is shifted by the adapter's header
        // count.
        for (int i = 0; i < csvAdapter.getData().size(); i++) {
            HomeBean homeBean = csvAdapter.getData().get(i);
            if (TextUtils.equals(homeBean.getAccountId(),accountId)) {
                homeBean.setLock("4");
                int headerLayoutCount = csvAdapter.getHeaderLayoutCount();
                csvAdapter.notifyItemChanged(i + headerLayoutCount);
                break;
            }
        }
    }

    @Override
    public void onPaySucceed(String flagName) {
        // VIP payment stores true as the VIP status, rebinds the cards and shows the success state
        // on the last purchase popup. Club payment resends the initial empty view report, reloads
        // the barrage and may show the flash hint. Every payment then refreshes sem info.
        if(TextUtils.equals(flagName,"VIP")) {
            updateCardAndFilterVipStatus("true");
            if (buyVipPop != null) {
                buyVipPop.showSuccessPopInfo();
            }
        } else if (TextUtils.equals(flagName, "CLUBMEMBER")) {
            markViewCardIds(null, -1);
            presenter.getBarrageInfo();
            boolean isShouldShowFlashHintPop = MyApplication.isShouldShowFlashHintPop(true);
            if (isShouldShowFlashHintPop) {
                new FlashSwitchPopup(getActivity()).showPopupWindow();
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        this.presenter.getSemInfoVo(hashMap);
    }

    @Override
    public void onMaskedUser(String accountId) {
        List<HomeBean> data = csvAdapter.getData();
        int top = csvManager.getTopPosition();
        for (int i = 0; i < data.size(); i++) {
            HomeBean homeBean = data.get(i);
            String tempAccId = homeBean.getAccountId();
            // Only the first match at or after the top card is removed, so swiped cards stay in
            // the list and the top index still points at the same card.
            if (TextUtils.equals(tempAccId, accountId) && i >= top) {
                data.remove(i);
                csvAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * On the first idle state after a card has disappeared, the new top card is rebound. This
     * happens only if it is the expected next position, lies inside the list and the list is not
     * busy; the flag is cleared either way.
     */
    class OnCardScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int topPosition = csvManager.getTopPosition();
                boolean notComputeLayout = !csvContent.isComputingLayout();
                boolean notAnimating = !csvContent.isAnimating();
                boolean isNextAppearedPosition = topPosition == positionNextAppeared;
                if (isPerformCardAppeared) {
                    if (notComputeLayout && notAnimating && isNextAppearedPosition && topPosition > 0 && topPosition < csvManager.getItemCount()) {
                        csvAdapter.notifyItemChanged(topPosition);
                    }
                    isPerformCardAppeared = false;
                }
            }
        }
    }

    private Animation getFlipperAnimation(boolean isUp) {
        // The set shares one interpolator, and the set's duration covers both parts. New text
        // enters over 1000 ms and old text leaves over 500 ms.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(isUp ? 1000 : 500);
        Animation translateAnimation;
        Animation alphaAnimation;
        if(isUp) {
            // Incoming text slides up from two of its own heights below into place while fading
            // in; the fill flags hold the start state before it begins and the end state after it
            // ends.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.f,
                    Animation.RELATIVE_TO_PARENT, 0.f,
                    Animation.RELATIVE_TO_SELF, 2f,
                    Animation.RELATIVE_TO_SELF, 0.f);

            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillBefore(true);

            alphaAnimation = new AlphaAnimation(0.f, 1.f);
        } else {
            // Outgoing text slides up by 1.2 of its own height while fading out, clearing the slot
            // for the next message.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.f,
                    Animation.RELATIVE_TO_PARENT, 0.f,
                    Animation.RELATIVE_TO_SELF, 0.f,
                    Animation.RELATIVE_TO_SELF, -1.2f);

            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillBefore(true);

            alphaAnimation = new AlphaAnimation(1.f, 0.f);
        }
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }
}
