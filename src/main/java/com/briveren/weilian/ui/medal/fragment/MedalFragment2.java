/*
 * Shows a pull-to-refresh, paged list of topic posts (DynamicBean) and gates its first load on
 * location permission and, from API 28, on the location service being on. initView builds the
 * header, refresh layout, RecyclerView, empty, footer and lock views, and registers with
 * OnPayObserver; onLazyLoad then runs the permission check, which asks the presenter for the list.
 * The presenter answers through showDynamicList, showLoadMoreInfo and the like callbacks, which
 * fill the adapter, show or drop a footer link, or swap in the lock view. Child clicks in each row
 * lead to liking, reporting, a profile, chat, a medal screen or the detail screen. Inline video
 * playback through GSYExoSubTitleVideoManager is paused, resumed and released to follow
 * visibility, scrolling and the lifecycle.
 */
package com.briveren.weilian.ui.medal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnMarkTopicListener;
import com.briveren.weilian.listener.OnMaskUserListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.ActivatePopBean;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.TopicWallBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.dynamic.activity.DynamicDetailActivity;
import com.briveren.weilian.ui.dynamic.adapter.MovingAdapter;
import com.briveren.weilian.ui.dynamic.contact.DynamicContract;
import com.briveren.weilian.ui.dynamic.presenter.DynamicPresenter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.medal.MedalAcitvity;
import com.briveren.weilian.ui.medal.adapter.ScrollCalculatorHelper;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.briveren.weilian.widget.GSYExoSubTitleVideoManager;
import com.briveren.weilian.widget.library.base.mvp.BaseLazyFragment;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DistanceUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.briveren.weilian.widget.popup.ReportTopicPop;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the three listener interfaces so OnPayObserver can call it back about masked users,
 * payments and likes made elsewhere; the registration in initView must stay paired with the
 * unregistration in onDestroyView.
 */
public class MedalFragment2 extends BaseLazyFragment<DynamicPresenter> implements DynamicContract.View,
        OnMaskUserListener, OnPayResultListener, OnMarkTopicListener {

    @BindView(R.id.position_view)
    View positionView;
    @BindView(R.id.srl_fg_dynamic_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rlv_fg_dynamic_content)
    RecyclerView rlvContent;

    @BindView(R.id.view_header_comment_root)
    ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.tv_headerview_left_txt)
    TextView tvHeaderviewLeftTxt;
    @BindView(R.id.view_headerview_left_txt_under_line)
    View viewHeaderviewLeftTxtUnderLine;

    @BindView(R.id.ctl_request_location_root)
    ConstraintLayout ctlRequestLocationRoot;

    @BindView(R.id.tv_reloca_btn)
    TextView tvRelocBtn;

    @BindView(R.id.fl_headerview_left_logo_container)
    FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.iv_headerview_left_logo)
    ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.iv_headerview_center_icon)
    ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.tv_headerview_center_txt)
    TextView tvHeaderviewCenterTxt;
    @BindView(R.id.tv_headerview_sub_title)
    TextView tvHeaderviewSubTitle;

    @BindView(R.id.iv_reloca_img)
    ImageView ivRelocaImg;

    @BindView(R.id.fl_headerview_right_logo_container)
    FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.iv_headerview_right_logo)
    ImageView ivHeaderviewRightLogo;
    @BindView(R.id.tv_headerview_right_txt)
    TextView tvHeaderviewRightTxt;

    @BindView(R.id.fl_fg_medal_reloc_root)
    View flRelocRoot;
    @BindView(R.id.tv_reloca_hint_01)
    TextView tvRelocaHint01;

    /**
     * Backing list for the rows; created in stepRecyclerView, and every click handler and
     * presenter callback dereferences it.
     */
    private MovingAdapter adapter;
    /**
     * Shown when a fresh load returns no topics, and again after the last topic is removed via the
     * detail screen result.
     */
    private View emptyView;
    //维联页面创建标志
    private boolean isFirstTrigger;
    /**
     * Mirrors the last value passed to setUserVisibleHint; the notification pop is shown only
     * while it is true.
     */
    private boolean isVisibleToUser;
    /**
     * Kept so onDestroyView can remove the same listener instance that onResume installed; each
     * resume replaces the stored instance.
     */
    private MessageInfoHolder.ShowPopLisenter showPopListener;

    /**
     * Watches scrolling to decide which row's player (R.id.detail_player) sits in the middle band
     * set in stepRecyclerView.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * Inflated once and attached to the adapter at most once, guarded by getFooterLayoutCount, so
     * repeated loads never stack footers.
     */
    private View mFooterView;
    private TextView tvFooterBtn;

    private ReportTopicPop topicPop;


    /**
     * All list, paging and like requests go through this presenter, which reports back through the
     * DynamicContract.View methods below.
     */
    private DynamicContract.Presenter presenter = new DynamicPresenter(this);

    public MedalFragment2() {
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_medal2;
    }

    @Override
    public void initView(View view) {
        // The adapter is created in stepRecyclerView, so anything touching it must come after that
        // step.
        initHeader();
        isFirstTrigger = true;

        // The relocation prompt stays hidden until applyForLocalPermissions decides whether
        // location is usable.
        flRelocRoot.setVisibility(View.GONE);

        initTopicPop();

        stepRefresh();
        stepRecyclerView();
        stepEmptyView();

        //注册屏蔽用户与支付结果监听
        OnPayObserver.registerMaskUserTarget(this);
        OnPayObserver.registerPayResultTarget(this);
        OnPayObserver.registerMarkTopicTarget(this);

    }

    /**
     * Fixes the left title text at 24 with a 16dp left margin, and loads the right icon, which
     * opens the post-creation screen.
     */
    private void initHeader() {
        tvHeaderviewLeftTxt.setText("动态");
        tvHeaderviewLeftTxt.setTextSize(24);
        tvHeaderviewLeftTxt.setTextColor(getResources().getColor(R.color.black20));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvHeaderviewLeftTxt
                .getLayoutParams();
        marginLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        tvHeaderviewLeftTxt.setLayoutParams(marginLayoutParams);

        Glide.with(getActivity()).load(R.mipmap.icon_issue_moving).into(ivHeaderviewRightLogo);
        ivHeaderviewRightLogo.setOnClickListener(v -> {
            ActivitySkipUtils.startDynamicIssue(getActivity());
        });
    }

    private void initTopicPop() {
        topicPop = new ReportTopicPop(getActivity());
    }

    /**
     * Can be called while the fragment has no activity, hence the null check before showing any
     * pop.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Leaving the page stops every inline video so none keeps playing off screen.
        if (!isVisibleToUser) {
            GSYExoSubTitleVideoManager.releaseAllVideos();
        }

        this.isVisibleToUser = isVisibleToUser;
        if (getActivity() != null && isVisibleToUser) {
            // The notification pop is shown only when MainActivity is on top of the task, so it
            // never appears over another screen.
            if (ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
                MessageInfoHolder.getInstance().showNotifyPop(getActivity());
            }
        }
    }

    /**
     * Resumes video playback, then, when the page is visible and MainActivity is on top, shows any
     * pending pop and installs a listener for later ones.
     */
    @Override
    public void onResume() {
        super.onResume();

        GSYExoSubTitleVideoManager.onResume(false);

        if (getActivity() != null && isVisibleToUser) {
            if (ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
                MessageInfoHolder.getInstance().showNotifyPop(getActivity());
                MessageInfoHolder.getInstance().setShowPopListener(showPopListener = new MessageInfoHolder.ShowPopLisenter() {
                    @Override
                    public void showPop(HashMap<String, CustomNotification> customNotification, String mSessionId) {
                        // Visibility and task top are checked again at callback time because a pop
                        // may arrive after the user has left; an empty session id shows nothing.
                        if (isVisibleToUser
                                && ActivitySkipUtils.isTaskTop(getActivity(), "MainActivity")) {
                            if (!TextUtils.isEmpty(mSessionId)) {
                                ActivitySkipUtils.showNotifyPop(getActivity(), customNotification, mSessionId);
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        // Row clicks themselves do nothing; all navigation hangs on the child views handled below.
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_item_moving_zan) {
                    DynamicBean item = (DynamicBean) MedalFragment2.this.adapter.getItem(position);
                    if (item != null) {
                        if (view.getId() == R.id.iv_item_moving_zan) {
                            // Only sends a like for posts not yet liked; the row is updated later
                            // by showAddDynamicLikeStatus when the presenter confirms.
                            if (!item.isUserLiked()) {
                                presenter.addDynamicLike("" + item.getTopicId());
                            }
                        }
                    }
                } else if (view.getId() == R.id.iv_item_moving_more) {
                    DynamicBean item = (DynamicBean) MedalFragment2.this.adapter.getItem(position);
                    if (item != null) {
                        // If the row has no item, the pop keeps whatever ids it was last given.
                        topicPop.setmAccountId(item.getAccountId());
                        topicPop.setmTopicId("" + item.getTopicId());
                    }
                    // The listener is replaced on every open, so it always acts on the current
                    // list.
                    topicPop.setOnLoatheTopicListener(new ReportTopicPop.OnLoatheTopicListener() {
                        @Override
                        public void OnSucceedLoatheTopic(String accountId, String topicId) {
                            // Topic ids are compared as strings because the pop hands back a
                            // String; only the first match is removed.
                            List<DynamicBean> data = MedalFragment2.this.adapter.getData();
                            DynamicBean itemD = null;
                            for (int i = 0; i < data.size(); i++) {
                                itemD = data.get(i);
                                if (TextUtils.equals("" + itemD.getTopicId(), topicId)) {
                                    MedalFragment2.this.adapter.remove(i);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void OnDeleteTopic(String accountId, String topicId) {
                        }
                    });
                    // Anchored to the activity's content root so the pop sits at the bottom of the
                    // whole screen.
                    topicPop.showAtLocation(getContentRootView(), Gravity.BOTTOM, 0, 0);

                } else if (view.getId() == R.id.iv_item_moving_head) {
                    DynamicBean item = (DynamicBean) MedalFragment2.this.adapter.getItem(position);
                    // Logged-out users are sent to login with TAG_JUMP_MAIN set to false instead
                    // of to the profile.
                    if (MyApplication.isUserLoggedin()) {
                        if (item != null) {
                            String accountId = item.getAccountId();
                            UserHomePinActivity2.startOtherHomeAct(getActivity(), accountId);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra(LoginActivity.TAG_JUMP_MAIN, false);
                        startActivity(intent);
                    }

                } else if (view.getId() == R.id.tv_item_moving_chat) {
                    DynamicBean item = (DynamicBean) MedalFragment2.this.adapter.getItem(position);
                    // Chat is not offered for the user's own posts; the comparison uses the
                    // logged-in account id.
                    if (item != null && !TextUtils.equals(item.getAccountId(),
                            MyApplication.getUserAccountId())) {
                        String accountId = item.getAccountId();
                        NimP2pIntentBuilder intentBuilder = new NimP2pIntentBuilder(getActivity(),
                                accountId);
                        intentBuilder.startActivity();
                    }
                } else if (view.getId() == R.id.tv_item_moving_medal) {
                    DynamicBean item = (DynamicBean) MedalFragment2.this.adapter.getItem(position);
                    if (item != null) {
                        String medalName = item.getMedalName();
                        int medalId = item.getMedalId();
                        Intent intent = new Intent(getActivity(), MedalAcitvity.class);
                        intent.putExtra("medalName", medalName);
                        // The medal id is passed as a string extra.
                        intent.putExtra("medalId", "" + medalId);
                        startActivity(intent);
                    }

                } else if (view.getId() == R.id.rl_item_moving) {
                    // The whole bean travels to the detail screen; its result comes back through
                    // onActivityResult.
                    Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                    intent.putExtra(DynamicDetailActivity.TAG_DYNAMIC_DETAIL_BEAN, (DynamicBean) MedalFragment2.this.adapter.getItem(position));
                    startActivityForResult(intent, Constant.REQUEST_DYNAMIC_DETAIL);
                }
            }
        });
    }


    private void showClubPopWindow(ActivatePopBean activatePopBean) {
        if (MyApplication.isOnlineFormal()) {
            new ClubPopupWindowNew(getActivity(), activatePopBean).showPopupWindow();
        }
    }


    /**
     * 获取内容根布局的第一个子视图
     */
    public View getContentRootView() {
        // Returns the first child of the window's content frame; the fragment must be attached,
        // since getActivity is dereferenced directly.
        return ((ViewGroup) getActivity().findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
    }


    @Override
    public void onLazyLoad() {

        // The first list load happens only through the location check, never straight from here.
        applyForLocalPermissions();
    }


    /**
     * Wires pull-to-refresh and load-more; refresh restarts from the first page, load-more pages
     * from the last shown topic.
     */
    private void stepRefresh() {
        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(ContextCompat.getColor(getActivity(), R.color.black33));    //文字
        header.setPrimaryColor(ContextCompat.getColor(getActivity(), R.color.white));     //背景

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        refresh.setRefreshHeader(header);
        refresh.setRefreshFooter(footer);
        refresh.setRefreshContent(rlvContent);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The last item's topic id is the paging cursor; with 20 rows, the id of row 19 is
                // sent.
                int itemCount = adapter.getData().size();
                if (itemCount > 0) {
                    String topicId = String.valueOf(adapter.getData().get(itemCount - 1).getTopicId());
                    presenter.getDynamicLoadMore("", topicId);
                } else {
                    // With nothing loaded there is no cursor, so paging is closed instead of sent.
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh cancels a running load-more so the two requests do not both finish
                // into the list.
                if (refresh.getState() == RefreshState.Loading) {
                    refresh.finishLoadMore();
                }
                presenter.getDynamicListData("");
            }
        });
    }

    private void stepRecyclerView() {
        // The play band is the screen middle plus or minus 150dp; on a 2000px screen at density 3,
        // 150dp is 450px, giving 550 to 1450.
        int start = (CommonUtil.getScreenHeight(getActivity()) / 2) - CommonUtil.dip2px(getActivity(), 150);
        int end = (CommonUtil.getScreenHeight(getActivity()) / 2) + CommonUtil.dip2px(getActivity(), 150);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.detail_player, start, end);

        adapter = new MovingAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        int dividerSize = SizeUtil.dipTopx(getActivity(), 10.0);
        // Adds a 10dp gap above every row except the first, so the list starts flush with its top.
        rlvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = dividerSize;
                }

                outRect.bottom = 0;
            }

        });
        ((SimpleItemAnimator) rlvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        // Turning off change animations keeps notifyItemChanged after a like from cross-fading the
        // row.
        rlvContent.getItemAnimator().setChangeDuration(0);

        rlvContent.setLayoutManager(linearLayoutManager);
        rlvContent.setAdapter(adapter);

        rlvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The visible range is read fresh on every scroll and fed both to the helper and
                // to the release check below.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // The count passed is last minus first, so rows 3 to 5 give 2.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);

                //正在播放的视频滑出可见范围且不是全屏时，释放视频
                if (GSYExoSubTitleVideoManager.instance().getPlayPosition() >= 0) {
                    //大于等于0说明有播放
                    int position = GSYExoSubTitleVideoManager.instance().getPlayPosition();
                    // Releases only a video tagged "video" whose row has left the visible range;
                    // playing row 2 with first visible 4 is released, unless the player is in full
                    // screen.
                    if (GSYExoSubTitleVideoManager.instance().getPlayTag().equals("video")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        //是否全屏
                        if (!GSYExoSubTitleVideoManager.isFullState(getActivity())) {
                            Log.e("video", "releaseAllVideos");
                            GSYExoSubTitleVideoManager.releaseAllVideos();
                        }
                    }
                }


            }
        });
    }


    /**
     * An empty click handler; binding it still makes that view clickable.
     */
    @OnClick(R.id.ll_middle_bottom_tip)
    public void doFalseClick(View v) {

    }

    private void stepEmptyView() {
        // emptyView comes from the base class helper, built against the list's parent.
        emptyView = getEmptyView((ViewGroup) rlvContent.getParent(), true);

        // Inflated without attaching; showDynamicList or showLoadMoreInfo adds it to the adapter
        // when the server sends footer text.
        mFooterView = LayoutInflater.from(getContext())
                .inflate(R.layout.dynamic_footer_view, (ViewGroup) rlvContent.getParent(), false);
        tvFooterBtn = mFooterView.findViewById(R.id.tv_dynamic_footer_desc);
        tvFooterBtn.setOnClickListener(v -> {

            // The link is read from the view tag that the load callbacks set; a missing or
            // non-String tag makes the tap do nothing.
            Object tag = tvFooterBtn.getTag(R.id.dynamic_footer_text_id);
            if (tag instanceof String) {
                String tagUrl = (String) tag;
                WebViewActivity.lanuch(getContext(), tagUrl);
            }
        });

        // The lock view stands in for the list when the wall answers 218.
        lockView = LayoutInflater.from(getContext())
                .inflate(R.layout.dynamic_lock_view, (ViewGroup) rlvContent.getParent(), false);
        // Fields of the lock view: the activation percentage text and the rotating image used by
        // setShowLockDynamicView.
        tvLockActivation = lockView.findViewById(R.id.tv_dynamic_lock_activation);
        ivLockLooper = lockView.findViewById(R.id.iv_dynamic_lock_looper);
    }


    /**
     * 检查定位权限
     */
    private void applyForLocalPermissions() {
        if (PermissionUtils.isPermissionGranted(getActivity(), Constant.PERMISSION_LOCATIONS)) {
            if (MyApplication.isUserLoggedin()) {

                if (Build.VERSION.SDK_INT < 28) {
                    flRelocRoot.setVisibility(View.GONE);
                    presenter.getDynamicListData("");
                } else {
                    if (DistanceUtils.isLocationEnabled(getActivity())) {
                        flRelocRoot.setVisibility(View.GONE);
                        presenter.getDynamicListData("");
                    } else {
                        flRelocRoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // When permission is missing it is requested through RxPermissions, and a denial shows
            // the relocation prompt.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Constant.PERMISSION_LOCATIONS)
                    .subscribe(isPass -> {
                        if (isPass) {
                            //定位服务开启才能刷新数据列表
                            if (MyApplication.isUserLoggedin()) {
                                if (Build.VERSION.SDK_INT < 28) {
                                    presenter.getDynamicListData("");
                                    flRelocRoot.setVisibility(View.GONE);
                                } else {
                                    if (DistanceUtils.isLocationEnabled(getActivity())) {
                                        flRelocRoot.setVisibility(View.GONE);
                                        presenter.getDynamicListData("");
                                    } else {
                                        flRelocRoot.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            flRelocRoot.setVisibility(View.VISIBLE);
                        }
                    });
        }

    }


    /**
     * The prompt button opens location settings when only the service is off, or the app's details
     * page when permission is missing; both use request code 48, which onActivityResult sends back
     * into applyForLocalPermissions.
     */
    @OnClick(R.id.tv_reloca_btn)
    public void doRequestPermission(View view) {
        if (PermissionUtils.isPermissionGranted(getActivity(), Constant.PERMISSION_LOCATIONS)) {

            if (Build.VERSION.SDK_INT < 28) {
                //28以前不需要打开定位服务
                flRelocRoot.setVisibility(View.GONE);
                presenter.getDynamicListData("");
            } else {
                if (DistanceUtils.isLocationEnabled(getActivity())) {
                    flRelocRoot.setVisibility(View.GONE);
                    presenter.getDynamicListData("");
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 48);
                }
            }

        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details page is opened for this app's own package.
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, 48);
        }
    }


    public void refreshMedalData() {
    }


    @Override
    public void showDynamicList(int code, String msg, TopicWallBean info) {
        // Ends the refresh animation first so it stops whatever the code.
        refresh.finishRefresh();
        // Code 100 fills the list, 218 shows the lock view, and any other code goes to
        // ExceptionUtils.
        if (code == 100) {
            if (info != null && info.getTopics() != null && !info.getTopics().isEmpty()) {
                // Replaces the whole list, since this answers a refresh rather than a page.
                adapter.setNewData(info.getTopics());

                // The footer exists only while the server sends text; empty text removes it.
                if (TextUtils.isEmpty(info.getText())) {
                    if (adapter.getFooterLayoutCount() > 0) {
                        adapter.removeAllFooterView();
                    }
                } else {
                    String text = info.getText();
                    if (adapter.getFooterLayoutCount() == 0) {
                        adapter.addFooterView(mFooterView);
                    }
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                            R.color.color_ff318ff4));
                    // The text is styled with the blue span through getReplacedSpannableText, and
                    // the tag stores the link read by the footer click listener.
                    tvFooterBtn.setText(MyApplication.getReplacedSpannableText(text, span));
                    tvFooterBtn.setTag(R.id.dynamic_footer_text_id, info.getGotoUrl());

                }
            } else {
                // An empty answer clears the rows and shows emptyView.
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
        } else if (code == 218) {
            setShowLockDynamicView();
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
    }

    /**
     * Both loaders are finished as failed because either one may be running when the network
     * fails.
     */
    @Override
    public void showNetErrorDynamic() {
        refresh.finishLoadMore(false);
        refresh.finishRefresh(false);
    }

    /**
     * Applies a confirmed like locally: adds one to the count (4 becomes 5), marks it liked and
     * redraws only that row.
     */
    @Override
    public void showAddDynamicLikeStatus(String topicId) {
        //点赞动态
        List<DynamicBean> data = adapter.getData();
        DynamicBean item = null;
        for (int i = 0; i < data.size(); i++) {
            item = data.get(i);
            if (TextUtils.equals("" + item.getTopicId(), topicId)) {
                item.setLikeNum(item.getLikeNum() + 1);
                item.setUserLiked(true);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void showLoadMoreInfo(int code, String msg, TopicWallBean info) {
        // A null body or an empty topic list closes paging; otherwise new topics are appended.
        if (code == 100) {
            if (info == null) {
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                if (TextUtils.isEmpty(info.getText())) {
                    if (adapter.getFooterLayoutCount() > 0) {
                        adapter.removeAllFooterView();
                    }
                    if (info.getTopics() == null || info.getTopics().isEmpty()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    } else {
                        refresh.finishLoadMore();
                        adapter.addData(info.getTopics());
                    }
                } else {
                    refresh.finishLoadMore();
                    String text = info.getText();
                    if (adapter.getFooterLayoutCount() == 0) {
                        adapter.addFooterView(mFooterView);
                    }
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                            R.color.color_ff318ff4));
                    tvFooterBtn.setText(MyApplication.getReplacedSpannableText(text, span));
                    tvFooterBtn.setTag(R.id.dynamic_footer_text_id, info.getGotoUrl());
                }
            }
        } else if (code == 218) {
            refresh.finishLoadMore();
            setShowLockDynamicView();
        } else {
            // Other codes mark the load as failed so the user can retry, and the error is passed
            // to ExceptionUtils.
            refresh.finishLoadMore(false);
            ExceptionUtils.serviceException(code, msg);
        }
    }

    private TextView tvLockActivation;
    private ImageView ivLockLooper;
    private int countDownPopSeconds = 8;

    private View lockView;

    /*-------------------动态锁，以下关于锁定的视图与动画---------------------------*/

    private void setShowLockDynamicView() {
        // Closes any running load-more so its footer spinner does not keep going under the lock
        // view.
        if (refresh.getState() == RefreshState.Loading) {
            refresh.finishLoadMore();
        }

        //已经在空布局
        if (adapter.getData().isEmpty() && adapter.getEmptyViewCount() != 0) {
            View emptyView = adapter.getEmptyView();
            if (emptyView instanceof ViewGroup) {
                View view = ((ViewGroup) emptyView).getChildAt(0);
                if (view != lockView) {
                    adapter.setEmptyView(lockView);
                }
            }
        } else {
            adapter.setEmptyView(lockView);
        }

        // The percentage text follows the club flag stored in SPUtils, parsed as a boolean that
        // defaults to false.
        if (NumberUtils.parseBoolean(SPUtils.getInstance().getString(Constant.getSpClubKey()),
                false)) {
            tvLockActivation.setText("83.6%");
        } else {
            tvLockActivation.setText("78%");
        }
        // Starts the rotation only when none is attached, so repeated 218 answers do not restart
        // it; it turns 0 to 359 degrees every 3000ms, linear, forever.
        if (ivLockLooper.getAnimation() == null) {
            RotateAnimation animation = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(3000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            ivLockLooper.startAnimation(animation);
        }
    }

    /**
     * Undoes the registrations from initView and removes the pop listener from onResume, so the
     * observers stop holding this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        OnPayObserver.unRegisterMaskUserTarget(this);
        OnPayObserver.unRegisterPayResultTarget(this);
        OnPayObserver.unRegisterMarkTopicTarget(this);
        MessageInfoHolder.getInstance().removeShowPopListener(showPopListener);
    }


    /**
     * Drops every post by a masked account; an empty id is ignored.
     */
    @Override
    public void onMaskedUser(String accountId) {
        //移除被屏蔽用户的动态
        if (TextUtils.isEmpty(accountId)) {
            return;
        }

        if (adapter != null && !adapter.getData().isEmpty()) {
            // Matches are gathered first and removed afterwards, because removing while iterating
            // the same list would throw ConcurrentModificationException.
            List<DynamicBean> list = new ArrayList<>();
            for (DynamicBean item : adapter.getData()) {
                if (TextUtils.equals(accountId, item.getAccountId())) {
                    list.add(item);
                }
            }
            if (!list.isEmpty()) {
                for (DynamicBean item : list) {
                    adapter.getData().remove(item);
                }
                // One full refresh covers all removals instead of one notify per row.
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onPaySucceed(String payType) {
        // After any of these four payment types the footer is removed.
        if (TextUtils.equals("VIP", payType)
                || TextUtils.equals("CLUBMEMBER", payType)
                || TextUtils.equals("VISITED", payType)
                || TextUtils.equals("COIN", payType)) {

            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
        }
    }

    // 点赞话题
    @Override
    public void onDianZanTopic(String topicId, int likeNum) {
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            DynamicBean dynamicBean = adapter.getData().get(i);
            if (TextUtils.equals("" + dynamicBean.getTopicId(), topicId)) {
                dynamicBean.setLikeNum(likeNum);
                dynamicBean.setUserLiked(true);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment pauses video, matching the resume call in onResume.
        GSYExoSubTitleVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All players are released when the fragment is destroyed.
        GSYExoSubTitleVideoManager.releaseAllVideos();
    }

    /**
     * Extra key under which a returning screen passes the id of a deleted topic.
     */
    public String TAG_DELETE_TOPICID="tag_dynamic_detail_delete_topic_id";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 48:
                applyForLocalPermissions();
                break;
            case 111:
                // Only an OK result with data removes the matching topic.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String topicId =data.getStringExtra(TAG_DELETE_TOPICID);
                    List<DynamicBean> data1 = adapter.getData();
                    DynamicBean itemD = null;
                    for (int i = 0; i < data1.size(); i++) {
                        itemD = data1.get(i);
                        if (TextUtils.equals("" + itemD.getTopicId(), topicId)) {
                            adapter.remove(i);
                            break;
                        }
                    }

                    // When the removal leaves the list empty, emptyView is shown.
                    if (data1.isEmpty()) {
                        adapter.setEmptyView(emptyView);
                    }
                }
                break;
        }
    }


}
