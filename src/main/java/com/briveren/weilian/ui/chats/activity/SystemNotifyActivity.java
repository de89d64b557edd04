/*
 * Shows system notifications in a vertical RecyclerView and routes a tap on one to a screen picked
 * from its push content. initView builds the header and the adapter, and initData then subscribes
 * to NotificationPinUtils, so the adapter must already exist when setAdapterData runs. A tap goes
 * to the item click listener, which either opens a web page, hands the URL to ActivitySkipUtils,
 * or falls back to dealCustomNotifyTypeJump, which opens the sender's home page or a purchase
 * popup.
 */
package com.briveren.weilian.ui.chats.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.generator.NotificationBean;
import com.briveren.weilian.mixpush.NotificationPinUtils;
import com.briveren.weilian.model.PushContentBean;
import com.briveren.weilian.ui.chats.adapter.SystemNotifyAdapter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.briveren.weilian.widget.library.utils.NumberUtils;

import io.reactivex.observers.DefaultObserver;

import java.util.List;

public class SystemNotifyActivity extends BaseCustomActivity {

    @BindView(R.id.rlv_act_system_notify)
    RecyclerView recyclerView;

    private SystemNotifyAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_system_notify;
    }

    @Override
    public void initView() {
        initHeader();
        initRecyclerView();
    }

    @Override
    public void initData() {
        setAdapterData();
    }

    @Override
    public void initListener() {

    }

    private void initHeader() {
        setHeaderTitle(R.string.system_notify);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> {
            // When MyApplication.activities holds exactly one entry, MainActivity is started with
            // position extra 2 before this activity finishes; with more entries the activity only
            // finishes.
            if (MyApplication.activities.size() == 1) {
                // 重新开始MainActivity
                Intent intent = new Intent(SystemNotifyActivity.this, MainActivity.class);
                intent.putExtra("MainActivity.Tag.Default.Position", 2);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SystemNotifyAdapter(this, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // getItem can yield null, and a null notification or null push content ends the click
            // with no action.
            NotificationBean notificationBean = adapter.getItem(position);
            if (notificationBean != null) {
                PushContentBean pushContentBean = notificationBean.getPushContentBean();
                if (pushContentBean != null) {
                    // 消息跳转Url
                    final String gotoUrlStr = pushContentBean.getGotoUrl();
                    // 推送type，用来处理不同的跳转
                    String contentType = pushContentBean.getType();
                    // Indexes 1 and 2 are read, so the SystemNotifyTypeEnum array needs at least
                    // three entries; those two types go straight to dealCustomNotifyTypeJump and
                    // ignore any goto URL.
                    String[] notifyTypeEnum = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
                    if (TextUtils.equals(notifyTypeEnum[1], contentType) ||
                            TextUtils.equals(notifyTypeEnum[2], contentType)) {
                        dealCustomNotifyTypeJump(notificationBean.getFromAccount(), pushContentBean.getCheckVisited(), contentType);
                    } else {
                        // Here contentType matched neither entry 1 nor 2, so the type check inside
                        // dealCustomNotifyTypeJump fails and the tap ends without opening
                        // anything.
                        if (TextUtils.isEmpty(gotoUrlStr)) {
                            dealCustomNotifyTypeJump(notificationBean.getFromAccount(), pushContentBean.getCheckVisited(), contentType);
                        } else {
                            // startsWith("http") also matches https URLs, which open in
                            // WebViewActivity; any other non-empty URL is offered to
                            // ActivitySkipUtils first, and the type-based jump runs only when
                            // onInterceptUrl returns false.
                            if (gotoUrlStr.startsWith("http")) {
                                WebViewActivity.lanuch(this, gotoUrlStr);
                            } else {
                                boolean intercept = ActivitySkipUtils.onInterceptUrl(this, gotoUrlStr, false);
                                if (!intercept) {
                                    dealCustomNotifyTypeJump(notificationBean.getFromAccount(), pushContentBean.getCheckVisited(), contentType);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts only for types equal to entry 1 or 2 of SystemNotifyTypeEnum, and any other type
     * returns without effect; for those two, the sender's home page opens when any one of three
     * conditions holds, otherwise a BuyVisitPGPopup is shown.
     */
    private void dealCustomNotifyTypeJump(String fromAccount, String contentCheckVisited, String contentType) {
        String[] notifyTypeEnum = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
        if (TextUtils.equals(notifyTypeEnum[1], contentType) ||
                TextUtils.equals(notifyTypeEnum[2], contentType)) {
            boolean isLoginVisitRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
            // The push content carries the visited flag as a string, which is parsed with false
            // passed as the default.
            boolean userVisited = NumberUtils.parseBoolean(contentCheckVisited, false);
            // Example: a stored right of false with a visited value of "true" still opens the home
            // page, while all three false shows the popup.
            if ((isLoginVisitRight || userVisited) || MyApplication.isOnLineAudit()) {
                UserHomePinActivity2.startOtherHomeAct(this, fromAccount);
            } else {
                BuyVisitPGPopup popup = new BuyVisitPGPopup(this);
                popup.showPopupWindow();
            }
        }
    }

    /**
     * 绑定自定义通知Adapter数据
     */
    private void setAdapterData() {
        // Each onNext replaces the whole adapter list rather than appending to it; onError and
        // onComplete leave the shown list unchanged.
        NotificationPinUtils.observerNotificationBeanList(new DefaultObserver<List<NotificationBean>>() {
            @Override
            public void onNext(List<NotificationBean> notificationBeanList) {
                adapter.setNewData(notificationBeanList);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, true);
    }

}
