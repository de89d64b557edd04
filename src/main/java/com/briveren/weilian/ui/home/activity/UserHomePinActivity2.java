/*
 * Shows a user's profile in one of two modes, chosen by whether an account id remains after
 * initBundleData. No id, or the logged-in user's own id, gives the own page with an edit button;
 * any other id gives another user's page with chat, gift and a report menu. showUserInfo is fed by
 * an optional UserInfoBean extra at creation and by a fresh request on every onResume. The report
 * popup calls back OnLoatheUser, which blocks the user, announces this through OnPayObserver and
 * closes the page. All requests share one CompositeDisposable that onDestroy clears.
 */
package com.briveren.weilian.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.ui.mine.activity.UserGiftActivity;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.popup.ReportDropPop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户主页:没有accountId时为我的主页(可编辑),否则为他人主页(聊天、礼物、举报与屏蔽)
 */
public class UserHomePinActivity2 extends BaseCustomActivity implements ReportDropPop.OnLoatheListener {
    /**
     * The extra keys are private, so callers must go through the static start methods below.
     */
    private static final String TAG_ID = "UserHomePinActivity2.account.id";
    private static final String TAG_FROM = "UserHomePinActivity2.from";
    private static final String TAG_INFO = "UserHomePinActivity2.user.info";

    private ImageView ivBg;
    private TextView tvNick;
    private TextView tvInfo;
    private TextView tvSign;
    private TextView tvLabels;
    private TextView tvMedals;
    private BGANinePhotoLayout photoLayout;

    /**
     * Null means the own page; initView, getUserInfo and the chat and gift buttons all branch on
     * or forward this value.
     */
    private String mAccountId;
    /**
     * The entry source, sent as the "source" parameter when another user's page is loaded; 0 when
     * no source was given.
     */
    private int mFrom;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Starts with source 0.
     */
    public static void startOtherHomeAct(Context context, String accountId) {
        startOtherHomeAct(context, accountId, 0);
    }

    /**
     * @param from 入口:1首页卡片,2动态详情,3消息列表,4看过我,5我看过
     */
    public static void startOtherHomeAct(Context context, String accountId, int from) {
        Intent intent = new Intent(context, UserHomePinActivity2.class);
        intent.putExtra(TAG_ID, accountId);
        intent.putExtra(TAG_FROM, from);
        context.startActivity(intent);
    }

    /**
     * 我的主页;info不为空时先展示,再从服务器刷新
     */
    public static void startMyHomeAct(Context context, UserInfoBean info) {
        // Sets no id extra, so initBundleData leaves mAccountId null and the page opens in own
        // mode.
        Intent intent = new Intent(context, UserHomePinActivity2.class);
        intent.putExtra(TAG_INFO, info);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void initBundleData(android.os.Bundle savedInstanceState) {
        mAccountId = getIntent().getStringExtra(TAG_ID);
        mFrom = getIntent().getIntExtra(TAG_FROM, 0);
        // 自己的accountId也按我的主页处理
        if (TextUtils.equals(mAccountId, MyApplication.getUserAccountId())) {
            // TextUtils.equals also matches two nulls; clearing the id makes every later check
            // treat this as the own page.
            mAccountId = null;
        }
    }

    @Override
    public void initView() {
        ivBg = findViewById(R.id.iv_act_user_home_bg);
        tvNick = findViewById(R.id.tv_act_user_home_nick);
        tvInfo = findViewById(R.id.tv_act_user_home_info);
        tvSign = findViewById(R.id.tv_act_user_home_sign);
        tvLabels = findViewById(R.id.tv_act_user_home_labels);
        tvMedals = findViewById(R.id.tv_act_user_home_medals);
        photoLayout = findViewById(R.id.npl_act_user_home_photos);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        // The mode is fixed once here, and the chat and edit buttons are shown only one at a time.
        boolean isMine = TextUtils.isEmpty(mAccountId);
        setHeaderTitle(isMine ? R.string.user_home_mine : R.string.user_home_other);
        TextView tvChat = findViewById(R.id.tv_act_user_home_chat);
        TextView tvEdit = findViewById(R.id.tv_act_user_home_edit);
        tvChat.setVisibility(isMine ? View.GONE : View.VISIBLE);
        tvEdit.setVisibility(isMine ? View.VISIBLE : View.GONE);
        if (!isMine) {
            setHeaderRightLogo(R.mipmap.ic_topic_report_tip, v -> {
                ReportDropPop pop = new ReportDropPop(this);
                pop.setOtherAccountId(mAccountId);
                pop.setOnLoatheListener(this);
                // Anchored top-right and pushed down by the status bar height, so the popup sits
                // just below it.
                pop.showAtLocation(getContentRootView(), Gravity.TOP | Gravity.END, 0, getStatusBarHeight());
            });
        }
        // Only startMyHomeAct sets this; showing it at once fills the page before the onResume
        // request replaces it with server data.
        UserInfoBean info = (UserInfoBean) getIntent().getSerializableExtra(TAG_INFO);
        if (info != null) {
            showUserInfo(info);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_act_user_home_chat).setOnClickListener(v ->
                new NimP2pIntentBuilder(this, mAccountId).setMsgChatFrom("home").startActivity());
        findViewById(R.id.tv_act_user_home_edit).setOnClickListener(v -> EditInfoActivity.launchEditInfoAct(this, null));
        findViewById(R.id.tv_act_user_home_gift).setOnClickListener(v -> {
            Intent intent = new Intent(this, UserGiftActivity.class);
            // In own mode mAccountId is null, and that null is what the gift screen receives.
            intent.putExtra(UserGiftActivity.TAG, mAccountId);
            startActivity(intent);
        });
        // The preview opens at the tapped index over the layout's current photo list.
        photoLayout.setDelegate((layout, view, position, model, models) -> startActivity(
                new BGAPhotoPreviewActivity.IntentBuilder(this).previewPhotos(layout.getData())
                        .currentPosition(position).build()));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 编辑资料返回后刷新
        getUserInfo();
    }

    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        Observable<ResultResponse<UserInfoBean>> request;
        // Own mode calls getUserInfo with only the credentials; other mode calls getUserHomeData
        // with the target id and source.
        if (TextUtils.isEmpty(mAccountId)) {
            request = ApiModel.getInstance().getUserInfo(getRequestBody(params));
        } else {
            params.put("targetAccountId", mAccountId);
            // For example, startOtherHomeAct(ctx, id, 2) sends source "2".
            params.put("source", String.valueOf(mFrom));
            request = ApiModel.getInstance().getUserHomeData(getRequestBody(params));
        }
        mDisposable.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Code 100 with null data is routed to serviceException and leaves the current
                    // display as it is.
                    if (res.code == 100 && res.data != null) {
                        showUserInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    private void showUserInfo(UserInfoBean info) {
        List<String> photos = info.getUserPhoto();
        // Background order: the background image if set, else the first photo, else null.
        String bg = !TextUtils.isEmpty(info.getBackgroundImage()) ? info.getBackgroundImage()
                : photos != null && !photos.isEmpty() ? photos.get(0) : null;
        GlideApp.with(this).load(bg).centerCrop().into(ivBg);
        tvNick.setText(info.getNickName());
        // 年龄 · 星座 · 身高 · 职业,空项不显示
        StringBuilder sb = new StringBuilder();
        // For example, age "25", height 170 and all other fields empty give "25岁 · 170cm"; a
        // height of 0 or less is left out.
        appendInfo(sb, TextUtils.isEmpty(info.getAge()) ? null : info.getAge() + "岁");
        appendInfo(sb, info.getConstellation());
        appendInfo(sb, info.getHeight() > 0 ? info.getHeight() + "cm" : null);
        appendInfo(sb, info.getProfession());
        appendInfo(sb, info.getRealPersonAuthStatusName());
        tvInfo.setText(sb);
        tvSign.setText(info.getPersonalSignature());
        List<String> labels = info.getPersonalLabel();
        // Labels are joined with two spaces; a null list clears the text.
        tvLabels.setText(labels == null ? "" : TextUtils.join("  ", labels));
        StringBuilder medals = new StringBuilder();
        if (info.getLightMedalDtoList() != null) {
            for (MedalBean medal : info.getLightMedalDtoList()) {
                // Medal names use the same " · " separator through appendInfo, and empty names are
                // skipped.
                appendInfo(medals, medal.getMedalName());
            }
        }
        tvMedals.setText(medals);
        // A new list is built each time, so the layout never holds the bean's own list.
        photoLayout.setData(photos == null ? new ArrayList<>() : new ArrayList<>(photos));
    }

    /**
     * Skips null or empty items and puts the separator only between items, so the text never
     * starts or ends with " · ".
     */
    private void appendInfo(StringBuilder sb, String item) {
        if (!TextUtils.isEmpty(item)) {
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(item);
        }
    }

    /**
     * 屏蔽对方:成功后通知各页面移除此人并关闭主页
     */
    @Override
    public void OnLoatheUser(String otherAccountId) {
        // The id comes from the report popup, which was given mAccountId in initView.
        HashMap<String, String> params = new HashMap<>();
        params.put("loatheAccountId", otherAccountId);
        mDisposable.add(ApiModel.getInstance().setLoatheAccountId(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only the code is checked here, and the reply's data is ignored.
                    if (res.code == 100) {
                        ToastUtils.showShort(R.string.user_home_blocked);
                        // Tells other registered screens that this user is blocked, before the
                        // page closes.
                        OnPayObserver.notifyMaskedUser(otherAccountId);
                        finish();
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    /**
     * Adds the stored account and session ids to the caller's map, each only when it is non-empty.
     */
    private okhttp3.RequestBody getRequestBody(HashMap<String, String> params) {
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return ApiModel.getRequestBody(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending profile and block requests so their callbacks do not run after the page
        // is destroyed.
        mDisposable.clear();
    }
}
