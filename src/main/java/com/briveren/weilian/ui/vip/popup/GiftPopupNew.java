/*
 * Lets the user send a gift to the account held in mSessionId from a four-column grid. The
 * constructor loads the bag info once. setBagGifts puts free bag gifts first and coin products
 * after, and records the split in the adapter's freeCount. Both row binding and sendGift read
 * freeCount to choose between the free path and the coin path. A successful send on either path
 * notifies the listener and then dismisses. While the popup is shown it is registered for pay
 * results, so a coin top-up reloads the grid and the balance; dismissing unregisters it.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnBeanExecuteListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.BagPopBean;
import com.briveren.weilian.model.GiftVoBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 礼物面板：/gift/bagInfo 给出金币余额、金币礼物和背包里的免费礼物。背包礼物直接赠送，金币礼物扣金币赠送，
 * 金币不足时弹出金币充值；送出后告诉监听者。
 */
public class GiftPopupNew extends BasePopupWindow implements OnPayResultListener {

    /**
     * 礼物格子；前 freeCount 个是背包里的免费礼物。
     */
    static class GiftAdapter extends MyBaseQuickAdapter<GiftVoBean, BaseViewHolder> {
        /**
         * This is the number of leading items that are bag gifts. It stays 0 in RestrainChatPopup,
         * so every item there shows its coin price.
         */
        int freeCount;

        GiftAdapter() {
            super(R.layout.item_pop_gift_layout, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftVoBean item) {
            ImageView ivImg = helper.getView(R.id.iv_item_pop_gift_img);
            GlideApp.with(mContext).load(item.getNormalUrl()).into(ivImg);
            helper.setText(R.id.tv_item_pop_gift_name, item.getName());
            // Layout position counts header rows, so headers are subtracted to get the data index.
            // For example, with one header and freeCount 2, layout position 2 is data index 1 and
            // shows as free, while position 3 shows its coin price.
            boolean free = helper.getLayoutPosition() - getHeaderLayoutCount() < freeCount;
            helper.setText(R.id.tv_item_pop_gift_coin, free ? "免费" : item.getCoinAmount() + "金币");
        }
    }

    /**
     * 扣金币送礼物（礼物消费类型是 CoinUseType 第 7 项）；成功时执行 onSent，金币不足时弹金币充值。
     */
    static void consumeGift(Activity activity, String toAccountId, GiftVoBean gift, Runnable onSent) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        params.put("productId", gift.getId());
        // The consume type is the CoinUseType entry at index 6, the same entry popCoinBuy passes
        // to the coin purchase popup.
        params.put("consumeType", activity.getResources().getStringArray(R.array.CoinUseType)[6]);
        params.put("coinAmount", gift.getCoinAmount());
        params.put("targetAccountId", toAccountId);
        ApiModel.getInstance().consumeCoins(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Code 100 is success, and onSent runs only here, so a failed charge never
                    // notifies or closes the caller.
                    if (res.code == 100) {
                        onSent.run();
                    } else if (res.code == 112) {
                        // Code 112 toasts the server message and opens coin purchase, leaving the
                        // calling popup open so the user can retry after topping up.
                        ToastUtils.showRoundRectToast(res.msg);
                        popCoinBuy(activity);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException);
    }

    /**
     * Opens coin purchase with the same CoinUseType entry as consumeGift. RestrainChatPopup uses
     * it too.
     */
    static void popCoinBuy(Activity activity) {
        new ConsumeCoinByPGPopup(activity, activity.getResources().getStringArray(R.array.CoinUseType)[6]).showPopupWindow();
    }

    private final AppCompatActivity mContext;
    /**
     * Holds the receiving account's id, which is sent as toAccountId or targetAccountId. If it is
     * empty, sendGift does nothing.
     */
    private final String mSessionId;
    private final GiftAdapter mAdapter = new GiftAdapter();
    private final TextView tvCoins;
    /**
     * Read only in showPopupWindow, so it must be set before the popup is shown.
     */
    private boolean isImmediatelyPopCoinBuy;
    private OnBeanExecuteListener<GiftVoBean> listener;

    public GiftPopupNew(AppCompatActivity context, String sessionId) {
        super(context);
        mContext = context;
        mSessionId = sessionId;
        tvCoins = findViewById(R.id.tv_pop_gift_coins);
        RecyclerView rvGifts = findViewById(R.id.rv_pop_gift_list);
        rvGifts.setLayoutManager(new GridLayoutManager(context, 4));
        rvGifts.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> sendGift(position));
        findViewById(R.id.tv_pop_gift_recharge).setOnClickListener(v -> popCoinBuy(mContext));
        // The data loads asynchronously, so the grid can still be empty when the popup first
        // appears.
        getBagGifts();
    }

    /**
     * Called from the constructor and again after a coin payment. A success code with a body is
     * needed, otherwise the grid keeps its previous contents.
     */
    private void getBagGifts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        params.put("toAccountId", mSessionId);
        ApiModel.getInstance().getBagGiftsInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100 && res.data != null) {
                        setBagGifts(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException);
    }

    /**
     * freeCount is set after the bag gifts are added and before the products are appended. For
     * example, 3 bag gifts and 5 products give 8 items, with indexes 0 to 2 free. A null list
     * counts as empty.
     */
    private void setBagGifts(BagPopBean bean) {
        List<GiftVoBean> gifts = new ArrayList<>();
        if (bean.getGifts() != null) {
            gifts.addAll(bean.getGifts());
        }
        mAdapter.freeCount = gifts.size();
        if (bean.getProducts() != null) {
            gifts.addAll(bean.getProducts());
        }
        mAdapter.setNewData(gifts);
        // An empty balance clears the label instead of showing the prefix alone.
        tvCoins.setText(TextUtils.isEmpty(bean.getLeftCoins()) ? "" : "金币：" + bean.getLeftCoins());
    }

    private void sendGift(int position) {
        GiftVoBean gift = mAdapter.getItem(position);
        if (gift == null || TextUtils.isEmpty(mSessionId)) {
            return;
        }
        // Shared success step for both paths: it notifies the listener first, then dismisses.
        Runnable onSent = () -> {
            if (listener != null) {
                listener.onExecuteBeanSuccessfully(gift);
            }
            dismiss();
        };
        // Positions at or beyond freeCount are coin products and are charged through consumeGift.
        // Earlier positions are bag gifts, sent below by gift id with no coin amount.
        if (position >= mAdapter.freeCount) {
            consumeGift(mContext, mSessionId, gift, onSent);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        params.put("giftId", gift.getId());
        params.put("toAccountId", mSessionId);
        ApiModel.getInstance().sendBagGifts(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100) {
                        onSent.run();
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException);
    }

    public void setOnBeanExecuteListener(OnBeanExecuteListener<GiftVoBean> listener) {
        this.listener = listener;
    }

    /**
     * 为 true 时弹出礼物面板的同时打开金币充值（送礼时金币不足）。
     */
    public void setImmediatelyPopCoinBuy(boolean immediatelyPopCoinBuy) {
        isImmediatelyPopCoinBuy = immediatelyPopCoinBuy;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        OnPayObserver.registerPayResultTarget(this);
        if (isImmediatelyPopCoinBuy) {
            popCoinBuy(mContext);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // This pairs with the registration in showPopupWindow, so a dismissed popup no longer
        // reloads on payments.
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    // 充值金币后刷新余额
    @Override
    public void onPaySucceed(String type) {
        // Only coin payments trigger a reload, which refreshes both the balance and the gift list.
        if (TextUtils.equals(type, "COIN")) {
            getBagGifts();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_gift_new_layout);
    }
}
