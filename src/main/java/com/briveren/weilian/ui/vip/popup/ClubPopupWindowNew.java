/*
 * Offers club membership. The offer comes from the caller or is fetched, and it fills the shared
 * product layout through BuyVisitPGPopup.showProduct; the buy button places a CLUBMEMBER order
 * through the same helper. Closing is blocked until the offer allows it or
 * MyApplication.isDebugPattern() is true. A failed load marks the popup so that a later show does
 * nothing, and a show while the activity is stopped only sets isHasWaitedPop. While shown, the
 * popup is registered with OnPayObserver, which isHasClubPopShowing reads, and a CLUBMEMBER
 * payment success replaces it with BuyClubSuccessPopup1.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.ActivatePopBean;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.popup.MessagePopup;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 俱乐部开通弹窗：数据来自调用方或 /order/product/activatePop，按钮进入 PayPopupWindow(CLUBMEMBER)，
 * 支付成功后进入 BuyClubSuccessPopup1 开始的成功步骤。
 */
public class ClubPopupWindowNew extends BasePopupWindow implements OnPayResultListener {

    // 应用在后台时要弹的俱乐部弹窗，回到前台时由 MyApplication 补弹
    public static boolean isHasWaitedPop;

    /**
     * 显示期间弹窗登记在支付回调里，所以查回调列表即可。
     */
    public static boolean isHasClubPopShowing() {
        // Only popups whose showPopupWindow went all the way through are registered. A popup held
        // back in the background or after a failed load is not counted.
        for (OnPayResultListener listener : OnPayObserver.getPayResultListeners()) {
            if (listener instanceof ClubPopupWindowNew) {
                return true;
            }
        }
        return false;
    }

    /**
     * 俱乐部弹窗挡住消息列表时，把最近一个有未读消息的会话的最后一条消息用消息条提示出来。
     */
    public static void queryRecentLastMessage() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // A null contact list ends the lookup with nothing shown.
                if (recents == null) {
                    return;
                }
                for (RecentContact recent : recents) {
                    // Only the first unread one-to-one session found is used. The return below
                    // stops the loop once its query has started.
                    if (recent.getUnreadCount() > 0 && recent.getSessionType() == SessionTypeEnum.P2P) {
                        // 时间为 0 的锚点从最新一条往前查
                        IMMessage anchor = MessageBuilder.createEmptyMessage(recent.getContactId(), SessionTypeEnum.P2P, 0);
                        service.queryMessageListExTime(anchor, 0, QueryDirectionEnum.QUERY_OLD, 1)
                                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                    @Override
                                    public void onResult(int code, List<IMMessage> msgs, Throwable exception) {
                                        Activity activity = MyApplication.getActivity();
                                        if (msgs != null && !msgs.isEmpty() && activity != null && !activity.isFinishing()) {
                                            // Fetches just one message (limit 1) and shows it only
                                            // if MyApplication still reports an activity that
                                            // isn't finishing.
                                            new MessagePopup(activity).scroll(msgs.get(msgs.size() - 1));
                                        }
                                    }
                                });
                        return;
                    }
                }
            }
        });
    }

    /**
     * 有优惠券时减去券额，最少 0.01，与下单时服务端的算法一致。
     */
    static String getPayAmount(String amount, String couponAmount) {
        // With no coupon, the list price is paid unchanged.
        if (TextUtils.isEmpty(couponAmount)) {
            return amount;
        }
        try {
            // For example, 68 with a 10 coupon gives 58, and 5 with a 10 coupon is clamped to
            // 0.01.
            return new BigDecimal(amount).subtract(new BigDecimal(couponAmount)).max(new BigDecimal("0.01")).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    private final Activity mContext;
    private ActivatePopBean mBean;
    private boolean mFailed;
    private final ImageView ivClose;

    public ClubPopupWindowNew(Activity context) {
        this(context, null);
    }

    public ClubPopupWindowNew(Activity context, ActivatePopBean bean) {
        super(context);
        mContext = context;
        // ivClose must be assigned before setCloseAble runs below, because that method changes its
        // visibility.
        ivClose = findViewById(R.id.iv_pop_product_close);
        ivClose.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pop_product_btn).setOnClickListener(v -> {
            if (mBean != null) {
                BuyVisitPGPopup.payProduct(mContext, mBean, "CLUBMEMBER");
            }
        });
        // 数据到达前只能在调试时关闭
        setCloseAble(false);
        // A supplied bean is applied at once. Otherwise the offer is fetched and applied when it
        // arrives.
        if (bean == null) {
            getActivateInfo();
        } else {
            setActivateInfo(bean);
        }
    }

    private void setCloseAble(boolean close) {
        // When MyApplication.isDebugPattern() is true, closing is always allowed; otherwise the
        // given flag decides. INVISIBLE rather than GONE keeps the close button's space in the
        // layout.
        boolean able = close || MyApplication.isDebugPattern();
        setOutSideDismiss(able);
        setBackPressEnable(able);
        ivClose.setVisibility(able ? View.VISIBLE : View.INVISIBLE);
    }

    private void getActivateInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        ApiModel.getInstance().getForcedActivateFromServer(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // 弹窗自身的数据失败时只关闭，不再交给 serviceException（102 会再弹本窗）
                    if (res.code == 100 && res.data != null) {
                        setActivateInfo(res.data);
                    } else {
                        onLoadFailed();
                    }
                }, e -> {
                    ExceptionUtils.handleException(e);
                    onLoadFailed();
                });
    }

    // 调用方可能稍后才 show（延时弹出），失败后就不再弹
    private void onLoadFailed() {
        mFailed = true;
        dismiss();
    }

    private void setActivateInfo(ActivatePopBean bean) {
        mBean = bean;
        // The close flag, read through NumberUtils.parseBoolean with a default of false, decides
        // whether the user may close the popup.
        setCloseAble(NumberUtils.parseBoolean(bean.getClose(), false));
        BuyVisitPGPopup.showProduct(this, mContext, bean);
    }

    @Override
    public void showPopupWindow() {
        // Returning before super.showPopupWindow also skips registration, so isHasClubPopShowing
        // stays false for this popup.
        if (mFailed) {
            return;
        }
        // 界面已停止（应用在后台）时先记下，等 MyApplication 在回到前台时补弹
        if (mContext instanceof LifecycleOwner
                && !((LifecycleOwner) mContext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // The flag is static, so it records that some club popup is pending, not which one.
            isHasWaitedPop = true;
            return;
        }
        // A successful show clears any pending flag left by an earlier held-back popup.
        isHasWaitedPop = false;
        super.showPopupWindow();
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void onPaySucceed(String type) {
        if (TextUtils.equals(type, "CLUBMEMBER")) {
            dismiss();
            // Passes on the same offer bean, which supplies the success screens' text and
            // follow-up steps.
            new BuyClubSuccessPopup1(mContext, mBean).showPopupWindow();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_product_buy_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getShowAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDismissAnimation();
    }
}
