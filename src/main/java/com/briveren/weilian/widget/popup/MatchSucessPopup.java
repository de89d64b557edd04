/*
 * Shows a match-success popup with both users' avatars, a message and a chat button, filled from
 * the PopInfoBean passed to the constructor. Tapping the button or the container posts a send
 * request for the other account, carrying the stored login account and session. When the server
 * answers with code 100, the popup opens a one-to-one chat with that account and dismisses itself.
 * The container path also notifies the MatchSuccessLisenter first. Every dismissal clears the
 * shared MessageInfoHolder.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.model.QuickMatchBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class MatchSucessPopup extends BasePopupWindow {
    private CircleImageView ivMe;
    private CircleImageView ivShe;
    private RelativeLayout rlButton;
    private TextView tvText;
    private TextView tvBtn;
    private ImageView ivClose;
    private String accountId;
    Context context;
    private RelativeLayout rlContainer;

    /**
     * Holds the stored visit-right flag, which is false when the preference key has never been
     * written.
     */
    private boolean hasVisitRight;

    public MatchSucessPopup(Context context, QuickMatchBean.PopInfoBean bean) {
        super(context);
        this.context = context;
        builderView(bean);
        // Read after builderView, so the click handlers set up there see the field only through
        // later reads, not at construction time.
        hasVisitRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);

    }

    private void builderView(QuickMatchBean.PopInfoBean bean) {

        ivMe = (CircleImageView) findViewById(R.id.iv_pop_match_sucess_me);
        ivShe = (CircleImageView) findViewById(R.id.iv_pop_match_sucess_she);
        rlButton = (RelativeLayout) findViewById(R.id.rl_pop_match_sucess_button);
        tvText = (TextView) findViewById(R.id.tv_pop_match_sucess_text);
        tvBtn = (TextView) findViewById(R.id.tv_pop_match_sucess_btn);
        ivClose = (ImageView) findViewById(R.id.iv_pop_match_sucess_close);
        rlContainer = (RelativeLayout) findViewById(R.id.rl_pop_match_sucess_container);
        // Glide loads both avatars asynchronously, so the popup can appear before the images do.
        Glide.with(context).load(bean.getMyAvatarGif()).into(ivMe);
        Glide.with(context).load(bean.getOtherAvatarGif()).into(ivShe);
        tvText.setText(bean.getContent());
        // TextUtils.isEmpty is true for both null and "", so either case gets the default button
        // label.
        if (TextUtils.isEmpty(bean.getBtnName())) {
            tvBtn.setText("跟TA聊聊");
        } else {
            tvBtn.setText(bean.getBtnName());
        }
        // Only the other account id is always sent. Stored account and session ids are added only
        // when non-empty; for example, if no session id was ever saved, the body holds just
        // toAccountId and accountId.
        rlButton.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("toAccountId", bean.getOtherAccountId());
            String accountId = SPUtils.getInstance().getString("key_login_accountId");
            String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);

            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);

            }

            RequestBody body = ApiModel.getRequestBody(map);

            // The request runs on the io scheduler, and results arrive on the main thread, so
            // startActivity and dismiss run on the UI thread.
            ApiModel.getInstance().sendRandomMassage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<ResultResponse>() {
                @Override
                public void onNext(ResultResponse resultResponse) {
                    // Only code 100 counts as success here. Any other code goes to
                    // serviceException with the server's message, and the popup stays open.
                    if (resultResponse.code == 100) {
                        new NimP2pIntentBuilder(context, bean.getOtherAccountId()).startActivity();
                        dismiss();

                    } else {
                        ExceptionUtils.serviceException(resultResponse.code, resultResponse.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ExceptionUtils.handleException(e);

                }

                @Override
                public void onComplete() {

                }
            });


        });
        // Sends the same request as the button, but on success it also calls matchSuccessLisenter.
        // It therefore expects setOnMatchSucessLisenter to have been called before the container
        // is tapped.
        rlContainer.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("toAccountId", bean.getOtherAccountId());
            String accountId = SPUtils.getInstance().getString("key_login_accountId");
            String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);

            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);

            }

            RequestBody body = ApiModel.getRequestBody(map);


            ApiModel.getInstance().sendRandomMassage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<ResultResponse>() {
                @Override
                public void onNext(ResultResponse resultResponse) {
                    if (resultResponse.code == 100) {
                        new NimP2pIntentBuilder(context, bean.getOtherAccountId()).startActivity();
                        // The listener runs after the chat activity is started and before the
                        // popup dismisses.
                        matchSuccessLisenter.matchsucess();
                        dismiss();


                    } else {
                        ExceptionUtils.serviceException(resultResponse.code, resultResponse.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ExceptionUtils.handleException(e);

                }

                @Override
                public void onComplete() {

                }
            });


        });
        // Closing sends no request and opens no chat, but onDismiss still runs.
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Set only through setOnMatchSucessLisenter; only the container success path reads it.
     */
    MatchSuccessLisenter matchSuccessLisenter;

    public void setOnMatchSucessLisenter(MatchSuccessLisenter matchSuccessLisenter) {
        this.matchSuccessLisenter = matchSuccessLisenter;
    }

    public interface MatchSuccessLisenter {
        void matchsucess();
    }

    @Override
    public View onCreateContentView() {
        // Supplies the layout whose view ids builderView looks up.
        return createPopupById(R.layout.pop_match_success_layout);
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs after the base class dismiss handling on every close path, so MessageInfoHolder is
        // emptied whether the user chatted or just closed the popup.
        MessageInfoHolder.getInstance().clear();


    }
}
