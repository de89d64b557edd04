/*
 * Popup telling the user that someone liked them, filled from a GuideMsgBean with an avatar, a
 * line of text and a chat button. Each instance sits in OnPayObserver's pay-result list from
 * construction until onDismiss, which is how isHasReceivePrisePopShowing tells whether one is
 * open. The chat button opens a P2P chat and posts a sendRandomMassage request on an IO thread,
 * dismissing on success; the back text only dismisses. Dismissal also clears MessageInfoHolder.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.GuideMsgBean;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * 收到点赞
 */
public class ReceivePraisePopup extends BasePopupWindow implements OnPayResultListener {
    @BindView(R.id.iv_pop_receive_praise_img)
    CircleImageView ivImg;
    @BindView(R.id.tv_pop_receive_praise_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pop_receive_praise_btn)
    TextView tvBtn;
    @BindView(R.id.tv_pop_receive_praise_back)
    TextView tvBack;
    private Context content;
    private String otherAccountId;

    /**
     * Scans the registered pay-result listeners for any ReceivePraisePopup. Because instances
     * register in the constructor and unregister in onDismiss, true means one has been built and
     * not yet dismissed.
     */
    public static boolean isHasReceivePrisePopShowing() {
        List<OnPayResultListener> alreadyList = OnPayObserver.getPayResultListeners();
        if (alreadyList.isEmpty()) return false;
        for (int i = 0; i < alreadyList.size(); i++) {
            OnPayResultListener onPayResultListener = alreadyList.get(i);
            if (onPayResultListener instanceof ReceivePraisePopup) {
                return true;
            }
        }
        return false;
    }

    public ReceivePraisePopup(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.content = context;
        showFreeGiveGift(context, guideMsg);
        OnPayObserver.registerPayResultTarget(this);
    }

    private void showFreeGiveGift(Context context, GuideMsgBean guideMsg) {
        String nickName = guideMsg.getNickName();
        String sex = guideMsg.getSex();
        String avatarUrl = guideMsg.getAvatarGif();
        otherAccountId = guideMsg.getAccountId();
        // Only URLs ending in .gif load as animated GIFs; a null URL falls through to the plain
        // load.
        boolean b = avatarUrl != null && avatarUrl.endsWith(".gif");
        if (b) {
            GlideApp.with(getContext()).asGif().load(avatarUrl).into(ivImg);
        } else {
            GlideApp.with(getContext()).load(avatarUrl).into(ivImg);
        }

        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        // An empty or null nickname appends nothing to the description.
        if (!TextUtils.isEmpty(nickName)) {
            builder.appendText(nickName)
                    .appendText(" 赞了你");
        }
        tvDesc.setText(builder.build());
        // Sex "2" gets the female chat label and "1" the male one; any other value keeps the
        // layout's text.
        if (TextUtils.equals(sex, "2")) {
            tvBtn.setText("跟她聊聊");
        } else if (TextUtils.equals(sex, "1")) {
            tvBtn.setText("跟他聊聊");
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_receive_praise_layout);
        // Binds the @BindView fields and @OnClick handlers to this inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_pop_receive_praise_back)
    public void closeThis(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_pop_receive_praise_btn)
    public void doResponse(View view) {
        new NimP2pIntentBuilder(content, otherAccountId).startActivity();
        // toAccountId is always sent; accountId and sessionId are sent only when they are stored
        // as non-empty strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("toAccountId", otherAccountId);
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RequestBody body = ApiModel.getRequestBody(map);
        // Network work runs on the IO scheduler, and the result is handled on the main thread,
        // where views can be touched.
        ApiModel.getInstance().sendRandomMassage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse o) {
                        int code = o.code;
                        // Code 100 means success: the chat opens and the popup closes. Any other
                        // code goes to serviceException with the server message, and the popup
                        // stays open.
                        if (code == 100) {
                            new NimP2pIntentBuilder(content, otherAccountId).startActivity();
                            dismiss();
                        } else {
                            ExceptionUtils.serviceException(code, o.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to handleException and leave the popup open.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        MessageInfoHolder.getInstance().clear();
        // Unregistering here keeps a dismissed popup from counting as showing.
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void onPaySucceed(String orderStatus) {

    }
}
