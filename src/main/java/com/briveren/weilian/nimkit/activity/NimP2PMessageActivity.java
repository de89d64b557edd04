/*
 * Hosts a one-to-one chat screen: it embeds the message fragment, builds a header title from the
 * peer's nickname, online state and verification status, and asks for storage and recording
 * permissions. Observers registered in initView and removed in onDestroy pass peer profile and
 * online-state changes to setOtherUserTitle. Custom notifications either show a typing toast or
 * queue gift notices. Gift notices wait in a FIFO list capped at 50 and play one at a time as a
 * banner sliding across the screen, and each finished slide parks the banner and starts the next.
 * The running slide is paused in onStop and resumed in onResume.
 */
package com.briveren.weilian.nimkit.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnMaskUserListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.model.GiftNotifyBodyBean;
import com.briveren.weilian.nimkit.fragment.NimMessageFragment;
import com.briveren.weilian.ui.chats.activity.ReportActivity;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.helper.AndroidBug5497Workaround;
import com.briveren.weilian.widget.library.base.helper.StatusBarUtil;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.log.ToastHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 点对点聊天界面
 */
public class NimP2PMessageActivity extends BaseNimMessageActivity implements OnMaskUserListener {

    /**
     * The views below are filled by the matching _ViewBinding class from activity_nim_p2p_message,
     * so each id must exist in that layout or binding fails.
     */
    @BindView(R.id.message_fragment_container)
    LinearLayout llFgProxy;
    /**
     * Gift banner container, which slides along X and is parked at mScreenWidth, off the right
     * edge, whenever no banner is playing.
     */
    @BindView(R.id.fl_act_nim_p2p_gift_notice_container)
    LinearLayout llGiftNoticeContainer;
    @BindView(R.id.civ_act_nim_p2p_gift_notice_avatar)
    CircleImageView civGNImg;
    @BindView(R.id.tv_act_nim_p2p_gift_notice_body)
    TextView tvGNBody;
    @BindView(R.id.tv_headerview_center_txt)
    TextView tvHeaderTitle;
    /**
     * Spacer whose height is set to the status bar height in initHeaderPaddingAndHeight.
     */
    @BindView(R.id.position_view)
    View positionView;
    //*******************************create fragment**********************************
    private NimMessageFragment fragment;

    //*******************************audio permission related**********************************
    public static final String[] AudioPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Request code matched in onRequestPermissionsResult to recognise the audio permission
     * request.
     */
    private final int REQUEST_AUDIO_PERMISSIONS = 888;

    /**
     * Peer's online-state text; when it is empty, the title shows the nickname alone at full size.
     */
    private String onlineState; // 在线状态
    /**
     * Last nickname passed to requestBuddyInfo or accepted by setOtherUserTitle, reused when an
     * update carries no nickname.
     */
    private String nickNameOld; // 原始昵称
    /**
     * Last verification status from setOtherUserInfo, kept so online-state updates rebuild the
     * title with the same icon state.
     */
    private String mOtherAuthStatus;

    /**
     * Real display width in pixels, set in initData and used both as the banner's parked offset
     * and as the animation start.
     */
    private int mScreenWidth; // 屏幕宽度
    /**
     * FIFO of pending gift notices, created on the first gift notice, capped at 50, and cleared
     * and nulled in onDestroy.
     */
    private LinkedList<GiftNotifyBodyBean> mGNAnimList; // 礼物消息通知链表
    /**
     * Set while a banner slide runs and cleared when it ends or is cancelled; onStop and onResume
     * use it to pause and resume the slide.
     */
    private Animator mCurrentGNAnim; // 礼物消息动画
    private Animator mCurrentTopAnim; // 顶部动画

    /**
     * setFragment passes all these extras to the fragment, and the report button reads account.
     * SINGLE_TOP reuses an instance already at the top of the stack instead of pushing another.
     */
    public static void start(Context context, String contactId, String weChatStatus,
                             SessionCustomization customization, boolean isFlashChat) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra("weChatStatus", weChatStatus);
        intent.putExtra("flash_chat", isFlashChat);
        intent.setClass(context, NimP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The title is set from cached user info before the observers are registered, so later
        // profile or online-state events only update it.
        requestBuddyInfo();
        initHeaderView();
        registerObservers(true);
        // The request runs when any one of the three permissions is missing.
        if (!hasPermissionsGranted(AudioPermissions)) {
            // 音频录制需要的权限
            requestAudioPermissions();
        }
        initHeaderPaddingAndHeight();
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initHeaderPaddingAndHeight() {
        StatusBarUtil.setStatusBarMode(this, true);
        // Only on KitKat and later does the spacer take the status bar height, so the header
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = positionView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            positionView.setLayoutParams(layoutParams);
        }
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void initListener() {
        OnPayObserver.registerMaskUserTarget(this);
    }

    @Override
    public void initData() {
        Point point = new Point();
        // getRealSize includes system decoration areas, so on a 1080-pixel-wide display
        // mScreenWidth is 1080 and the banner starts fully off the right edge;
        // invokeGiftNotifyAnim starts only when translationX equals this value.
        getWindowManager().getDefaultDisplay().getRealSize(point);
        mScreenWidth = point.x;
        llGiftNoticeContainer.setTranslationX(mScreenWidth);
    }

    /**
     * 请求用户信息
     */
    private void requestBuddyInfo() {
        // The assignment inside the call stores this name even when it is empty, in which case
        // setOtherUserTitle leaves the header unchanged; the null status means no verification
        // icon.
        String otherNickName = UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
        setOtherUserTitle(nickNameOld = otherNickName, null);
    }

    private void initHeaderView() {
        tvHeaderTitle.setSingleLine(false);
        tvHeaderTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, (view -> {
            // When this is the last tracked activity, MainActivity opens with position 2 before
            // this one finishes, so closing the chat lands on the main screen.
            if (MyApplication.activities.size() <= 1) {
                // 只剩当前界面时回到主页
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("MainActivity.Tag.Default.Position", 2);
                startActivity(intent);
            }
            finish();
        }));

        // The report target is the account extra that start put into the intent.
        setHeaderRightLogo(R.mipmap.icon_report, v -> ReportActivity.launcherReport(this, getIntent().getStringExtra("account")));
    }

    /**
     * Builds the title as the nickname, then a bullet and the online state on a new line, then an
     * optional icon. Example: nickname A with state online gives "A\n• online" at scales 0.83, 0.8
     * and 0.62. An empty nickname leaves the header as it was.
     */
    private void setOtherUserTitle(String otherNickName, String realNameStatus) {
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();

        if (!TextUtils.isEmpty(otherNickName)) {
            nickNameOld = otherNickName;

            final boolean hasOnLineState = !TextUtils.isEmpty(onlineState);
            // The icon shows only when realNameStatus equals the third entry of the
            // VideoVerifyStatus string array; a null status never matches.
            final boolean hasRealName = TextUtils.equals(realNameStatus, getResources().getStringArray(R.array.VideoVerifyStatus)[2]);

            if (!hasOnLineState) {
                builder.appendText(nickNameOld, 1.0f);
            } else {
                builder.appendText(nickNameOld, 0.83f);
                builder.appendText("\n• ", Color.parseColor("#ff00cd75"), 0.8f);
                builder.appendText(onlineState, Color.parseColor("#ff999999"), 0.62f);
            }

            if (hasRealName) {
                Drawable icon = ContextCompat.getDrawable(this, R.mipmap.icon_real_verify_small);
                // The icon is drawn as a square dp_14 pixels wide, after a space, and aligned to
                // the text baseline.
                int widthHeight = getResources().getDimensionPixelSize(R.dimen.dp_14);
                builder.appendText(" ");
                builder.appendDrawable(icon, DynamicDrawableSpan.ALIGN_BASELINE, widthHeight, widthHeight);
            }

            setHeaderTitle(builder.build());
        }
    }

    //****************************************************audio mode permission related******************************************************
    private boolean hasPermissionsGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array yields true.
        for (String per : permissions) {
            if (ActivityCompat.checkSelfPermission(this, per) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        // Returns true when the system advises a rationale for any one of the permissions.
        for (String per : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                return true;
            }
        }
        return false;
    }

    private void requestAudioPermissions() {
        // When a rationale is due, a dialog sends the user to the app's settings page instead of
        // showing the system prompt.
        if (shouldShowRequestPermissionRationale(AudioPermissions)) {
            showPermissionSetDialog();
        } else {
            ActivityCompat.requestPermissions(this, AudioPermissions, REQUEST_AUDIO_PERMISSIONS);
        }
    }
    //**************************************************audio mode permission related**********************************************************

    // 更新在线状态和昵称
    public void setOtherUserInfo(String otherAuthStatus, String otherNickName, String otherOnlineState) {
        // The status is stored even when empty or null, and a later online-state update rebuilds
        // the title with it.
        mOtherAuthStatus = otherAuthStatus;
        // An empty online state keeps the previous one, and an empty nickname falls back to
        // nickNameOld.
        if (!TextUtils.isEmpty(otherOnlineState)) {
            onlineState = otherOnlineState;
        }
        if (!TextUtils.isEmpty(otherNickName)) {
            setOtherUserTitle(otherNickName, otherAuthStatus);
        } else {
            setOtherUserTitle(nickNameOld, otherAuthStatus);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSIONS:
                // Any denied permission shows showPermissionDialog, whose confirm button asks
                // again; an empty result array shows nothing.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog();
                        return;
                    }
                }
                break;
        }
    }

    private void showPermissionSetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.permission_sd_and_audio_desc);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            // Opens the system app-details screen for this package, where permissions can be
            // changed by hand.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            dialog.dismiss();
        });

        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.permission_sd_and_audio);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            requestAudioPermissions();
            dialog.dismiss();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * 获取自定义的在线状态
     */
    private void displayOnlineState() {
        // With online state disabled, the stored state and the title stay untouched.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        // 获取服务器自定义的在线状态
        onlineState = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        // Rebuilds the title with the fresh state and the stored auth status, so the verification
        // icon stays as last set.
        setOtherUserTitle(nickNameOld, mOtherAuthStatus);
    }

    /**
     * 注册观察者
     */
    private void registerObservers(boolean register) {
        // Registers with true and unregisters with false, so the same observer instances must be
        // passed both times; the online-state listener is included only when NimUIKit has online
        // state enabled.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(commandObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register); // 昵称、头像监听
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().
                    registerOnlineStateChangeListeners(onlineStateChangeObserver, register); // 在线状态监听
        }
    }

    /*
        在线状态变更
     */
    private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // Changes for other accounts are ignored.
            if (!accounts.contains(sessionId)) {
                return;
            }
            displayOnlineState();
        }
    };

    /*
        好友关系变更
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        // All friend-relation callbacks are empty, so contact changes leave this screen as it is.
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
        }
    };

    /*
        用户信息更新，更新title
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Only the current peer triggers a rebuild; requestBuddyInfo passes a null status, so
            // the verification icon is dropped until setOtherUserInfo runs again.
            if (!accounts.contains(sessionId)) {
                return;
            }
            requestBuddyInfo();
        }
    };

    Observer<CustomNotification> commandObserver = notification -> {
        // Other session types are dropped here, because showCommandMessage does not check the type
        // itself.
        if (notification.getSessionType() != SessionTypeEnum.P2P) {
            return;
        }
        showCommandMessage(notification);
    };

    protected void showCommandMessage(CustomNotification message) {
        // Notifications that arrive while the screen is not resumed are dropped, not queued.
        if (!isActResumed()) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            // An id of 1 shows a typing toast when the notification's session is this chat, an id
            // that is null or 2 takes the gift path, and any other id is ignored.
            Integer id = json.getInteger("id"); // 1: 正在输入, 2 或无: 礼物提示

            if (id != null && id != 2) {
                if (id == 1 && TextUtils.equals(sessionId, message.getSessionId())) {
                    ToastHelper.showToastLong(this, "对方正在输入...");
                }
            } else {
                // A gift notice needs type GIVE_GIFT_NOTICE, matched in any case, plus non-null
                // messageBody and imgUrl; this path checks no session id.
                boolean giftTypeMatch = "GIVE_GIFT_NOTICE".equalsIgnoreCase(json.getString("type"));
                if (!giftTypeMatch) return; // 不是赠送礼物提示
                // 展示赠送礼物提示动画
                String messageBody = json.getString("messageBody");
                String imgUrl = json.getString("imgUrl");
                if (messageBody == null || imgUrl == null) return;

                //1. 加入队列
                if (mGNAnimList == null) mGNAnimList = new LinkedList<>();
                // Once 50 notices are waiting, new ones are dropped.
                if (mGNAnimList.size() >= 50) return;
                GiftNotifyBodyBean bean = new GiftNotifyBodyBean();
                bean.setImgUrl(imgUrl);
                bean.setMessageBody(messageBody);
                mGNAnimList.add(bean);

                //2. 触发动画
                invokeGiftNotifyAnim();
            }
        } catch (Exception e) {
            // Malformed content and errors while reading fields end here; the stack trace is
            // printed and the notification is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 触发礼物提示动画
     */
    private void invokeGiftNotifyAnim() {
        // Each guard returns without removing a notice, so queued items wait for the next call,
        // from the previous slide's onAnimationEnd or from a new notification.
        if (isDestroyed() || isFinishing()) return;

        // 正在播放动画中不能触发
        if (mCurrentGNAnim != null && mCurrentGNAnim.isRunning()) return;

        // 只有偏移位置为mScreenWidth才能触发动画
        if (llGiftNoticeContainer.getTranslationX() != mScreenWidth) return;

        if (mGNAnimList.isEmpty()) return;

        // 开始执行动画
        GiftNotifyBodyBean bean = mGNAnimList.removeFirst();

        // The image and the styled text are set before the slide starts; the text goes through
        // getReplacedSpannableText with a colour span.
        GlideApp.with(this).load(bean.getImgUrl()).into(civGNImg);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFEF00"));
        CharSequence spannableText = MyApplication.getReplacedSpannableText(bean.getMessageBody(), span);
        tvGNBody.setText(spannableText);

        // Slides linearly from +width to -width over 3500 ms. With a width of 1080 the banner
        // travels 2160 px, about 617 px per second, entering from the right and leaving on the
        // left.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llGiftNoticeContainer, View.TRANSLATION_X,
                mScreenWidth, -(mScreenWidth));
        objectAnimator.setDuration(3500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mCurrentGNAnim = animation;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentGNAnim = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentGNAnim = null;
                // Parking the banner back at mScreenWidth satisfies invokeGiftNotifyAnim's
                // position guard, so the next queued notice can play.
                llGiftNoticeContainer.setTranslationX(mScreenWidth);
                invokeGiftNotifyAnim(); // 通知动画执行完毕后触发下一个动画
            }
        });
        objectAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 续播
        if (mCurrentGNAnim != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    mCurrentGNAnim.isPaused()) {
                mCurrentGNAnim.resume();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 暂停
        if (mCurrentGNAnim != null && mCurrentGNAnim.isRunning()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mCurrentGNAnim.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observers that initView registered, using the same instances.
        registerObservers(false);
        OnPayObserver.unRegisterMaskUserTarget(this);

        if (mCurrentTopAnim != null) {
            mCurrentTopAnim.cancel();
            mCurrentTopAnim = null;
        }
        if (mGNAnimList != null) {
            mGNAnimList.clear();
            mGNAnimList = null;
        }
        if (mCurrentGNAnim != null) {
            // Listeners are removed before cancel, so the end callback neither parks the banner
            // nor starts another slide on a finishing screen.
            mCurrentGNAnim.removeAllListeners();
            mCurrentGNAnim.cancel();
            mCurrentGNAnim = null;
        }

        FaceSDKManager.release();
    }

    @Override
    protected NimMessageFragment setFragment() {
        // All start extras go to the fragment together with type P2P, and null extras are replaced
        // by an empty bundle.
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        fragment = new NimMessageFragment();
        fragment.setArguments(arguments);

        // 将聊天消息界面嵌套到容器内
        switchContent(R.id.message_fragment_container, fragment);

        return fragment;
    }


    public void getTopInfo() {
        // This and showRetain do nothing until setFragment has created the fragment.
        if (fragment != null) {
            fragment.getChatMsgTopInfo();
        }
    }

    @Override
    public void onMaskedUser(String targetId) {
        // Closes this chat when the masked user is the current peer; empty ids are ignored.
        if (!TextUtils.isEmpty(targetId) && TextUtils.equals(sessionId, targetId)) {
            // finish activity
            finish();
        }
    }

    public void showRetain(String text, String mGreet) {
        if (fragment != null) {
            fragment.setLeftTopMarketData(text, mGreet);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_nim_p2p_message;
    }
}
