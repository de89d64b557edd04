/*
 * Builds a guide popup for one recommended user from a GuideMsgBean passed straight to
 * builderView. builderView fills in the title, avatar, online label, name with age, button label
 * and a non-clickable tag flow of recommendation reasons. The button posts the target and the
 * stored login ids to sendRandomMassage and, on response code 100, opens a one-to-one chat with
 * that account and dismisses; the close icon only dismisses. Every dismissal clears the shared
 * MessageInfoHolder in onDismiss. Views are looked up right after super(context), so the layout
 * from onCreateContentView must exist by then.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.GuideMsgBean;
import com.briveren.weilian.model.MessageInfoHolder;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.mine.adapter.FlowTagAdapter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义组合弹窗效果
 */

public class ChatGuideJPopup extends BasePopupWindow {
    /**
     * Used for image loading, the tag adapter and starting the chat activity.
     */
    Context context;
    private TextView tvTitle, tvOnline, tvName, tvBtn;
    private CircleImageView ivHead;
    private ImageView ivClose;
    private CustomTagFlowLayout flowChat;

    public ChatGuideJPopup(Context context, GuideMsgBean model) {
        super(context);
        this.context = context;

        // The model is not stored in a field; the click listener captures it directly.
        builderView(model);
    }

    private void builderView(GuideMsgBean model) {
        tvTitle = findViewById(R.id.tv_pop_chat_j_title);
        ivHead = findViewById(R.id.iv_pop_chat_j_head);
        tvOnline = findViewById(R.id.tv_pop_chat_j_online);
        tvName = findViewById(R.id.tv_pop_chat_j_name);
        flowChat = findViewById(R.id.flow_pop_chat_j);
        tvBtn = findViewById(R.id.tv_pop_chat_j_btn);
        ivClose = findViewById(R.id.iv_pop_chat_j_close);
        Glide.with(context).load(model.getAvatarGif()).into(ivHead);
        tvTitle.setText(model.getTitle());
        // Any non-empty active time shows the online label; null or empty hides it.
        if (TextUtils.isEmpty(model.getActiveTime())) {
            tvOnline.setVisibility(View.GONE);
        } else {
            tvOnline.setVisibility(View.VISIBLE);
        }
        // A null or empty button name falls back to a fixed default label.
        if (TextUtils.isEmpty(model.getBtnName())) {
            tvBtn.setText("勾搭一下");
        } else {
            tvBtn.setText(model.getBtnName());
        }
        // Joined with a full-width comma: nickname A and age 25 show as A，25.
        tvName.setText(model.getNickName() + "，" + model.getAge());
        // With no reasons no adapter is set, so the flow layout stays empty; tags are made
        // non-clickable.
        if (model.getRecReasons() != null && model.getRecReasons().size() != 0) {
            FlowTagAdapter flowTagAdapter = new FlowTagAdapter(context, model.getRecReasons(), 4);
            flowTagAdapter.setClickAble(false);
            flowChat.setAdapter(flowTagAdapter);
        }

        tvBtn.setOnClickListener(v -> {
            // toAccountId is always sent; accountId and sessionId from SharedPreferences are added
            // only when non-empty.
            HashMap<String, String> map = new HashMap<>();
            map.put("toAccountId", model.getAccountId());
            String muid = SPUtils.getInstance().getString("key_login_accountId");
            String session = SPUtils.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(muid)) {
                map.put("accountId", muid);
            }
            if (!StringUtils.isEmpty(session)) {
                map.put("sessionId", session);
            }
            RequestBody requestBody = ApiModel.getRequestBody(map);
            // The request runs on the io scheduler and results arrive on the main thread, where
            // the activity start and dismiss must happen.
            ApiModel.getInstance().sendRandomMassage(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ResultResponse>() {
                        @Override
                        public void onNext(ResultResponse entityResultEntity) {
                            // Code 100 alone opens the chat and then dismisses; any other code
                            // goes with its message to serviceException and the popup stays open.
                            if (entityResultEntity.code.intValue() == 100) {
                                new NimP2pIntentBuilder(context, model.getAccountId()).startActivity();
                                dismiss();
                            } else {
                                ExceptionUtils.serviceException(entityResultEntity.code.intValue(), entityResultEntity.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing failures are handed to the shared handler and
                            // leave the popup open.
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
        ivClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.pop_chat_guide_j_layout);
    }
    @Override
    public void onDismiss() {
        super.onDismiss();
       // Runs on every dismissal, whether from the close icon or a successful request.
       MessageInfoHolder.getInstance().clear();
    }

}
