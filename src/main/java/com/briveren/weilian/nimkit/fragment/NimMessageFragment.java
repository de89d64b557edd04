/*
 * Drives a one-to-one chat screen on the NIM SDK. parseIntent reads the fragment arguments, builds
 * one Container that both the message list panel and the input panel share, and registers the
 * incoming-message and receipt observers; onDestroy unregisters them. A header request,
 * getChatMsgTopInfo, fills the profile strip, the VIP hint, the marketing image, the quick-gift
 * row and the actions in the input's more-panel. In formal online mode sendMessage first asks the
 * server for a send-limit check, and dealWithMsgLimitRes sends only on code 100, otherwise opening
 * the popup for that code. Gift purchases from the quick row or from popups end in invokeGiftAnim.
 */
package com.briveren.weilian.nimkit.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.ChatMsgLimitUtils;
import com.briveren.weilian.listener.OnBeanExecuteListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.AntiSpamBean;
import com.briveren.weilian.model.ChatsExtension;
import com.briveren.weilian.model.CheckMsgResBean;
import com.briveren.weilian.model.ConsumeResBean;
import com.briveren.weilian.model.GiftFreeSendBean;
import com.briveren.weilian.model.GiftPopBean;
import com.briveren.weilian.model.GiftVoBean;
import com.briveren.weilian.model.MsgUserTopBean;
import com.briveren.weilian.nimkit.GiftAnimHelper;
import com.briveren.weilian.nimkit.actions.NimImageAction;
import com.briveren.weilian.nimkit.actions.NimLocationAction;
import com.briveren.weilian.nimkit.actions.NimPhotoAction;
import com.briveren.weilian.nimkit.actions.NimWeixinAction;
import com.briveren.weilian.nimkit.actions.SendWeChatAction;
import com.briveren.weilian.nimkit.actions.ShockAction;
import com.briveren.weilian.nimkit.actions.SnapChatAction;
import com.briveren.weilian.nimkit.actions.VideoAuthAction;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.briveren.weilian.nimkit.adapter.GiftSendAdapter;
import com.briveren.weilian.nimkit.adapter.ImageTopAdapter;
import com.briveren.weilian.nimkit.extension.CustomInputPanel;
import com.briveren.weilian.nimkit.extension.DialogGuideAttachment;
import com.briveren.weilian.nimkit.extension.TipsAttachment;
import com.briveren.weilian.nimkit.extension.WalletAttachment;
import com.briveren.weilian.nimkit.extension.WalletTipsAttachment;
import com.briveren.weilian.nimkit.message.CustomMessageListPanelEx;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.mine.activity.CustomFaceLivenessActivity;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.ConsumeCoinByPGPopup;
import com.briveren.weilian.ui.vip.popup.GiftPopupNew;
import com.briveren.weilian.ui.vip.popup.RestrainChatPopup;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.mvp.BaseFragment;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.DrawableUtils;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.briveren.weilian.widget.library.utils.SoftWindowUtils;
import com.briveren.weilian.widget.popup.ImageAuditFailPop;
import com.briveren.weilian.widget.popup.PermissionSetPopup;
import com.briveren.weilian.widget.popup.RetainVipPopup;
import com.briveren.weilian.widget.popup.SendFreeGiftPopup;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NimMessageFragment extends BaseFragment implements ModuleProxy, OnPayResultListener, OnBeanExecuteListener<GiftVoBean> {
    protected static final String TAG = "MessageActivity";
    /**
     * Gate for the quick-gift row. The click handler clears it just before calling consumeCoins
     * and sets it back in onNext or onError, so taps are ignored while a purchase request is in
     * flight.
     */
    boolean isGiftItemClickAble = true;
    /**
     * Set once sendWeChatAction has been appended to actions, so later header replies update that
     * action instead of adding it again.
     */
    private boolean isAddWeChat = false;
    private GiftSendAdapter giftSendAdapter;
    private SendWeChatAction sendWeChatAction;
    /**
     * Created lazily in invokeGiftAnim together with the inflated animation stub. It stays null
     * until the first gift animation, and onDestroy releases it only when it exists.
     */
    private GiftAnimHelper giftAnimHelper;
    /**
     * Created on the first parseIntent call and reloaded with the new Container on later calls;
     * onPause, onActivityResult and onBackPressed assume it exists.
     */
    protected CustomInputPanel inputPanel;
    /**
     * Created in parseIntent with rootView and llHeadRoot, so initView must have run before
     * parseIntent for the header and the list to attach.
     */
    protected CustomMessageListPanelEx messageListPanel;
    protected SessionTypeEnum sessionType;
    private SessionCustomization customization;
    /**
     * The one Container built in parseIntent; it is passed to both panels and to every
     * NimWeixinAction or SendWeChatAction added later.
     */
    private Container container;
    protected String sessionId;
    /**
     * Owned list of more-panel actions, built by getActionList and handed to inputPanel. Later
     * code adds or removes entries in place and then calls updateActionList to redraw the pages.
     */
    private List<BaseAction> actions;
    private LinearLayoutCompat llAnimRoot;
    /**
     * Last BuyVipPopupWindow that was opened; onPaySucceed calls showSuccessPopInfo on it after a
     * VIP payment.
     */
    private BuyVipPopupWindow popup;
    /**
     * Observer of the pending send-limit check. sendMessage cancels the previous one before
     * creating a new one, so only the reply for the latest message is handled.
     */
    private MsgLimitObserver msgLimitObserver;
    /**
     * Own video-auth status string, compared with entries of the R.array.VideoVerifyStatus array
     * in checkUserVideoAuthTipVisibility and onActivityResult.
     */
    private String myVideoAuthStatus;
    private RxPermissions rxPermissions;
    /**
     * Messages sent through this fragment; the video-auth tip is considered only when the count
     * reaches 1.
     */
    private int mSendMsgCount;
    ConstraintLayout ctlTopContainer;
    private TextView tvHeaderTitle;
    private ImageTopAdapter adapterImg;
    private View ivHeadGift;
    LinearLayout llHeadRoot;
    private LinearLayout llHeadGiftRoot;
    private ConstraintLayout ctlVipHintRoot;
    private View rootView;
    private MsgListScrollListener onMsgListScrollListener;
    private String onlineState;
    private String mOtherAuthStatus;
    /**
     * Tracks only whether llHeadGiftRoot is already a header of giftSendAdapter, so it is added
     * once; it is separate from the Fragment method isAdded().
     */
    private boolean isAdded = false;
    /**
     * Size of the bag-gift list from the last gift reply; a reply without a bag list keeps the
     * previous count.
     */
    private int bagNum = 0;
    /**
     * Set to "true" only by onPaySucceed. isOtherWxActionAble treats an empty value the same as a
     * true one.
     */
    private String mVipStatus;
    /**
     * Word list read from preferences in initMemberAttribute; it stays null when nothing usable is
     * stored.
     */
    private List<String> mAntiSpamList;
    /**
     * Set in initData and cleared by setFirstGreetGuide, so the guide checks pass once per
     * fragment instance.
     */
    private boolean isFirstChatGuide;
    /**
     * Set only in setUserTopInfo after the reply-driven VIP popup is shown, so that popup opens at
     * most once per fragment.
     */
    private boolean isShowedVipPop = false;
    private boolean isFirstReceiveMessage = true;

    private String marketingGotoUrl;
    private String nickNameOld;

    @BindView(R.id.messageListView)
    RecyclerView rlvMsgList;
    @BindView(R.id.stub_nim_fg_p2p_vip_hint)
    ViewStub stubVipHint;
    @BindView(R.id.tv_nim_fg_p2p_auth_tip)
    ImageView ivAuthTip;
    @BindView(R.id.iv_gift_button)
    ImageView ivGiftButton;
    @BindView(R.id.rlv_nim_fg_p2p_gift)
    RecyclerView rlvGiftSend;
    @BindView(R.id.stub_nim_fg_p2p_gift_anim)
    ViewStub viewStub;
    @BindView(R.id.iv_nim_p2p_vip_retain_img)
    ImageView ivRetainImg;
    /**
     * Header-strip views, assigned in initHeaderView; they are null before initView runs, which
     * the null checks in setOtherUserInfo and setTopDataInfo allow for.
     */
    RecyclerView rlvTopGallery;
    TextView tvTopDataMore;
    View viewTopFSBg;
    TextView tvTopFSTitle;
    TextView tvTopFSContent;
    private TextView tvTopFSAge;
    private TextView tvTopFSConstellation;
    LinearLayout llTopRealAuthContainer;
    ImageView ivTopRealAuthSign;
    TextView tvTopRealAuthDesc;
    @BindView(R.id.messageActivityLayout)
    View viewParent;

    /**
     * Registered in registerObservers only when the kit option shouldHandleReceipt is on; each
     * receipt batch makes the list panel refresh its read state.
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messages) {
            messageListPanel.receiveReceipt();
        }
    };

    /**
     * Receives every incoming batch from the SDK while registered. Only the first message of a
     * batch decides whether a read receipt is sent and whether the history check runs.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // An empty batch returns here, because get(0) below would throw on it.
            if (messages.isEmpty()) return;
            IMMessage temp = messages.get(0);
            LogUtil.e("incomingMessageObserver", temp.getContent());
            // checkMessageAntiSpam returns a new list with all messages of the batch in order, and
            // may save local tip messages for wallet attachments as a side effect.
            messageListPanel.onIncomingMessage(checkMessageAntiSpam(messages));
            // A batch led by a TipsAttachment message does not send a read receipt; any other
            // first message does.
            if (!(temp.getAttachment() instanceof TipsAttachment)) {
                messageListPanel.sendReceipt();
            }
            // This flag is cleared only inside checkMyMessage, and only once an outgoing message
            // is found. Until then every batch that the other side opens starts another history query.
            if (isFirstReceiveMessage && temp.getDirect() == MsgDirectionEnum.In
                    && TextUtils.equals(temp.getSessionId(), sessionId)) {
                checkMyMessage(temp);
            }
        }
    };

    /**
     * ******************************** 生命周期 **********************************
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // parseIntent must run first: it sets sessionId, which getChatMsgTopInfo needs (it returns
        // early when empty) and which SendWeChatAction receives here.
        super.onActivityCreated(savedInstanceState);
        // 初始化
        parseIntent();
        getChatMsgTopInfo();
        // 获取对方微信状态
        sendWeChatAction = new SendWeChatAction(sessionId, this);
        // An unparsable status becomes -1, and isOtherWxActionAble(-1) is false, so the more
        // button starts with the default icon until the header reply brings a real status.
        int status = getOtherWeiXinStatus();
        setMoreFunctionBtnAnim(status);
        LogUtils.d(MyApplication.getUserAccountId(), sessionId);
    }

    @Override
    public void initView(View view) {
        // 注册支付结果监听
        OnPayObserver.registerPayResultTarget(this);
        // Kept for parseIntent and updateActionList, which look up the input panel's views from
        // it.
        rootView = view;

        initMemberAttribute();

        initGiftSendAdapter();

        // Must run before parseIntent, which passes llHeadRoot to the message list panel as its
        // header.
        initHeaderView();

        // Must follow initHeaderView, because rlvTopGallery is only assigned there.
        initTopImgAdapter();
    }

    @Override
    public void initListener() {
        ivAuthTip.setVisibility(View.GONE);
        // The tip is hidden until checkUserVideoAuthTipVisibility shows it after the first send;
        // tapping it checks permissions and then opens the liveness activity.
        ivAuthTip.setOnClickListener(v -> {
            requestPermissionsForVerify();
        });
        {
            // Kept in a field so onDestroyView can remove the same instance; the listener reads
            // resources when constructed, so it must be built while attached.
            onMsgListScrollListener = new MsgListScrollListener();
            rlvMsgList.addOnScrollListener(onMsgListScrollListener);
        }
    }

    @Override
    public void initData() {
        isFirstChatGuide = true;
    }

    private void initMemberAttribute() {
        ivAuthTip.setVisibility(View.GONE);
        mSendMsgCount = 0;
        // With true, reads the cached own status and falls back to the NIM user extension only
        // when the cache is empty.
        getUserVideoAuthRes(true);
        rxPermissions = new RxPermissions(this);
        // Stored JSON with a remind word list. When it is missing or has no list, mAntiSpamList
        // stays null and the word check in checkMessageAntiSpam is skipped.
        String antiSpamInfo = SPUtils.getInstance().getString("key_anti_spam_remind");
        AntiSpamBean spamBean = GsonUtils.getInstance().getClassBean(antiSpamInfo, AntiSpamBean.class);
        if (spamBean != null && spamBean.getRemind() != null) {
            mAntiSpamList = spamBean.getRemind();
            Log.d("TAGK", "mAntiSpamList=" + mAntiSpamList.toString());
        }
    }

    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against the list's parent for layout params but not attached; parseIntent hands
        // it to the message list panel as a header.
        llHeadRoot = (LinearLayout) inflater.inflate(R.layout.nim_chat_p2p_header_view,
                (ViewGroup) rlvMsgList.getParent(), false);
        llTopRealAuthContainer = llHeadRoot.findViewById(R.id.ll_act_nim_p2p_real_auth_container);
        ivTopRealAuthSign = llHeadRoot.findViewById(R.id.iv_act_nim_p2p_real_auth_sign);
        tvTopRealAuthDesc = llHeadRoot.findViewById(R.id.tv_act_nim_p2p_real_auth_desc);
        ctlTopContainer = llHeadRoot.findViewById(R.id.ctl_act_nim_p2p_top_container);
        rlvTopGallery = llHeadRoot.findViewById(R.id.rlv_act_nim_p2p_gallery);
        tvTopDataMore = llHeadRoot.findViewById(R.id.tv_act_nim_p2p_data_more);
        viewTopFSBg = llHeadRoot.findViewById(R.id.view_act_nim_p2p_friend_say_bg);
        tvTopFSTitle = llHeadRoot.findViewById(R.id.tv_act_nim_p2p_friend_say);
        tvTopFSContent = llHeadRoot.findViewById(R.id.tv_act_nim_p2p_friend_say_content);
        tvTopFSAge = llHeadRoot.findViewById(R.id.tv_act_nim_p2p_age);
        tvTopFSConstellation = llHeadRoot.findViewById(R.id.tv_act_nim_p2p_constellation);
        //----------------------------------------

        llHeadGiftRoot = (LinearLayout) inflater.inflate(R.layout.gift_head_layout, (ViewGroup) rlvGiftSend.getParent(), false);
        ivHeadGift = llHeadGiftRoot.findViewById(R.id.iv_gift_header);

        llHeadGiftRoot.setOnClickListener(v -> {
            GiftPopupNew giftPop1 = new GiftPopupNew((AppCompatActivity) getActivity(), sessionId);
            giftPop1.setOnBeanExecuteListener(this);
            giftPop1.showPopupWindow();
            isGiftItemClickAble = true;
        });
    }

    /**
     * Decides whether the other user's Weixin action is offered. Stored vmgStatus 1 allows it when
     * status is 1 outside online audit; vmgStatus 2 adds the rule that mVipStatus is empty or
     * parses to true; any other stored value, including the default 0, returns false. Example:
     * status 1, vmgStatus 2, mVipStatus "false" gives false; the same with mVipStatus null gives
     * true.
     */
    private boolean isOtherWxActionAble(int status) {
        int vmgStatus = SPUtils.getInstance().getInt("key_p2p_chat_vmg_status", 0);
        boolean isOtherWxActionAble = status == 1 && !MyApplication.isOnLineAudit();
        if (vmgStatus == 1) {
            return isOtherWxActionAble;
        } else if (vmgStatus == 2) {
            if (TextUtils.isEmpty(mVipStatus) || NumberUtils.parseBoolean(mVipStatus, false)) {
                return isOtherWxActionAble;
            }
        }
        return false;
    }

    private void initGiftSendAdapter() {
        // Both gift entry points are hidden during either audit mode; the adapter is still set up
        // so later replies can fill it.
        if (MyApplication.isOnLineAudit() || MyApplication.getTuiguangAudit()) {
            ivGiftButton.setVisibility(View.GONE);
            rlvGiftSend.setVisibility(View.GONE);
        } else {
            ivGiftButton.setVisibility(View.VISIBLE);
            rlvGiftSend.setVisibility(View.VISIBLE);
        }
        // Starts empty; setRapidGifts supplies the data and the trailing more-button bean.
        giftSendAdapter = new GiftSendAdapter(null);
        LinearLayoutManager gLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rlvGiftSend.setLayoutManager(gLayoutManager);
        rlvGiftSend.setAdapter(giftSendAdapter);
        // The first item gets 7 dp on both sides and every other item only on its right, so the
        // gaps are 7 dp everywhere. With three items the gaps are 7 | A | 7 | B | 7 | C | 7.
        int padding = SizeUtil.dipTopx(getActivity(), 7.0);
        rlvGiftSend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = padding;
                    outRect.right = padding;
                } else {
                    outRect.left = 0;
                    outRect.right = padding;
                }
            }
        });
        // Ignores taps while a purchase is in flight or on a missing bean. The local more-button
        // bean opens the gift popup; any other bean buys that gift with coins.
        giftSendAdapter.setOnItemClickListener((adapter, view, position) -> {
            GiftVoBean bean = giftSendAdapter.getItem(position);
            if (!isGiftItemClickAble || bean == null) {
                return;
            }
            if (bean.isMoreButtonBean()) {
                GiftPopupNew giftPop = new GiftPopupNew((AppCompatActivity) getActivity(), sessionId);
                giftPop.setOnBeanExecuteListener(this);
                giftPop.showPopupWindow();
                isGiftItemClickAble = true;
            } else {
                DialogLoadingUtil.showLoadingDialog(getActivity());
                // The consume type is entry 6 of R.array.CoinUseType, so that array needs at least
                // seven entries.
                String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
                String coinUseType = coinUseTypes[6];
                String beanId = bean.getId();
                String coinAmount = bean.getCoinAmount();

                Map<String, String> postMaps = new HashMap<>();
                postMaps.put("productId", beanId);
                postMaps.put("consumeType", coinUseType);
                postMaps.put("coinAmount", coinAmount);
                postMaps.put("targetAccountId", String.valueOf(sessionId));

                // Login ids from preferences are sent only when non-empty; every request in this
                // class builds its body the same way.
                String loginAccountId = SPUtils.getInstance().getString("key_login_accountId");
                String loginSessionId = SPUtils.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(loginAccountId)) {
                    postMaps.put("accountId", loginAccountId);
                }
                if (!StringUtils.isEmpty(loginSessionId)) {
                    postMaps.put("sessionId", loginSessionId);
                }
                RequestBody body = ApiModel.getRequestBody(postMaps);
                // Cleared right before subscribing and restored in onNext and onError; onComplete
                // leaves it alone.
                isGiftItemClickAble = false;
                ApiModel.getInstance().consumeCoins(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<ResultResponse<ConsumeResBean>>() {
                            @Override
                            public void onNext(ResultResponse<ConsumeResBean> consumeResBeanResultResponse) {
                                DialogLoadingUtil.closeLoadingDialog();
                                dealConsumeGiftCoinRes(consumeResBeanResultResponse.code, consumeResBeanResultResponse.msg
                                        , bean);
                                isGiftItemClickAble = true;
                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogLoadingUtil.closeLoadingDialog();
                                ExceptionUtils.handleException(e);
                                isGiftItemClickAble = true;
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    private void initTopImgAdapter() {
        LinearLayoutManager topManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rlvTopGallery.setLayoutManager(topManager);
        adapterImg = new ImageTopAdapter(null);
        rlvTopGallery.setAdapter(adapterImg);
    }

    final void dealConsumeGiftCoinRes(int resCode, String msg, GiftVoBean giftVoBean) {
        // The reply can arrive after the fragment is detached, when getActivity() and resources
        // are no longer usable, so it is dropped.
        if (!isAdded()) {
            return;
        }
        // Code 100 plays the gift animation; 112 reopens the gift popup straight on its coin-buy
        // step and shows the server message; any other code goes to the shared service-error
        // handler.
        if (resCode == 100) {
            invokeGiftAnim(giftVoBean);
        } else if (resCode == 112) {
            GiftPopupNew giftPop = new GiftPopupNew((AppCompatActivity) getActivity(), sessionId);
            giftPop.setImmediatelyPopCoinBuy(true);
            giftPop.setOnBeanExecuteListener(this);
            giftPop.showPopupWindow();
            ToastUtils.showRoundRectToast(msg);
        } else {
            ExceptionUtils.serviceException(resCode, msg);
        }
    }

    public void getChatMsgTopInfo() {
        // Needs sessionId from parseIntent. Called from onActivityCreated and again after a VIP or
        // club payment to refresh the header.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        Map<String, String> postMaps = new HashMap<>();
        postMaps.put("toAccountId", sessionId);
        // Reads the optional "from" extra of the host activity's intent; getActivity() must be
        // non-null here.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (!TextUtils.isEmpty(from)) {
                postMaps.put("from", from);
            }
        }
        String loginAccountId = SPUtils.getInstance().getString("key_login_accountId");
        String loginSessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(loginAccountId)) {
            postMaps.put("accountId", loginAccountId);
        }
        if (!StringUtils.isEmpty(loginSessionId)) {
            postMaps.put("sessionId", loginSessionId);
        }
        RequestBody body = ApiModel.getRequestBody(postMaps);
        ApiModel.getInstance().getP2pMsgTopInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<MsgUserTopBean>>() {
                    @Override
                    public void onNext(ResultResponse<MsgUserTopBean> msgResultRes) {
                        // Replies with a code other than 100, without data, or arriving after
                        // detach are ignored, and network errors are dropped silently, leaving the
                        // header as it was.
                        if (msgResultRes.code != 100 || msgResultRes.data == null) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }
                        setUserTopInfo(msgResultRes.data);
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
     * Applies one header reply to every section in turn: profile strip, Weixin action, one-time
     * VIP popup, Weixin action state, VIP hint, immediate gift popup, quick gifts, marketing image
     * and free-gift popup.
     */
    private void setUserTopInfo(MsgUserTopBean bean) {
        String friendSay = bean.getPersonalSignature();
        List<String> topImages = bean.getImages();
        {
            setOtherUserInfo(bean);
            setTopDataInfo(topImages, friendSay, bean);
        }
        // A missing or unparsable status becomes -1, which setVXActionAbility treats as "leave the
        // actions unchanged".
        int vmgStatus = NumberUtils.parseInt(bean.getVmessageStatus(), -1);
        setVXActionAbility(vmgStatus);
        boolean checkVip = NumberUtils.parseBoolean(bean.getCheckVip(), false);
        boolean showVipEntrance = NumberUtils.parseBoolean(bean.getShowVipEntrance(), false);
        boolean showVipPop = NumberUtils.parseBoolean(bean.getCheckVipPop(), false);
        // Opens the VIP popup at most once per fragment; later replies asking for it again are
        // skipped.
        if (showVipPop && !isShowedVipPop) {
            String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
            popup = new BuyVipPopupWindow(getActivity(), coinUseTypes[2]);
            popup.showPopupWindow();
            isShowedVipPop = true;
        }
        setWeChatState(bean);
        setUserVipHint(checkVip, bean);
        setGiftPopAbility();
        // Quick gifts are replaced only when the reply carries them, otherwise the row keeps its
        // previous data.
        if (bean.getQuickGifts() != null) {
            setRapidGifts(bean.getQuickGifts());
        }
        setLeftTopMarketData(bean.getMarketingImageUrl(), bean.getMarketingGotoUrl());
        setFreeGiftPop(bean.getPopGift());
    }

    public void setOtherUserInfo(MsgUserTopBean bean) {
        // Returns when the header has not been inflated yet. An empty warning icon hides the
        // warning row; otherwise the icon and its text are shown.
        if (llTopRealAuthContainer == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getMsgWarnIcon())) {
            llTopRealAuthContainer.setVisibility(View.GONE);
        } else {
            llTopRealAuthContainer.setVisibility(View.VISIBLE);
            GlideApp.with(getActivity())
                    .load(bean.getMsgWarnIcon())
                    .into(ivTopRealAuthSign);
            tvTopRealAuthDesc.setText(bean.getMsgWarnText());
        }
        boolean isOtherVip = bean.isOtherCheckVip();
        if (messageListPanel != null) {
            // Passes the other user's VIP flag with false as the second argument, whereas
            // setUserVipHint passes the own flag with true.
            messageListPanel.setVipStatus(isOtherVip, false);
        }
        String videoStatus = bean.getRealPersonAuthStatus();
        // The status and nickname reach the title bar only when the host is NimP2PMessageActivity.
        if (getActivity() instanceof NimP2PMessageActivity) {
            ((NimP2PMessageActivity) getActivity()).setOtherUserInfo(videoStatus, bean.getOtherNickName(), null);
        }
    }

    public void setTopDataInfo(List<String> topImages, String friendSay, MsgUserTopBean bean) {
        // Chooses one of three layouts: nothing to show hides the strip; no images shows the
        // signature block; images show the gallery with age and constellation. Example: two image
        // URLs and an empty signature give the gallery layout.
        if (ctlTopContainer == null) {
            return;
        }
        ctlTopContainer.setOnClickListener(v -> {
            UserHomePinActivity2.startOtherHomeAct(getActivity(), sessionId);
        });
        boolean isTopDataEmpty = topImages == null || topImages.isEmpty();
        boolean isFSEmpty = TextUtils.isEmpty(friendSay);
        if (isTopDataEmpty && isFSEmpty) {
            ctlTopContainer.setVisibility(View.GONE);
        } else {
            ctlTopContainer.setVisibility(View.VISIBLE);
            if (isTopDataEmpty) {
                rlvTopGallery.setVisibility(View.GONE);
                tvTopDataMore.setVisibility(View.INVISIBLE);
                viewTopFSBg.setVisibility(View.VISIBLE);
                tvTopFSTitle.setVisibility(View.VISIBLE);
                tvTopFSContent.setVisibility(View.VISIBLE);
                tvTopFSContent.setText(friendSay);
                tvTopFSAge.setVisibility(View.INVISIBLE);
                tvTopFSConstellation.setVisibility(View.INVISIBLE);
            } else {
                rlvTopGallery.setVisibility(View.VISIBLE);
                tvTopDataMore.setVisibility(View.VISIBLE);
                viewTopFSBg.setVisibility(View.GONE);
                tvTopFSTitle.setVisibility(View.GONE);
                tvTopFSContent.setVisibility(View.GONE);
                adapterImg.setNewData(topImages);
                tvTopFSAge.setVisibility(View.VISIBLE);
                tvTopFSConstellation.setVisibility(View.VISIBLE);
                String sex = bean.getOtherSex();
                // The age line gets a 12 dp sex icon before the age; a sex other than "MALE" or
                // "FEMALE" leaves the age text as it was.
                if (TextUtils.equals("MALE", sex)) {
                    CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
                    Drawable maleDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_card_sex_male);
                    int dpSize = getResources().getDimensionPixelSize(R.dimen.dp_size_12);
                    builder.appendDrawable(maleDrawable, ImageSpan.ALIGN_BASELINE, dpSize, dpSize);
                    builder.appendText(" " + bean.getAge());
                    tvTopFSAge.setText(builder.build());
                } else if (TextUtils.equals("FEMALE", sex)) {
                    CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
                    Drawable femaleDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_card_sex_female);
                    int dpSize = getResources().getDimensionPixelSize(R.dimen.dp_size_12);
                    builder.appendDrawable(femaleDrawable, ImageSpan.ALIGN_BASELINE, dpSize, dpSize);
                    builder.appendText(" " + bean.getAge());
                    tvTopFSAge.setText(builder.build());
                }
                tvTopFSConstellation.setText(bean.getConstellation());
            }
        }
    }

    private void setVXActionAbility(int status) {
        // -1 means the reply had no usable status, so neither the icon nor the actions change.
        if (status == -1) {
            return;
        }
        setMoreFunctionBtnAnim(status);
        boolean isOtherWxActionAble = isOtherWxActionAble(status);
        if (actions != null) {
            int idx = -1;
            boolean isDataChanged = false;
            // Finds the first NimWeixinAction, then adds one or removes it so the list matches
            // isOtherWxActionAble; the pager is rebuilt only when the list changed.
            for (int i = 0; i < actions.size(); i++) {
                BaseAction action = actions.get(i);
                if (action instanceof NimWeixinAction) {
                    idx = i;
                    break;
                }
            }
            if (isOtherWxActionAble) {
                if (idx < 0) {
                    NimWeixinAction wxAction = new NimWeixinAction();
                    wxAction.setContainer(container);
                    wxAction.setContactId(sessionId);
                    actions.add(wxAction);
                    isDataChanged = true;
                }
            } else {
                if (idx >= 0) {
                    actions.remove(idx);
                    isDataChanged = true;
                }
            }
            if (isDataChanged) {
                updateActionList();
            }
        }
    }

    /**
     * 设置微信样式
     */
    private void setWeChatState(MsgUserTopBean bean) {
        MsgUserTopBean.VxAuthInfoBean authInfoBean = bean.getVxAuthInfo();
        // checkShowVx equal to 1 shows the "add" action, and only outside both audit modes.
        int checkShowVx = bean.getCheckShowVx(); // 1 --> 显示"添加wx"
        //1、如果是审核，就不显示微信action；
        if (actions != null && checkShowVx == 1 && !MyApplication.isOnLineAudit() && !MyApplication.getTuiguangAudit()) {
            sendWeChatAction.setContainer(container);
            // isAddWeChat keeps the same action instance from being appended twice across replies.
            if (!isAddWeChat) {
                actions.add(sendWeChatAction);
            }
            isAddWeChat = true;
            if (messageListPanel != null) {
                messageListPanel.setViewVxState(bean.getViewVxStatus() == 1);
            }
            if (authInfoBean != null) {
                // INIT or MANUAL sets the in-review label. The pending-add check runs after it, so
                // a missing Weixin value or a FAIL status overwrites that label.
                if (authInfoBean.getAuthStatus().equals("INIT") || authInfoBean.getAuthStatus().equals("MANUAL")) {
                    sendWeChatAction.setState("审核中");
                }
                boolean isAdd = !TextUtils.isEmpty(authInfoBean.getAuthVMessage())
                        || !TextUtils.isEmpty(authInfoBean.getVmessage());
                if (!isAdd || authInfoBean.getAuthStatus().equals("FAIL")) {
                    sendWeChatAction.setState("待添加");
                }
                sendWeChatAction.setVxInfo(authInfoBean);
            }
        }
        // Runs even when nothing above changed, so every header reply redraws the action pages.
        updateActionList();
    }

    private void setFreeGiftPop(GiftFreeSendBean sendBean) {
        // Shown only while resumed and only when the gift has both an id and an icon URL; the
        // popup reports a sent gift back through onExecuteBeanSuccessfully.
        if (sendBean == null) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        String giftId = sendBean.getId();
        String icon = sendBean.getNormalUrl();
        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(icon)) {
            return;
        }
        SendFreeGiftPopup sendGiftPop = new SendFreeGiftPopup(getActivity(), sessionId, sendBean);
        sendGiftPop.setOnBeanExecuteListener(this);
        sendGiftPop.showPopupWindow();
    }

    private void setUserVipHint(boolean checkVip, MsgUserTopBean bean) {
        // Updates the list panel's VIP state before the early return, so it changes even when
        // there is no bottom activity.
        if (messageListPanel != null) {
            messageListPanel.setVipStatus(checkVip, true);
        }
        if (bean.getBottomActivities() == null || bean.getBottomActivities().size() == 0) {
            return;
        }
        // The stub can be inflated only once, so the inflated root is kept and its click listener
        // set on that first inflation.
        if (ctlVipHintRoot == null) {
            ctlVipHintRoot = (ConstraintLayout) stubVipHint.inflate();
            ctlVipHintRoot.setOnClickListener(v -> {
                String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
                popup = new BuyVipPopupWindow(getActivity(), coinUseTypes[2]);
                popup.showPopupWindow();
                hideInputWindow();
            });
        }
        // Slides the hint in only when the list is idle; during a scroll the scroll listener
        // brings it back once scrolling stops.
        if (rlvMsgList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            ctlVipHintRoot.setVisibility(View.VISIBLE);
            // Animates from the current offset to 0 over 500 ms; after onPaySucceed that offset is
            // dp_80, the same distance the scroll listener uses.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ctlVipHintRoot, View.TRANSLATION_X, ctlVipHintRoot.getTranslationX(), 0);
            animator.setDuration(500);
            animator.start();
        }

        // A stored pop amount above 0 opens the VIP popup while resumed, unless the reply-driven
        // popup was already shown.
        int popAmount = SPUtils.getInstance().getInt(Constant.getSpVipPopAmountKey(), 0);
        if (isResumed() && popAmount > 0 && !isShowedVipPop) {
            String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
            popup = new BuyVipPopupWindow(getActivity(), coinUseTypes[2]);
            popup.showPopupWindow();
            hideInputWindow();
        }
    }

    private void setGiftPopAbility() {
        boolean isGiftPop = false;
        // The argument "gift_pop_immediately" is read on every header reply, and the popup opens
        // only while resumed.
        if (isResumed() && getArguments() != null && getArguments().getBoolean("gift_pop_immediately", false)) {
            isGiftPop = true;
        }
        if (!isGiftPop) {
            return;
        }
        GiftPopupNew giftPop = new GiftPopupNew((AppCompatActivity) getActivity(), sessionId);
        giftPop.setOnBeanExecuteListener(this);
        giftPop.showPopupWindow();
    }

    public void setLeftTopMarketData(String marketUrl, String gotoUrl) {
        // The target URL is stored even when there is no image.
        marketingGotoUrl = gotoUrl;
        if (TextUtils.isEmpty(marketUrl)) {
            {
                ivRetainImg.setVisibility(View.GONE);
            }
            return;
        }
        // Posted so getWidth() returns the measured width; the helper derives the override size
        // from the URL and that width.
        ivRetainImg.post(() -> {
            int[] widthHeight = DrawableUtils.getOverrideSizeByImgUrl(marketUrl, this.ivRetainImg.getWidth(), true);
            GlideApp.with(this)
                    .load(marketUrl)
                    .override(widthHeight[0], widthHeight[1])
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load hides the image; returning false lets Glide continue
                            // its default handling.
                            ivRetainImg.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ivRetainImg.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(ivRetainImg);
        });
    }

    private void getRapidGifts() {
        // During online audit the gift button is hidden and no request is sent.
        if (MyApplication.isOnLineAudit()) {
            ivGiftButton.setVisibility(View.GONE);
            return;
        } else {
            ivGiftButton.setVisibility(View.VISIBLE);
        }
        Map<String, String> postMaps = new HashMap<>();
        String loginAccountId = SPUtils.getInstance().getString("key_login_accountId");
        String loginSessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(loginAccountId)) {
            postMaps.put("accountId", loginAccountId);
        }
        if (!StringUtils.isEmpty(loginSessionId)) {
            postMaps.put("sessionId", loginSessionId);
        }
        RequestBody body = ApiModel.getRequestBody(postMaps);
        // Refreshes the quick-gift row after a gift; replies other than 100 or without data are
        // ignored, and errors are dropped.
        ApiModel.getInstance().getGiftPopInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<GiftPopBean>>() {
                    @Override
                    public void onNext(ResultResponse<GiftPopBean> resultResponse) {
                        if (resultResponse.code != 100 || resultResponse.data == null) {
                            return;
                        }
                        setRapidGifts(resultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setRapidGifts(GiftPopBean giftPopBean) {
        // Returns when the fragment is detached, as the row and the list panel may be gone.
        if (!isAdded()) {
            return;
        }
        boolean isSend = NumberUtils.parseBoolean(giftPopBean.getSend(), false);
        giftSendAdapter.setHadSend(isSend);
        if (giftPopBean.getBagGifts() != null) {
            bagNum = giftPopBean.getBagGifts().size();
        }
        List<GiftVoBean> commonGifts = giftPopBean.getQuickGiftProducts();
        List<GiftVoBean> leftGifts = giftPopBean.getNoSendQuickGiftProducts();
        // Each non-empty list gets one local more-button bean at its end. Example: three quick
        // gifts become four cells, the last opening the gift popup.
        if (commonGifts != null && !commonGifts.isEmpty()) {
            commonGifts.add(generateLocalFakeGift());
        }
        if (leftGifts != null && !leftGifts.isEmpty()) {
            leftGifts.add(generateLocalFakeGift());
        }
        // The send flag chooses the sent-gifts list or the not-yet-sent list; in both cases the
        // bag header is added once when the bag holds gifts.
        if (isSend) {
            if (bagNum > 0 && !isAdded) {
                giftSendAdapter.addHeaderView(llHeadGiftRoot, 0, LinearLayout.HORIZONTAL);
                isAdded = true;
            }
            giftSendAdapter.setNewData(commonGifts);
        } else {
            if (bagNum > 0 && !isAdded) {
                giftSendAdapter.addHeaderView(llHeadGiftRoot, 0, LinearLayout.HORIZONTAL);
                isAdded = true;
            }
            giftSendAdapter.setNewData(leftGifts);
        }
        // Needs messageListPanel, which parseIntent creates.
        messageListPanel.scrollToBottom();
    }

    private GiftVoBean generateLocalFakeGift() {
        // The local bean only carries the more-button flag; the click handler checks it before any
        // purchase.
        GiftVoBean fakeBean = new GiftVoBean();
        fakeBean.setMoreButtonBean(true);
        return fakeBean;
    }

    @OnClick(R.id.iv_nim_p2p_vip_retain_img)
    public void doClickMarketImg(View v) {
        // Shows the retain popup; marketingGotoUrl is not used by this handler.
        new RetainVipPopup(getActivity(), null).showPopupWindow();
    }

    @OnClick(R.id.iv_gift_button)
    public void showGiftPop(View v) {
        GiftPopupNew giftPop = new GiftPopupNew((AppCompatActivity) getActivity(), sessionId);
        giftPop.setOnBeanExecuteListener(this);
        giftPop.showPopupWindow();
    }

    private void invokeGiftAnim(GiftVoBean giftConsumeSuccessBean) {
        if (!isAdded()) {
            return;
        }
        // The stub is inflated on the first gift only; later gifts reuse the same root and helper.
        if (llAnimRoot == null) {
            llAnimRoot = (LinearLayoutCompat) viewStub.inflate();
            giftAnimHelper = new GiftAnimHelper(getActivity(), llAnimRoot);
        }
        giftAnimHelper.addData(giftConsumeSuccessBean);
        // Reloads the row when no gift was sent before or when this gift is not in the shown list,
        // compared by equals.
        if (!giftSendAdapter.isHadSend()) {
            getRapidGifts();
        } else {
            if (!giftSendAdapter.getData().contains(giftConsumeSuccessBean)) {
                getRapidGifts();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the SDK that no chat is open while paused, undoing setChattingAccount in onResume.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        // Marks this session as the open chat for the SDK while the fragment is resumed.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // Volume keys control the voice-call stream while the chat is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); // 请求听筒
        setFirstGreetGuide();
    }

    private void setFirstGreetGuide() {
        // Returns on the stored guide tag, when logged out, when it already ran, or when the input
        // field is missing; otherwise it only clears isFirstChatGuide.
        boolean isTouchGuide = com.luck.picture.lib.tools.SPUtils.getInstance().getBoolean("key_first_chat_guide_tag", false);
        if (isTouchGuide) {
            return;
        }
        if (!MyApplication.isUserLoggedin()) {
            return;
        }
        if (!isFirstChatGuide) {
            return;
        }
        EditText etInputGreet = viewParent.findViewById(R.id.editTextMessage);
        if (etInputGreet == null) {
            return;
        }
        isFirstChatGuide = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in initListener, so a rebuilt view does not keep the old one.
        rlvMsgList.removeOnScrollListener(onMsgListScrollListener);
    }

    @Override
    public void onDestroy() {
        // Releases in order: payment listener, list panel, SDK observers, the pending send-limit
        // request, then gift animation resources.
        super.onDestroy();
        OnPayObserver.unRegisterPayResultTarget(this);
        messageListPanel.onDestroy();
        registerObservers(false);
        if (msgLimitObserver != null) {
            msgLimitObserver.cancelHttp();
        }
        if (giftAnimHelper != null) {
            giftAnimHelper.releaseResources();
        }
    }

    public boolean onBackPressed() {
        // A collapsed input panel consumes the back press first; otherwise the list panel decides.
        if (inputPanel.collapse(true)) {
            return true;
        }
        return messageListPanel.onBackPressed();
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    private void parseIntent() {
        // Needs non-null arguments with "account", "type" and optionally "customization".
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        // A new Container is built on every call and becomes the shared one for both panels.
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        this.container = container;
        if (messageListPanel == null) {
            messageListPanel = new CustomMessageListPanelEx(container, rootView, false, false, llHeadRoot);
        } else {
            messageListPanel.reload(container, null);
        }

        if (inputPanel == null) {
            // getActionList builds and stores the actions list that inputPanel shows.
            inputPanel = new CustomInputPanel(this.container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(this.container, customization);
        }

        // Registers the observers on every call; only onDestroy unregisters them.
        registerObservers(true);
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
    }

    /*
     *  获取对方微信状态，无法解析时为 -1
     */
    private int getOtherWeiXinStatus() {
        // The host intent's "weChatStatus" extra wins; the user extension is the fallback.
        // Example: "1" gives 1, while "abc" or null fails to parse and gives -1.
        String statusWeChat = null;
        if (getActivity() != null) {
            statusWeChat = getActivity().getIntent().getStringExtra("weChatStatus");
        }
        if (TextUtils.isEmpty(statusWeChat)) {
            statusWeChat = UserInfoHelper.getUserExtensionWeChatNumStatus(sessionId);
        }
        int oStatus = -1;
        try {
            oStatus = Integer.parseInt(statusWeChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oStatus;
    }

    private void getUserVideoAuthRes(boolean isLoginUser) {
        // With true, a cached own status returns at once; otherwise the status comes from the JSON
        // extension of the NIM user info. Without a status nothing changes.
        String videoAuthStatus = null;
        UserInfo userInfo;
        if (isLoginUser) {
            myVideoAuthStatus = com.luck.picture.lib.tools.SPUtils.getInstance().getString("key_login_user_video_status");
            if (TextUtils.isEmpty(myVideoAuthStatus)) {
                userInfo = NimUIKit.getUserInfoProvider().getUserInfo(MyApplication.getUserAccountId());
            } else {
                return;
            }
        } else {
            userInfo = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
        }
        if (userInfo instanceof NimUserInfo) {
            String extension = ((NimUserInfo) userInfo).getExtension();
            if (!TextUtils.isEmpty(extension)) {
                ChatsExtension chatsExtension = GsonUtils.getInstance().getClassBean(extension, ChatsExtension.class);
                if (chatsExtension != null && !TextUtils.isEmpty(chatsExtension.getRealPersonAuthStatus())) {
                    videoAuthStatus = chatsExtension.getRealPersonAuthStatus();
                }
            }
        }
        if (TextUtils.isEmpty(videoAuthStatus)) {
            return;
        }
        // An own status is stored; another user's status goes to the title bar when the host is
        // NimP2PMessageActivity.
        if (isLoginUser) {
            myVideoAuthStatus = videoAuthStatus;
        } else {
            if (getActivity() instanceof NimP2PMessageActivity) {
                ((NimP2PMessageActivity) getActivity()).setOtherUserInfo(videoAuthStatus, null, null);
            }
        }
    }

    private void setMoreFunctionBtnAnim(int status) {
        // The button lives in the input panel's layout, so it is looked up in the fragment view;
        // without the view or the button nothing changes.
        View rootView = getView();
        ImageView buttonMoreFuntionInText = null;
        if (rootView != null) {
            buttonMoreFuntionInText = rootView.findViewById(R.id.buttonMoreFuntionInText);
        }
        if (buttonMoreFuntionInText == null) {
            return;
        }
        if (isOtherWxActionAble(status)) {
            buttonMoreFuntionInText.setBackgroundResource(R.mipmap.ic_more_wx_btn);
        } else {
            buttonMoreFuntionInText.setBackgroundResource(R.drawable.nim_message_button_bottom_add_selector);
        }
        ImageView temp = buttonMoreFuntionInText;
        // Tapping resets the icon to the default and toggles the action panel, so the Weixin icon
        // shows only until the first tap.
        buttonMoreFuntionInText.setOnClickListener(v -> {
            temp.setBackgroundResource(R.drawable.nim_message_button_bottom_add_selector);
            inputPanel.toggleActionPanelLayout();
        });
    }

    public void requestPermissionsForVerify() {
        boolean isCameraGranted = PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA);
        boolean isSdGranted = PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera and read access already granted start the activity directly; otherwise a combined
        // request that also asks for write access runs.
        if (isCameraGranted && isSdGranted) {
            startVideoAuthAct();
            return;
        }
        rxPermissions.requestEachCombined
                (Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        // All permissions are granted !
                        startVideoAuthAct();
                    } else {
                        // At least one permission is denied
                        String reason = getString(R.string.video_verify);
                        StringBuilder permissionHint = new StringBuilder();
                        // The hint uses the grant state from before the request. Example: both
                        // missing gives "camera、sd" after the trailing separator is removed.
                        if (!isCameraGranted) {
                            permissionHint.append(getString(R.string.camera_permission)).append("、");
                        }
                        if (!isSdGranted) {
                            permissionHint.append(getString(R.string.sd_permission)).append("、");
                        }
                        if (permissionHint.length() > 0) {
                            permissionHint.deleteCharAt(permissionHint.length() - 1);
                        }
                        showPermissionPop(getString(R.string.permission_show_desc, reason, String.valueOf(permissionHint)));
                    }
                });
    }

    private void showPermissionPop(CharSequence content) {
        PermissionSetPopup setPop = new PermissionSetPopup(getActivity());
        setPop.setContent(content);
        setPop.showPopupWindow();
    }

    private void startVideoAuthAct() {
        Intent playIntent = new Intent(getActivity(), CustomFaceLivenessActivity.class);
        // Request code 106 is the one onActivityResult matches to update the auth status.
        startActivityForResult(playIntent, 106);
    }

    /**
     * ************************* 消息收发 **********************************
     */
    // 是否允许发送消息

    protected boolean isAllowSendMessage(final IMMessage message) {
        // Send hook checked first in sendMessage; this class allows every message.
        return true;
    }

    private void registerObservers(boolean register) {
        // Registers or unregisters with the same flag, so both observers must be the same
        // instances on both calls.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);

        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(messageReceiptObserver, register);
        }
    }

    private void checkMyMessage(IMMessage message) {
        // Loads up to 10 messages older than the anchor. Each outgoing one is marked read locally;
        // receiveReceipt gets true for the first such message and false after, because the flag is
        // cleared inside the loop. Failures and exceptions are ignored.
        NIMClient.getService(MsgService.class).queryMessageListExTime(message, 0, QueryDirectionEnum.QUERY_OLD, 10).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> iMessages) {
                for (int i = 0; i < iMessages.size(); i++) {
                    if (iMessages.get(i).getDirect() == MsgDirectionEnum.Out) {
                        iMessages.get(i).setStatus(MsgStatusEnum.read);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(iMessages.get(i));
                        messageListPanel.receiveReceipt(isFirstReceiveMessage);
                        isFirstReceiveMessage = false;
                    }
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 检查收到的消息，红包消息额外在本地插入一条提示
     */
    private List<IMMessage> checkMessageAntiSpam(List<IMMessage> messages) {
        // The word check runs only when the stored list is non-empty.
        boolean result = mAntiSpamList != null && !mAntiSpamList.isEmpty();

        List<IMMessage> Temp = new ArrayList<>();

        for (IMMessage message : messages) {

            Temp.add(message);
            String fromAcount = message.getFromAccount();
            // isImFrom comes from the panel's isMyMessage, while isMy compares the sender with the
            // logged-in account.
            boolean isImFrom = messageListPanel.isMyMessage(message);
            boolean isMy = TextUtils.equals(fromAcount, MyApplication.getUserAccountId());
            boolean isText = message.getMsgType() == MsgTypeEnum.text;
            boolean isRed_paket = message.getMsgType() == MsgTypeEnum.custom && (message.getAttachment() instanceof WalletAttachment);


            if (isImFrom) {
                if (result && isText) {
                    String text = message.getContent();
                    if (!TextUtils.isEmpty(text)) {
                        boolean ante = false;

                        for (String word : mAntiSpamList){
                            if (text.contains(word)){
                                ante = true;
                                break;
                            }
                        }
                    }
                } else if (isRed_paket) {
                    //红包消息，插入本地提示
                    WalletTipsAttachment attachment = new WalletTipsAttachment();
                    if (isMy) {
                        ToastUtils.showRoundRectToast("红包发送成功");
                        attachment.setTipsType(1);
                    } else {
                        attachment.setTipsType(2);
                    }
                    // Saved only locally with notify true, marked success and not counted as
                    // unread, so it shows in the list without being sent.
                    IMMessage cMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
                    CustomMessageConfig config = new CustomMessageConfig();
                    //不计入未读数
                    config.enableUnreadCount = false;
                    cMessage.setConfig(config);
                    cMessage.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(cMessage, true);

                }
            }
        }
        Log.d("TAGK", "Temp.size=" + Temp.size());
        return Temp;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // Returns false when the hook refuses, or when logged out, which starts the one-pass login
        // flow instead.
        if (!isAllowSendMessage(message)) {
            return false;
        }
        if (!MyApplication.isUserLoggedin()) {
            new OnePassUtil(getActivity()).onePass();
            return false;
        }
        // Push content and payload are attached before any send path, so both direct and checked
        // sends carry them.
        appendPushConfig(message);
        // Outside formal online mode the message is sent directly with no server check, and true
        // is returned.
        if (!MyApplication.isOnlineFormal()) {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            messageListPanel.onMsgSend(message);
            restoreEditText(message);
            checkUserVideoAuthTipVisibility();
            return true;
        }

        // Cancels the previous check, so a message whose check is still pending is not sent once
        // another send starts.
        if (msgLimitObserver != null) {
            msgLimitObserver.cancelHttp();
        }
        msgLimitObserver = new MsgLimitObserver(message);

        Map<String, String> postMaps = new HashMap<>();
        postMaps.put("toAccountId", String.valueOf(sessionId));
        String loginAccountId = SPUtils.getInstance().getString("key_login_accountId");
        String loginSessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(loginAccountId)) {
            postMaps.put("accountId", loginAccountId);
        }
        if (!StringUtils.isEmpty(loginSessionId)) {
            postMaps.put("sessionId", loginSessionId);
        }
        RequestBody body = ApiModel.getRequestBody(postMaps);
        //发一条消息检测一次
        ApiModel.getInstance().getSendMsgLimitRes(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msgLimitObserver);
        // Returns false though the message may still be sent later from dealWithMsgLimitRes.
        return false;
    }

    private void appendPushConfig(IMMessage message) {
        // Without a provider the message keeps its default push fields; an empty content or null
        // payload leaves that field unset.
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    private void dealWithMsgLimitRes(IMMessage message, int errCode, String errMsg, CheckMsgResBean bean) {
        // Code 100 shows the message, clears the input and counts the send before the SDK call; a
        // guide line is inserted only when the SDK reports 200 and the reply bean has text.
        if (errCode == 100) {
            messageListPanel.onMsgSend(message);
            restoreEditText(message);
            checkUserVideoAuthTipVisibility();
            NIMClient.getService(MsgService.class).sendMessage(message, false)
                    .setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int i, Void aVoid, Throwable throwable) {
                            if (i == 200 && bean != null) {
                                if (!TextUtils.isEmpty(bean.getText())) insertLocalDialogGuide(bean);
                            }

                        }
                    });
            return;
        }
        // Negative codes show the message as a toast; each positive code below opens its own popup
        // and closes the keyboard.
        if (errCode < 0) {
            ToastUtils.showRoundRectToast(errMsg);
            return;
        } else if (errCode == 105) {
            ImageAuditFailPop failPop = new ImageAuditFailPop(getActivity(), true);
            // For code 105 errMsg is used as the URL of the rejected image.
            failPop.setAuditFailedImageUrl(errMsg, true);
            failPop.showPopupWindow();
            hideInputWindow();
        } else if (errCode == 114 || errCode == 115) {
            String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
            // Code 114 uses CoinUseType entry 1 and 115 entry 2, the same split 214 and 215 use
            // for the VIP popup.
            String coinUseType = errCode == 114 ? coinUseTypes[1] : coinUseTypes[2];
            ConsumeCoinByPGPopup coinPop = new ConsumeCoinByPGPopup(getActivity(), coinUseType);
            coinPop.showPopupWindow();
            hideInputWindow();
        } else if (errCode == 214 || errCode == 215) {
            String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
            String coinUseType = errCode == 214 ? coinUseTypes[1] : coinUseTypes[2];
            popup = new BuyVipPopupWindow(getActivity(), coinUseType);
            popup.showPopupWindow();
            hideInputWindow();
        } else if (errCode == 219) {
            RestrainChatPopup popup = new RestrainChatPopup(getActivity(), sessionId);
            // The popup reports back through onExecuteBeanSuccessfully, so a gift sent there plays
            // its animation.
            popup.setListener(this);
            popup.showPopupWindow();
            hideInputWindow();
        } else {
            // Codes 101, 401, 102 and 103 close the keyboard, 103 also shows a toast, and every
            // remaining code reaches the shared service-error handler.
            if (errCode == 101 || errCode == 401
                    || errCode == 102 || errCode == 103) {
                hideInputWindow();
                if (errCode == 103) {
                    ToastUtils.showRoundRectToast(errMsg);
                }
            }
            ExceptionUtils.serviceException(errCode, errMsg);
        }
    }

    /**
     * 插入本地引导话术
     */
    private void insertLocalDialogGuide(CheckMsgResBean bean) {
        // Builds a local-only guide message from the check reply, saved with success status and no
        // unread count.
        String text = bean.getText();
        String gotoUrl = bean.getGotoUrl();
        DialogGuideAttachment attachment = new DialogGuideAttachment();
        attachment.setText(text);
        attachment.setGotoUrl(gotoUrl);
        IMMessage guideMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        //不计入未读数
        config.enableUnreadCount = false;
        guideMessage.setConfig(config);
        guideMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(guideMessage, true);
    }

    private void hideInputWindow() {
        // getActivity() is null after detach, so the keyboard call is skipped then.
        if (getActivity() != null) {
            SoftWindowUtils.closeSoftWindow(getActivity());
        }
    }

    private void restoreEditText(IMMessage message) {
        // Only text messages clear the input field and swap the send button back to the more
        // button; other types leave the input untouched.
        boolean isTextMessage = message.getMsgType() == MsgTypeEnum.text;
        if (isTextMessage) {
            View rootView = getView();
            EditText editTextMessage = null;
            View buttonSendMessage = null;
            View buttonMoreFuntionInText = null;
            if (rootView != null) {
                editTextMessage = rootView.findViewById(R.id.editTextMessage);
                buttonSendMessage = rootView.findViewById(R.id.buttonSendMessage);
                buttonMoreFuntionInText = rootView.findViewById(R.id.buttonMoreFuntionInText);
            }
            if (editTextMessage != null) {
                editTextMessage.setText("");
            }
            if (buttonSendMessage != null) {
                buttonSendMessage.setVisibility(View.GONE);
            }
            if (buttonMoreFuntionInText != null) {
                buttonMoreFuntionInText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setNickName(TextView tv) {
        // Stores the view for the header title; nothing else here writes to it.
        tvHeaderTitle = tv;
    }

    private void checkUserVideoAuthTipVisibility() {
        // Counts every send but checks only on the first: a status equal to entry 0 or 3 of
        // R.array.VideoVerifyStatus shows the tip when this session allows it.
        mSendMsgCount++;
        if (mSendMsgCount == 1 && !TextUtils.isEmpty(myVideoAuthStatus)) {
            String[] videoVerifyStatus = getResources().getStringArray(R.array.VideoVerifyStatus);
            if (TextUtils.equals(videoVerifyStatus[0], myVideoAuthStatus)
                    || TextUtils.equals(videoVerifyStatus[3], myVideoAuthStatus)) {
                boolean isShowVideoTip = ChatMsgLimitUtils.getVideoChatTipAbility(sessionId);
                if (isShowVideoTip) {
                    ivAuthTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPaySucceed(String type) {
        // "VIP" marks the user as VIP, hides the marketing image and the hint, updates the list
        // panel, confirms on the last VIP popup and reloads the header; "CLUBMEMBER" only reloads
        // the header; other types are ignored.
        if (TextUtils.equals(type, "VIP")) {
            mVipStatus = "true";
            if (ivRetainImg != null) {
                ivRetainImg.setVisibility(View.GONE);
            }
            if (ctlVipHintRoot != null) {
                ctlVipHintRoot.setVisibility(View.INVISIBLE);
                // Parks the hint dp_80 to the right, the offset the slide-in animation starts from
                // when it is shown again.
                ctlVipHintRoot.setTranslationX(getResources().getDimensionPixelOffset(R.dimen.dp_80));
            }
            if (messageListPanel != null) {
                messageListPanel.setVipStatus(true, true);
            }
            if (popup != null) {
                popup.showSuccessPopInfo();
            }
            getChatMsgTopInfo();
        } else if (TextUtils.equals(type, "CLUBMEMBER")) {
            getChatMsgTopInfo();
        }
    }

    /**
     * 赠送礼物成功
     */
    @Override
    public void onExecuteBeanSuccessfully(GiftVoBean... beans) {
        // Only the first bean is animated; a null or empty array does nothing.
        if (beans != null && beans.length > 0) {
            invokeGiftAnim(beans[0]);
        }
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are blocked while a voice recording is in progress.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The input panel sees every result first, since its own actions also start activities for
        // results.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        // A result for code 106 sets the status to entry 1 on RESULT_OK, otherwise rereads the
        // cached value; entry 1 or 2 hides the tip and removes the last VideoAuthAction.
        if (requestCode == 106) {
            String[] videoVerifyStatus = getResources().getStringArray(R.array.VideoVerifyStatus);
            if (resultCode == Activity.RESULT_OK) {
                myVideoAuthStatus = videoVerifyStatus[1];
            } else {
                myVideoAuthStatus = SPUtils.getInstance().getString("key_login_user_video_status");
            }
            if (TextUtils.equals(myVideoAuthStatus, videoVerifyStatus[1])
                    || TextUtils.equals(myVideoAuthStatus, videoVerifyStatus[2])) {
                ivAuthTip.setVisibility(View.GONE);
                if (actions != null) {
                    int temp = -1;
                    for (int i = actions.size() - 1; i >= 0; i--) {
                        BaseAction action = actions.get(i);
                        if (action instanceof VideoAuthAction) {
                            temp = i;
                            break;
                        }
                    }
                    if (temp >= 0) {
                        actions.remove(temp);
                        updateActionList();
                    }
                }
            }
        }
    }

    private void updateActionList() {
        // Redraws the action pages only when the pager, the indicator and a non-empty list exist;
        // otherwise the old pages stay.
        View viewPager = rootView.findViewById(R.id.viewPager);
        View indicator = rootView.findViewById(R.id.actions_page_indicator);
        if (actions != null && !actions.isEmpty() && viewPager instanceof ViewPager
                && indicator instanceof LinearLayout) {
            ActionsPanel.init(rootView, actions);
        }
    }

    /**
     * @return 页面布局
     */
    @Override
    public int getContentView() {
        return R.layout.nim_chat_p2p_fragment;
    }

    /**
     * @return 更多功能Actions
     */
    protected List<BaseAction> getActionList() {
        // Replaces the actions field with a fresh list; later add and remove calls work on this
        // instance, which inputPanel also holds.
        actions = new ArrayList<>();
        actions.add(new NimImageAction());
        actions.add(new NimPhotoAction());
        actions.add(new NimLocationAction());
        // The SnapChatAction is left out during online audit; customization actions follow the
        // built-in ones.
        if (!MyApplication.isOnLineAudit()) {
            actions.add(new SnapChatAction());
        }
        actions.add(new ShockAction(this.sessionId)); // 震屏功能

        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }

        return actions;
    }

    /**
     * Slides the VIP hint off to the right while the list scrolls and back in when scrolling
     * stops.
     */
    class MsgListScrollListener extends RecyclerView.OnScrollListener {
        int newState = RecyclerView.SCROLL_STATE_IDLE;
        /**
         * Read when the listener is built, so the fragment must be attached then; it is both the
         * hidden offset and the slide distance.
         */
        float tlMax = getResources().getDimension(R.dimen.dp_80);
        boolean isOutAnimRunning = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            this.newState = newState;
            if (ctlVipHintRoot != null && ctlVipHintRoot.getVisibility() == View.VISIBLE
                    && newState == RecyclerView.SCROLL_STATE_IDLE) {
                float trlX = ctlVipHintRoot.getTranslationX();
                // Slides back only from the fully hidden position; a hint that is still moving or
                // already in place is left as is.
                if (trlX < tlMax) {
                    return;
                }
                invokeScrollInAnim(tlMax);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (ctlVipHintRoot != null && ctlVipHintRoot.getVisibility() == View.VISIBLE
                    && dy != 0 && !isOutAnimRunning) {
                float trlX = ctlVipHintRoot.getTranslationX();
                // Starts the slide-out only when the hint rests at 0. Example: 0.4 px starts it,
                // 40 px does not.
                if (trlX < 1) {
                    isOutAnimRunning = true;
                    invokeScrollOutAnim(tlMax);
                }
            }
        }

        private void invokeScrollInAnim(float trlXMin) {
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(ctlVipHintRoot, View.TRANSLATION_X, trlXMin, 0);
            animator2.setDuration(500);
            animator2.start();
        }

        private void invokeScrollOutAnim(float trlXMax) {
            // Cleared on cancel or end; at the end the hint slides back in at once if scrolling
            // has already stopped.
            isOutAnimRunning = true;
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(ctlVipHintRoot, View.TRANSLATION_X, 0, trlXMax);
            animator2.setDuration(500);
            animator2.start();
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    isOutAnimRunning = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isOutAnimRunning = false;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        invokeScrollInAnim(trlXMax);
                    }
                }
            });
        }
    }

    /**
     * Carries the message whose send waits for the limit check; cancelHttp disposes the request so
     * onNext never runs for it.
     */
    class MsgLimitObserver extends DefaultObserver<ResultResponse<CheckMsgResBean>> {
        IMMessage message;

        MsgLimitObserver(IMMessage message) {
            this.message = message;
        }

        void cancelHttp() {
            cancel();
        }

        @Override
        public void onNext(ResultResponse<CheckMsgResBean> checkMsgResBeanResultResponse) {
            dealWithMsgLimitRes(message, checkMsgResBeanResultResponse.code,
                    checkMsgResBeanResultResponse.msg, checkMsgResBeanResultResponse.data);
        }

        @Override
        public void onError(Throwable e) {
            // On a network error the message is not sent; the shared handler only reports the
            // error.
            ExceptionUtils.handleException(e);
        }

        @Override
        public void onComplete() {

        }
    }
}
