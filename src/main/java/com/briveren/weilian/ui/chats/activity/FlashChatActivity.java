/*
 * Shows an incoming video invite. initData fetches the inviter, fills the head image, nickname and
 * state text, and starts a ring timer that marks the other side as hung up. Answer and hang-up
 * both go through doOperate to FlashChatPresenter, whose result returns in showVideoOperateResult.
 * A successful answer opens a P2P chat in flash mode. Otherwise a VIP purchase popup appears, and
 * onPaySucceed, reached through the OnPayObserver registration, retries the answer. onDestroy
 * cancels the timer, unregisters from OnPayObserver and disposes all requests.
 */
package com.briveren.weilian.ui.chats.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.VideoVoBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.chats.contract.FlashChatContract;
import com.briveren.weilian.ui.chats.presenter.FlashChatPresenter;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 光速聊:匹配到的人发来视频邀请,接听需闪聊会员(否则弹闪聊会员购买窗),
 * 接通后进入闪聊会话;对方在RING_MILLIS内无应答即挂断。
 */
public class FlashChatActivity extends BaseCustomActivity implements FlashChatContract.ContractView, OnPayResultListener {
    /**
     * Sent to the server as the operate value and echoed back in showVideoOperateResult to choose
     * the branch there.
     */
    private static final int OPERATE_ANSWER = 1;
    private static final int OPERATE_HANGUP = 2;
    /**
     * 30,000 ms, so hangupRunnable runs thirty seconds after the invite data has loaded.
     */
    private static final long RING_MILLIS = 30_000;

    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvState;
    /**
     * Created during field initialization, before onCreate, with this activity as its view.
     */
    private FlashChatContract.Presenter presenter = new FlashChatPresenter(this);
    private VideoVoBean mVideoVo;
    /**
     * Set only by hangupRunnable and never reset. Once true, answering shows a toast and
     * onPaySucceed stops retrying.
     */
    private boolean otherHadHangup;
    private Disposable mInfoDisposable;
    /**
     * Only sets the flag and changes the label. The screen stays open so the user can still close
     * it with the hang-up button.
     */
    private final Runnable hangupRunnable = () -> {
        otherHadHangup = true;
        tvState.setText(R.string.flash_chat_other_hangup);
    };

    public static void startFlashChatAct(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), FlashChatActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_flash_chat;
    }

    @Override
    public void initView() {
        ivHead = findViewById(R.id.iv_act_flash_chat_head);
        tvNick = findViewById(R.id.tv_act_flash_chat_nick);
        tvState = findViewById(R.id.tv_act_flash_chat_state);
        // Must be matched by the unregister call in onDestroy, or the observer keeps a finished
        // activity.
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void initListener() {
        // 挂断上报后关闭(未加载到对方时直接关闭)
        findViewById(R.id.tv_act_flash_chat_hangup).setOnClickListener(v -> {
            // Without loaded invite data there is no target account to report to, so the screen
            // just closes.
            if (mVideoVo == null) {
                finish();
            } else {
                doOperate(OPERATE_HANGUP);
            }
        });
        findViewById(R.id.tv_act_flash_chat_answer).setOnClickListener(v -> {
            if (otherHadHangup) {
                ToastUtils.showShort(R.string.flash_chat_other_hangup);
            } else {
                doOperate(OPERATE_ANSWER);
            }
        });
    }

    @Override
    public void initData() {
        // Kept apart from the presenter's disposables so onDestroy can cancel it directly. A
        // non-100 code, null data or a request error closes the screen.
        mInfoDisposable = ApiModel.getInstance().getVideoInfoBean()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100 && res.data != null) {
                        mVideoVo = res.data;
                        GlideApp.with(this).load(mVideoVo.getHeadImg()).circleCrop().into(ivHead);
                        tvNick.setText(mVideoVo.getNickName());
                        tvState.setText(R.string.flash_chat_inviting);
                        // Posted on tvState so that removeCallbacks on the same view can cancel it
                        // later.
                        tvState.postDelayed(hangupRunnable, RING_MILLIS);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                        finish();
                    }
                }, e -> {
                    ExceptionUtils.handleException(e);
                    finish();
                });
    }

    private void doOperate(int operate) {
        // Guards the answer path and onPaySucceed, which can run before the invite info arrives.
        if (mVideoVo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("targetAccountId", mVideoVo.getAccountId());
        presenter.getVideoOperateRes(operate, params);
    }

    @Override
    public void showVideoOperateResult(int operate, int resultCode, Boolean result) {
        // A result can arrive after finish has been called; it is ignored then.
        if (isFinishing()) {
            return;
        }
        // A hang-up closes the screen whatever the result, including -1 from a failed request.
        if (operate == OPERATE_HANGUP) {
            finish();
        } else if (resultCode == 100 && Boolean.TRUE.equals(result)) {
            tvState.removeCallbacks(hangupRunnable);
            new NimP2pIntentBuilder(this, mVideoVo.getAccountId()).setFlashChat(true).startActivity();
            finish();
        } else if (resultCode == 100 || resultCode == ExceptionUtils.CODE_NO_VIP) {
            // 不是闪聊会员:弹购买窗,返回键由弹窗按对方是否已挂断处理
            BuyVipPopupWindow popup = new BuyVipPopupWindow(this, null, true);
            // Reached when the code is 100 but the result is not TRUE, or when the code is the
            // no-VIP code. Any other code, including -1 from a failed request, leaves the screen
            // unchanged.
            popup.setVideoVoBean(mVideoVo);
            popup.showPopupWindow();
        }
    }

    /**
     * 开通会员后重新接听
     */
    @Override
    public void onPaySucceed(String type) {
        // Only a "VIP" purchase triggers the retry, and only while the ring timer has not yet
        // fired.
        if ("VIP".equals(type) && !otherHadHangup) {
            doOperate(OPERATE_ANSWER);
        }
    }

    /**
     * Read from outside this class. It returns true once the ring timer has fired.
     */
    public boolean isOtherHadHangup() {
        return otherHadHangup;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tvState is assigned in initView. Removing the callback here stops the timer from firing
        // on a destroyed activity.
        tvState.removeCallbacks(hangupRunnable);
        OnPayObserver.unRegisterPayResultTarget(this);
        if (mInfoDisposable != null) {
            mInfoDisposable.dispose();
        }
        presenter.unSubscribe();
    }
}
