/*
 * Offers coupons for buying visitor access, but only if the server returns some. The constructor
 * posts the account, session and source string to the server on an IO thread, and the answer is
 * handled on the main thread. A success code with a non-empty coupon list shows the popup and
 * fills its title, text, button and coupon list; anything else dismisses it. The action button
 * opens BuyVisitPGPopup, and the cancel text only dismisses.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.VisitiedRetainBean;
import com.briveren.weilian.ui.vip.adapter.Success4Adapter;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.widget.library.http.ResultResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class VisitiedRetainPopup extends BasePopupWindow {

    @BindView(R.id.tv_pop_retain_visity_title)
    TextView tvTitle;
    @BindView(R.id.tv_pop_retain_visity_des)
    TextView tvDesc;
    @BindView(R.id.tv_pop_retain_visity_btn)
    TextView tvBtn;
    @BindView(R.id.tv_tv_pop_retain_visity_cancle)
    TextView tvCancle;
    @BindView(R.id.rv_pop_retain_visity)
    RecyclerView rvRetain;

    /**
     * Sent unchanged as the from parameter of the request.
     */
    private String visited;

    private Context mContext;
    public VisitiedRetainPopup(Context context, String visitedFrom) {
        super(context);
        mContext = context;
        visited = visitedFrom;
        // Nothing is shown here. The request's answer decides whether the popup appears at all.
        getVipRetainInfo();
    }

    private void getVipRetainInfo() {
        HashMap<String, String> params = new HashMap<>();
        //账号 session
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // Account and session are sent only when stored and non-empty. With neither stored, the
        // request carries only from.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("from", visited);

        RequestBody body = ApiModel.getRequestBody(params);

        // subscribeOn runs the call on the IO scheduler, and observeOn moves every callback to the
        // main thread, where setRetainInfo's view updates must run.
        ApiModel.getInstance()
                .getVisitedRetainInfoFromServer(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<VisitiedRetainBean>>() {
                    @Override
                    public void onNext(ResultResponse<VisitiedRetainBean> tResultResponse) {
                        // An answer that arrives after the screen has closed shows nothing.
                        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                            return;
                        }
                        // Only code 100 with at least one coupon shows the popup. Code 100 with a
                        // null body, a null list or an empty list, any other code, and any error
                        // all dismiss instead.
                        if (tResultResponse.code == 100) {
                            if (tResultResponse.data == null || tResultResponse.data.getCoupons() == null || tResultResponse.data.getCoupons().isEmpty()) {
                                dismiss();
                            } else {
                                // Showing and then filling the views both run in this one
                                // main-thread callback.
                                showPopupWindow();
                                setRetainInfo(tResultResponse.data);
                            }
                        } else {
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setRetainInfo(VisitiedRetainBean bean) {
        String btnName = bean.getBtnName();
        // Each null or empty server field either falls back to a fixed label (the button) or hides
        // its view (text and title).
        if (TextUtils.isEmpty(btnName)) {
            tvBtn.setText("立即使用");
        } else {
            tvBtn.setText(btnName);
        }

        String text = bean.getText();
        if (TextUtils.isEmpty(text)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(text);
        }
        String title = bean.getTitle();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // The adapter starts with no data. It receives the coupon list through setNewData only
        // after the RecyclerView has its layout manager and adapter.
        Success4Adapter adapter = new Success4Adapter(null);
        LinearLayoutManager mLayoutManger = new LinearLayoutManager(mContext);
        rvRetain.setLayoutManager(mLayoutManger);
        rvRetain.setAdapter(adapter);

        adapter.setNewData(bean.getCoupons());
        tvCancle.setOnClickListener(v -> {
            dismiss();
        });

    }

    /**去购买访问权限*/
    @OnClick(R.id.tv_pop_retain_visity_btn)
    public void doGetFreeGift(View view) {
        // This popup dismisses below whether or not the purchase popup was opened.
        if (getContext() != null) {
            new BuyVisitPGPopup((Activity) mContext).showPopupWindow();
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop_retain_visity_layout);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Passes straight to the base dismiss; tryAnim chooses whether the closing animation is
     * attempted.
     */
    @Override
    public void dismiss(boolean tryAnim) {
        super.dismiss(tryAnim);
    }
}
