/*
 * Shows a free-gift popup in one of two modes, chosen by which constructor runs. In received mode
 * it fills title, subtitle, description and image from a GiveGiftBean, and its button only closes
 * the popup and stores a preference flag. In send mode it builds a two-part description from a
 * GiftFreeSendBean, and its button posts a request that sends the gift to another user. The send
 * result is handled on the main thread: code 100 notifies the registered listener, and any other
 * code is reported; both paths then close the popup. Both show methods write to the bound view
 * fields, so binding in onCreateContentView must already have happened when they run.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.listener.OnBeanExecuteListener;
import com.briveren.weilian.model.GiftFreeSendBean;
import com.briveren.weilian.model.GiftVoBean;
import com.briveren.weilian.model.GiveGiftBean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class FreeGiftPopup extends BasePopupWindow {
    @BindView(R.id.tv_pop_free_gift_title)
    TextView tvTitle;
    @BindView(R.id.iv_pop_free_gift_img)
    ImageView ivImg;

    @BindView(R.id.tv_pop_free_gift_desc)
    TextView tvDesc;

    @BindView(R.id.tv_pop_free_gift_btn)
    TextView tvBtn;

    @BindView(R.id.tv_pop_free_gift_subtitle)
    TextView tvSubtitle;

    /**
     * Defaults to true and is set false only by the send-mode constructor; doResponse chooses its
     * branch from this flag.
     */
    private boolean isReceived = true;
    /**
     * Assigned only in send mode; doResponse reads it only when isReceived is false.
     */
    private GiftFreeSendBean mSendBean;
    private String mOtherUserId;

    /**
     * Called only after a send succeeds, with mSendBean as the argument; when null, a success only
     * closes the popup.
     */
    private OnBeanExecuteListener<GiftVoBean> listener;

    /**
     * Received mode: isReceived stays true and no target user or send bean is stored.
     */
    public FreeGiftPopup(Context context, GiveGiftBean bean) {
        super(context);
        showFreeGiveGift(context, bean);
    }

    /**
     * Send mode: both fields are set before the view is filled, and mOtherUserId later becomes the
     * request's toAccountId.
     */
    public FreeGiftPopup(Context context, String otherUserId, GiftFreeSendBean bean) {
        super(context);
        this.isReceived = false;
        this.mOtherUserId = otherUserId;
        showFreeResendGift(context, bean);
    }

    private void showFreeGiveGift(Context context, GiveGiftBean bean) {
        String title = bean.getTitle();
        String subTitle = bean.getSubTitle();
        String buttonName = bean.getButtonName();
        String giftText = bean.getGiftText();
        tvTitle.setText(title);
        tvSubtitle.setText(subTitle);
        tvDesc.setText(giftText);
        // An empty or null button name falls back to the receive_happy string resource.
        if (TextUtils.isEmpty(buttonName)) {
            tvBtn.setText(R.string.receive_happy);
        } else {
            tvBtn.setText(buttonName);
        }
        String giftImgUrl = bean.getGiftImgUrl();
        // The URL is treated as a GIF only by its suffix: "x/y.gif" is loaded with asGif, while
        // "x/y.GIF", "x/y.png" or a null URL take the plain load.
        boolean isGif = giftImgUrl == null ? false : giftImgUrl.endsWith(".gif");
        // The load is posted to the image view's queue and runs later on the UI thread, not inside
        // the constructor call.
        ivImg.post(() -> {
            if (isGif) {
                GlideApp.with(getContext()).asGif().load(giftImgUrl).into(ivImg);
            } else {
                GlideApp.with(getContext()).load(giftImgUrl).into(ivImg);
            }
        });
    }

    private void showFreeResendGift(Context context, GiftFreeSendBean sendBean) {
        mSendBean = sendBean;
        String title = sendBean.getTitle();
        String subTitle = sendBean.getSubTitle();
        String buttonName = sendBean.getButtonName();
        String name = sendBean.getName();
        String nameExplane = sendBean.getNameExplane();
        String normalUrl = sendBean.getNormalUrl();
        // Uses the same suffix rule as the received mode, but the load starts at once instead of
        // being posted.
        boolean isGif = normalUrl == null ? false : normalUrl.endsWith(".gif");
        if (isGif) {
            GlideApp.with(getContext()).asGif().load(normalUrl).into(ivImg);
        } else {
            GlideApp.with(getContext()).load(normalUrl).into(ivImg);
        }

        tvTitle.setText(title);
        tvSubtitle.setText(subTitle);
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();

        // Each part is added only when non-empty: the name with factor 1.3f followed by a line
        // break, then the explanation with factor 0.7f. With only the explanation present, the
        // description is that single line.
        if (!TextUtils.isEmpty(name)) {
            builder.appendText(name, 1.3f).appendText("\n");
        }
        if (!TextUtils.isEmpty(nameExplane)) {
            builder.appendText(nameExplane, 0.7f);
        }
        tvDesc.setText(builder.build());
        // An empty or null button name falls back to the send_to_ta string resource.
        if (TextUtils.isEmpty(buttonName)) {
            tvBtn.setText(R.string.send_to_ta);
        } else {
            tvBtn.setText(buttonName);
        }

    }

    /**
     * The binding class wires this handler to the button through a debouncing click listener.
     */
    @OnClick(R.id.tv_pop_free_gift_btn)
    public void doResponse(View view) {
        if (isReceived) {
            // In received mode the click closes the popup and stores false under
            // key_system_show_free_gift; no request is made.
            dismiss();
            SPUtils.getInstance().put("key_system_show_free_gift", false);
        } else {
            String giftId = mSendBean.getId();
            // Without a gift id or a target user, the popup closes and no request is sent.
            if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(mOtherUserId)) {
                dismiss();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("giftId", giftId);
            map.put("toAccountId", mOtherUserId);
            //请求参数添加accountId和sessionId字段
            String loginAccountId = SPUtils.getInstance().getString("key_login_accountId");
            String loginSessionId = SPUtils.getInstance().getString("key_login_sessionId");

            if (!StringUtils.isEmpty(loginAccountId)) {
                map.put("accountId", loginAccountId);
            }
            if (!StringUtils.isEmpty(loginSessionId)) {
                map.put("sessionId", loginSessionId);
            }
            RequestBody requestBody = ApiModel.getRequestBody(map);
            // Subscribes on the IO scheduler and observes on the main thread, so the callbacks
            // below can touch the popup's views and dismiss it.
            ApiModel.getInstance().sendBagGifts(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ResultResponse>() {
                        @Override
                        public void onNext(ResultResponse resultResponse) {
                            showSendGiftRes(resultResponse.code, resultResponse.msg);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parse failure is passed to the shared handler, and the
                            // popup closes without notifying the listener.
                            ExceptionUtils.handleException(e);
                            dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    private void showSendGiftRes(Integer code, String msg) {
        // If the popup was already closed before the response arrived, the result is dropped: no
        // listener call and no error report.
        if (!isShowing()) {
            return;
        }
        // Only code 100 counts as success. Any other code goes to serviceException together with
        // the server message, and both paths fall through to dismiss.
        if (code == 100) {
            if (null != listener) {
                listener.onExecuteBeanSuccessfully(mSendBean);
            }
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
        dismiss();
    }

    public void setOnBeanExecuteListener(OnBeanExecuteListener<GiftVoBean> listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        // Inflates the popup layout, then binds the annotated fields and the click handler to it.
        View view = createPopupById(R.layout.pop_free_git_layout);
        ButterKnife.bind(this, view);
        return view;
    }

}
