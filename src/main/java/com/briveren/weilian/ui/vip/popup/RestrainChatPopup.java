/*
 * Shown when a gift must be sent before chatting can go on. It loads gifts for the target account
 * and charges the tapped gift in coins through GiftPopupNew.consumeGift. It reuses the gift panel
 * layout and adapter with the balance hidden, and it closes itself if loading fails.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnBeanExecuteListener;
import com.briveren.weilian.model.GiftVoBean;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 对方限制搭讪（219）时弹出：从 /gift/accostPop 取礼物，送出一个礼物才能继续聊，送出后告诉监听者。
 */
public class RestrainChatPopup extends BasePopupWindow {

    /**
     * freeCount is never set here, so it stays 0 and every item is labelled with its coin price.
     */
    private final GiftPopupNew.GiftAdapter mAdapter = new GiftPopupNew.GiftAdapter();
    private OnBeanExecuteListener<GiftVoBean> listener;

    public RestrainChatPopup(Activity context, String sessionId) {
        super(context);
        ((TextView) findViewById(R.id.tv_pop_gift_title)).setText("送个礼物打个招呼，才能继续聊天");
        // INVISIBLE hides the balance but keeps its space in the layout.
        findViewById(R.id.tv_pop_gift_coins).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_pop_gift_recharge).setOnClickListener(v -> GiftPopupNew.popCoinBuy(context));
        RecyclerView rvGifts = findViewById(R.id.rv_pop_gift_list);
        rvGifts.setLayoutManager(new GridLayoutManager(context, 4));
        rvGifts.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GiftVoBean gift = mAdapter.getItem(position);
            if (gift != null) {
                // If coins run short, consumeGift opens coin purchase. This popup stays open until
                // a gift goes through.
                GiftPopupNew.consumeGift(context, sessionId, gift, () -> {
                    if (listener != null) {
                        listener.onExecuteBeanSuccessfully(gift);
                    }
                    dismiss();
                });
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        params.put("targetAccountId", sessionId);
        ApiModel.getInstance().getRestrainPopInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100 && res.data != null) {
                        // Only the gifts list from the response is used.
                        mAdapter.setNewData(res.data.getGifts());
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                        // Unlike GiftPopupNew, a failed load closes the popup, because without
                        // gifts there is nothing to send.
                        dismiss();
                    }
                }, e -> {
                    ExceptionUtils.handleException(e);
                    dismiss();
                });
    }

    public void setListener(OnBeanExecuteListener<GiftVoBean> listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_gift_new_layout);
    }
}
