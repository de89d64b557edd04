/*
 * Hosts four tab fragments (home, dynamic, messages, mine) in an EasyNavigationBar and routes
 * launch intents or scheme URIs to a tab and a message sub-tab. onCreate sets status bar flags,
 * finishes MainActivity instances living in other tasks, and starts async requests that save
 * splash init info and load basic user data into mBasicData. initView must build the fragment list
 * before the navigation bar, which takes that list; initData then applies the launching intent.
 * Tab changes go through selectCurrentTab or tabClickListener, and both keep currentPosition and
 * the status bar proxy visibility in step. A background polling service is started here and
 * stopped only when the last live instance is destroyed.
 */
package com.briveren.weilian.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.utils.DensityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.BasicDataBean;
import com.briveren.weilian.model.GiveGiftBean;
import com.briveren.weilian.model.SplashResult;
import com.briveren.weilian.service.LoopRequestService;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.briveren.weilian.ui.chats.fragment.ChatsFragment;
import com.briveren.weilian.ui.home.fragment.HomeFragment;
import com.briveren.weilian.ui.main.contract.MainContract;
import com.briveren.weilian.ui.medal.fragment.MedalFragment2;
import com.briveren.weilian.ui.mine.fragment.MineFragment2;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.briveren.weilian.widget.popup.FreeGiftPopup;
import com.briveren.weilian.widget.popup.NickHintPopup;
import com.next.easynavigation.view.EasyNavigationBar;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Tab positions 0 to 3 used throughout match the order of the fragments list, the titles and both
 * icon arrays.
 */
public class MainActivity extends BaseCustomActivity implements MainContract.View {

    //用于跳转页面的“选择指定标签”
    public static final String TAG_POSITION = "MainActivity.Tag.Default.Position";
    //用于消息页跳转至指定位置的 “TAG”
    public static final String MSG_TAB_POS = "MainActivity.Message.Tab.Tag.Position";
    //用于跳转至消息页后，立即弹出购买访客权限弹窗
    public static final String TAG_POP_VISITOR_SOON = "MainActivity.popUp.VisitorRight.Soon";

    /**
     * Stands in for the status bar background; its height is set from the real status bar height
     * and it is hidden while tab 3 is shown.
     */
    @BindView(R.id.view_act_main_statusbar_proxy)
    View viewStatusBarProxy;
    /**
     * Built once in initNavigationBar; handleIntent checks its fragment list before selecting a
     * tab.
     */
    @BindView(R.id.navigation_bar)
    EasyNavigationBar navigationBar;
    /**
     * Divider kept just above the navigation bar; also used as the handler for the delayed visitor
     * popup.
     */
    @BindView(R.id.view_act_main_line)
    View viewLine;
    /**
     * Unread badge, hidden in initView until setTabMessageHint gets a positive count.
     */
    @BindView(R.id.tv_act_main_msg_count_show)
    TextView tvMsgCountShow;

    /**
     * Null until initView runs, so every method that indexes it needs initView first.
     */
    private List<Fragment> fragments; //需要显示的fragment组合

    //当前停留在第几个TAB页
    private int currentPosition;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long time;

    /**
     * Filled asynchronously by checkUserBsasicInfo; stays null when logged out or before the
     * response arrives.
     */
    private BasicDataBean mBasicData;

    public BasicDataBean getBasicDataInfo() {
        return mBasicData;
    }

    public void setBasicData(BasicDataBean mBasicData) {
        this.mBasicData = mBasicData;
    }

    /**
     * Returns -1 both when basic data has not loaded and, through the parse fallback, when the
     * status string is not a number.
     */
    public int getUserImageAuditStatus() {
        if (mBasicData != null) {
            return NumberUtils.parseInt(mBasicData.getUserAuditStatus(), -1);
        } else {
            return -1;
        }
    }

    /**
     * Null until basic data has loaded.
     */
    public String getUnqualifiedHeadImageUrl() {
        if (mBasicData == null) {
            return null;
        }
        return mBasicData.getAvatarGif();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above the light status bar flag is ORed into the flags returned here,
        // giving dark status bar icons.
        int asssss = setImmersiveStatusBar(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(asssss | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Runs before super.onCreate, so instances in other tasks are finished before this one
        // sets up its views.
        closeOtherTaskMainAct();
        super.onCreate(savedInstanceState);
        checkQuickRecVisibility();
        checkPayKeyEmpty();
        checkUserBsasicInfo();
        // 非审核状态下，向男性用户展示免费礼物弹窗
        if (SPUtils.getInstance().getBoolean("key_system_show_free_gift", false)
                && !MyApplication.isOnLineAudit() && MyApplication.isUserMale()) {
            // An empty JSON string or a gift with no image URL skips the popup.
            String giftJson = SPUtils.getInstance().getString("key_system_free_gift");
            GiveGiftBean giftBean = GsonUtils.getInstance().getClassBean(giftJson, GiveGiftBean.class);
            if (giftBean != null && !TextUtils.isEmpty(giftBean.getGiftImgUrl())) {
                new FreeGiftPopup(this, giftBean).showPopupWindow();
            }
        }
    }

    /**
     * Leaves only MainActivity instances whose task id matches this one's, so a launch in a new
     * task removes the older ones.
     */
    private void closeOtherTaskMainAct() {
        for (Activity act : MyApplication.activities) {
            if (act instanceof MainActivity) {
                if (act.getTaskId() != getTaskId()) {
                    act.finish();
                }
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isNeedColorStatusBar() {
        return false;
    }

    /**
     * Requests splash data only when the stored init id or init key is empty; either being present
     * alone still triggers the request.
     */
    private void checkPayKeyEmpty() {
        String info_id = SPUtils.getInstance().getString("init_info_id");
        String info_key = SPUtils.getInstance().getString("init_info_key");
        if (!TextUtils.isEmpty(info_id) && !TextUtils.isEmpty(info_key)) {
            return;
        }

        ApiModel.getInstance().getSplashData(ApiModel.getBaseRequestBody()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultResponse<SplashResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultResponse<SplashResult> splashResult) {
                // Hands the response code and data to saveInitInfo to be stored.
                saveInitInfo(splashResult.code, splashResult.data);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request switches the online audit flag off.
                MyApplication.setOnLineAudit(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Checks the club flag first: if it is 2 it becomes 3; otherwise, if the vip flag is 2, that
     * becomes 3. At most one flag changes per call, so club 2 and vip 2 need two calls to reach 3
     * and 3. Both default to 1 when absent, which changes nothing.
     */
    private void setQuickRecGone() {
        int first_club = SPUtils.getInstance().getInt("key_first_pay_club_successful", 1);
        int first_vip = SPUtils.getInstance().getInt("key_first_pay_vip_successful", 1);
        if (first_club == 2) {
            SPUtils.getInstance().put("key_first_pay_club_successful", 3);
        } else if (first_vip == 2) {
            SPUtils.getInstance().put("key_first_pay_vip_successful", 3);
        }
    }

    @Override
    public void initView() {
        // Badge hidden until an unread count arrives; fragments are built before the navigation
        // bar, which needs the list.
        tvMsgCountShow.setVisibility(View.GONE);
        setStatusBarProxyHeight();
        startWorkService();
        initFragments();
        initNavigationBar();
    }

    @Override
    public void initListener() {
    }

    private void setStatusBarProxyHeight() {
        // A height of 0 or less falls back to 24dp converted to pixels.
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight <= 0) {
            statusBarHeight = SizeUtil.dipTopx(this, 24);
        }
        ViewGroup.LayoutParams layoutParams = viewStatusBarProxy.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewStatusBarProxy.setLayoutParams(layoutParams);
        // White only where onCreate set dark status bar icons (API 23 and above); older versions
        // get a tinted color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewStatusBarProxy.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        } else {
            viewStatusBarProxy.setBackgroundColor(ContextCompat.getColor(this, R.color.color_7de4e7ec));
        }
    }

    /**
     * startService is wrapped because Android can throw IllegalStateException when a service is
     * started while the app is in the background.
     */
    private void startWorkService() {
        try {
            Intent intent = new Intent(this, LoopRequestService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Writes into the separate "magnify_class" preferences store, not the default one.
        SPUtils.getInstance("magnify_class").put("key_first_splash", false);
        // First intent passes fromNewAct false, so a message sub-tab extra is not applied at
        // launch.
        handleIntent(getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }

    /**
     * Picks a tab from either a matching scheme URI or the TAG_POSITION extra, then optionally a
     * message sub-tab and a delayed visitor popup.
     */
    private void handleIntent(Intent intent, boolean fromNewAct) {
        if (intent != null) {
            int pos = 0;
            Uri schemeData = intent.getData();
            if (schemeData != null) {
                String scheme = schemeData.getScheme();
                // Only URIs with the scheme_fdj scheme and "main.home.html" in their
                // scheme-specific part read the "tab" query; any other URI leaves the tab at 0.
                if (TextUtils.equals(getString(R.string.scheme_fdj), scheme)) {
                    String schemePart = schemeData.getSchemeSpecificPart();
                    if (!TextUtils.isEmpty(schemePart) && schemePart.contains("main.home.html")) {
                        String tab = schemeData.getQueryParameter("tab");
                        pos = NumberUtils.parseInt(tab, 0);
                    }
                }
            } else {
                pos = intent.getIntExtra(TAG_POSITION, 0);
            }
            // Out-of-range tabs fall back to home, e.g. tab=7 becomes 0.
            if (pos < 0 || pos > 3) {
                pos = 0;
            }
            if (navigationBar.getFragmentList().size() != 0) {
                selectCurrentTab(pos);
            }
            int msgTagPos = intent.getIntExtra(MSG_TAB_POS, -1);
            // The sub-tab is applied only for onNewIntent and only for 0 to 2; -1, the default,
            // skips it.
            if (pos == 2 && fromNewAct && msgTagPos >= 0 && msgTagPos < 3) {
                displayMsgTab(msgTagPos, false);
            }

            boolean visitorSoon = intent.getBooleanExtra(TAG_POP_VISITOR_SOON, false);
            // Unlike the sub-tab, the visitor popup is not limited to onNewIntent.
            if (pos == 2 && msgTagPos == 1 && visitorSoon) {
                // The 150 ms delay lets the tab switch settle; visit right and resumed state are
                // checked again when the delay ends.
                viewLine.postDelayed(() -> {
                    if (!isUserHasVisitRight() && isActResumed()) {
                        BuyVisitPGPopup popup = new BuyVisitPGPopup(MainActivity.this);
                        popup.showPopupWindow();
                    }
                }, 150);
            }
        }
    }

    //当前用户是否拥有访客查看权限
    private boolean isUserHasVisitRight() {
        // Defaults to false when the flag was never stored.
        return SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
    }

    /**
     * 选择指定tab
     *
     * @param tabPos 0:首页，1:动态，2:消息, 3:我的
     */
    public void selectCurrentTab(int tabPos) {
        // Position 4 is mapped to 3, e.g. 4 becomes 3; any other value outside 0 to 3 is ignored
        // and nothing changes.
        if (tabPos == 4) {
            tabPos -= 1;
        }
        if (tabPos >= 0 && tabPos <= 3) {
            if (tabPos == 3) {
                // 设置背景状态栏隐藏
                viewStatusBarProxy.setVisibility(View.GONE);
            } else {
                viewStatusBarProxy.setVisibility(View.VISIBLE);
            }
            // currentPosition is set before the bar switches tabs, so the back key and
            // displayMsgTab see the new tab.
            this.currentPosition = tabPos;
            navigationBar.selectTab(currentPosition, false);
            // Selecting home asks the home fragment to refresh its permission status.
            if (currentPosition == 0) {
                Fragment item = fragments.get(0);
                if (item instanceof HomeFragment) {
                    ((HomeFragment) item).updatePermissionStatus();
                }
            }
        }
    }

    /**
     * Switches to tab 2 if needed, clamps pos into 0 to 2 (e.g. 5 becomes 2, -3 becomes 0) and
     * forwards it to ChatsFragment. Returns false without changing the sub-tab when that fragment
     * is not yet added.
     */
    public boolean displayMsgTab(int pos, boolean animate) {
        if (currentPosition != 2) {
            selectCurrentTab(2);
        }
        Fragment item = fragments.get(2);
        if (item instanceof ChatsFragment && item.isAdded()) {
            if (pos > 2) {
                pos = 2;
            } else if (pos < 0) {
                pos = 0;
            }
            return ((ChatsFragment) item).selectDisplayTab(pos, animate);
        }
        return false;
    }

    /**
     * Same switching and clamping as the two-argument version, passing qaid through; no result is
     * reported.
     */
    public void displayMsgTab(int pos, boolean animate, String qaid) {
        if (currentPosition != 2) {
            selectCurrentTab(2);
        }
        Fragment item = fragments.get(2);
        if (item instanceof ChatsFragment && item.isAdded()) {
            if (pos > 2) {
                pos = 2;
            } else if (pos < 0) {
                pos = 0;
            }
            ((ChatsFragment) item).selectDisplayTab(pos, animate, qaid);
        }
    }

    public int getCurrentFragmentPosition() {
        return currentPosition;
    }

    /**
     * Returns true when the home fragment is not added or its vip status string is empty;
     * otherwise the string is parsed, with false for unparseable values.
     */
    public boolean getTempNeedFlashPopVipStatus() {
        Fragment item = fragments.get(0);
        if (item instanceof HomeFragment && item.isAdded()) {
            String vipStatus = ((HomeFragment) item).getVipStatus();
            if (!TextUtils.isEmpty(vipStatus)) {
                return NumberUtils.parseBoolean(vipStatus, false);
            }
        }
        return true;
    }

    // 显示昵称提示
    public void showNickHintPopup() {
        // Anchored above the navigation bar.
        new NickHintPopup(this).showAsUpView(navigationBar);
    }

    /**
     * Counts above 99 show "99+" in a wrap-content pill with 2dp side padding, counts 1 to 99 show
     * the number in a fixed 16dp circle, and 0 or less hides the badge. Layout is only reapplied
     * when the current params differ, e.g. 150 then 120 relays out once, then 7 switches to the
     * circle.
     */
    public void setTabMessageHint(int aLi) {
        if (aLi > 99) {
            ViewGroup.LayoutParams layoutParams = tvMsgCountShow.getLayoutParams();
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int offset = SizeUtil.dipTopx(this, 2);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvMsgCountShow.setPadding(offset, 0, offset, 0);
                tvMsgCountShow.setBackgroundResource(R.drawable.round_bg_unread_badge);
                tvMsgCountShow.setLayoutParams(layoutParams);
            }
            tvMsgCountShow.setText("99+");
            tvMsgCountShow.setVisibility(View.VISIBLE);
        } else if (aLi > 0) {
            int dpSize = getResources().getDimensionPixelSize(R.dimen.dp_16);
            ViewGroup.LayoutParams layoutParams = tvMsgCountShow.getLayoutParams();
            if (layoutParams.width != dpSize || layoutParams.height != dpSize) {
                layoutParams.width = dpSize;
                layoutParams.height = dpSize;
                tvMsgCountShow.setPadding(0, 0, 0, 0);
                tvMsgCountShow.setBackgroundResource(R.drawable.circle_bg_unread_badge);
                tvMsgCountShow.setLayoutParams(layoutParams);
            }
            tvMsgCountShow.setText(String.valueOf(aLi));
            tvMsgCountShow.setVisibility(View.VISIBLE);
        } else {
            tvMsgCountShow.setVisibility(View.GONE);
        }
    }

    private void initFragments() {
        // Insertion order fixes the tab positions used by every index in this class.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MedalFragment2());
        fragments.add(new ChatsFragment());
        fragments.add(new MineFragment2());
    }

    private void initNavigationBar() {
        // Inflated with no parent and handed to the bar as its custom view.
        View addView = LayoutInflater.from(this).inflate(R.layout.main_add_view, null);
        // Title order must match the fragments list and both icon arrays.
        String[] tabText = {"首页", "动态", "消息", "我的"};
        int navH = DensityUtils.dip2px(this, 5) + 45;
        navigationBar.navigationHeight(navH)
                .navigationHeight(navH)
                .titleItems(tabText)
                .hintPointTop(-5)
                .normalIconItems(new int[]{
                        R.mipmap.icon_main_home_unselected,
                        R.mipmap.icon_main_dynamic_unselected,
                        R.mipmap.icon_main_chats_unselected,
                        R.mipmap.icon_main_mine_unselected
                })
                .selectIconItems(new int[]{
                        R.mipmap.icon_main_home_selected,
                        R.mipmap.icon_main_dynamic_selected,
                        R.mipmap.icon_main_chats_selected,
                        R.mipmap.icon_main_mine_selected
                })
                .normalTextColor(ContextCompat.getColor(this, R.color.main_unselected))
                .selectTextColor(ContextCompat.getColor(this, R.color.red_fd))
                .tabTextSize(10)
                .fragmentList(fragments)
                .canScroll(false)
                .navigationBackground(ContextCompat.getColor(this, R.color.colorWhite))
                .centerAsFragment(false)
                .mode(2)
                .addCustomView(addView)
                .fragmentManager(getSupportFragmentManager())
                .setOnTabClickListener(tabClickListener)
                .build();
        //将分割线置于导航栏上方
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewLine.getLayoutParams();
        // Bottom margin derived from navH so the divider sits on top of the bar.
        layoutParams.bottomMargin = SizeUtil.dipTopx(this, navH);
        viewLine.setLayoutParams(layoutParams);
    }

    /**
     * Returns true after starting the one-pass login for tabs 1 to 3 when logged out, leaving
     * currentPosition unchanged; returns false otherwise after updating state.
     */
    EasyNavigationBar.OnTabClickListener tabClickListener = new EasyNavigationBar.OnTabClickListener() {

        @Override
        public boolean onTabSelectEvent(View view, int position) {
            if (position != 0) {
                // 未登录，做引导登录操作
                if (!MyApplication.isUserLoggedin()) {
                    OnePassUtil util = new OnePassUtil(MainActivity.this);
                    util.onePass();
                    return true;
                }
            }
            if (position == 3) {
                viewStatusBarProxy.setVisibility(View.GONE);
            } else {
                viewStatusBarProxy.setVisibility(View.VISIBLE);
            }
            // This listener updates currentPosition itself rather than calling selectCurrentTab,
            // so both paths must be kept consistent.
            currentPosition = position;
            if (position == 0) {
                Fragment item = fragments.get(0);
                if (item instanceof HomeFragment) {
                    ((HomeFragment) item).updatePermissionStatus();
                }
            } else if (position == 1) {
                Fragment item = fragments.get(1);
                if (item instanceof MedalFragment2) {
                    ((MedalFragment2) item).refreshMedalData();
                }
            } else if (position == 3) {
                Fragment item = fragments.get(3);
                if (item instanceof MineFragment2) {
                    // Advances the pay flags before the mine fragment refreshes its data.
                    setQuickRecGone();
                    ((MineFragment2) item).refreshUserData();
                }
            }
            return false;
        }

        // Reselecting a tab does nothing here.
        @Override
        public boolean onTabReSelectEvent(View view, int i) {
            return false;
        }

    };

    /**
     * 发动态
     */
    @OnClick(R.id.iv_act_main_center_btn)
    public void doIssueDynamic(View view) {
        // Logged-out users get the one-pass login instead of the dynamic posting screen.
        if (!MyApplication.isUserLoggedin()) { // 用户未登录
            OnePassUtil util = new OnePassUtil(this);
            util.onePass();
        } else {
            ActivitySkipUtils.startDynamicIssue(this);
        }
    }

    /**
     * Runs only when logged in; account and session ids are added only when non-empty. The result
     * replaces mBasicData, and errors are ignored, leaving it as it was.
     */
    private void checkUserBsasicInfo() {
        if (MyApplication.isUserLoggedin()) {
            HashMap<String, String> params = new HashMap<>();
            String accountId = SPUtils.getInstance().getString("key_login_accountId");
            String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                params.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
            RequestBody requestBody = ApiModel.getRequestBody(params);
            ApiModel.getInstance().getBasicInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ResultResponse<BasicDataBean>>() {
                        @Override
                        public void onNext(ResultResponse<BasicDataBean> result) {
                            mBasicData = result.data;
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

    public void showChatGuideExplain() {
        // Shown only while resumed on the home tab and only once the home fragment is added.
        if (isActResumed() && currentPosition == 0) {
            Fragment homeFrag = fragments.get(0);
            if (homeFrag.isAdded() && homeFrag instanceof HomeFragment) {
                ((HomeFragment) homeFrag).showChatAnimGuidePop();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs every result to finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request code 104 with RESULT_OK, the home fragment is called directly, with null
        // data.
        if (requestCode == 104 &&
                resultCode == RESULT_OK) {
            Fragment frag = fragments.get(0);
            if (frag instanceof HomeFragment && frag.isAdded()) {
                frag.onActivityResult(requestCode, resultCode, null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes video playback paused in onPause.
        GSYVideoManager.onResume(false);
        // A showing club popup re-queries its latest message each time the activity resumes.
        if (ClubPopupWindowNew.isHasClubPopShowing()) {
            ClubPopupWindowNew.queryRecentLastMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Several MainActivity instances can share the one polling service, so it is stopped only
        // when no other live instance remains.
        if (!hasOtherMainAct()) {
            closeWorkService();
        }
        UMShareAPI.get(this).release();
        GSYVideoManager.releaseAllVideos();
    }

    private boolean hasOtherMainAct() {
        // Counts only other instances that are not already finishing.
        for (Activity act : MyApplication.activities) {
            if (act instanceof MainActivity && act != this && !act.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private void closeWorkService() {
        try {
            Intent intent = new Intent(this, LoopRequestService.class);
            stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from any non-home tab returns to home and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.d(currentPosition);
            if (currentPosition != 0) {
                selectCurrentTab(0);
                return true;
            }

            // A press more than 1000 ms after the last toast shows the toast again. E.g. with time
            // 5000, a press at 5600 (600 ms) exits, but one at 6200 (1200 ms) toasts and sets time
            // to 6200.
            if ((System.currentTimeMillis() - time) > 1000) {
                ToastUtils.showRoundRectToast("再按一次退出");
                time = System.currentTimeMillis();
                return true;
            }

            // A second press within 1000 ms finishes every tracked activity, not only this one.
            for (Activity a : MyApplication.activities) {
                a.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkQuickRecVisibility() {

    }


}
