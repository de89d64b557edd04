/*
 * Hosts three wallet pages switched by tabs: a coin page held in GoldFragment, a balance page with
 * its record list and withdraw button, and a coupon list. Extras read in initBundleData pick the
 * first tab and seed the coupon list. initData then asks two presenters for the balance records
 * and the coupons, whose replies land in showQueryPocketInfo and showCouponInfo. Recharge and
 * withdraw call ApiModel directly and keep their subscriptions in mDisposable. After a coin
 * payment succeeds, the page swaps in a fresh GoldFragment; onDestroy undoes the payment
 * registration and every subscription.
 */
package com.briveren.weilian.ui.mine.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.CoinBCBean;
import com.briveren.weilian.model.CouponBean;
import com.briveren.weilian.model.ProductCoinBean;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.model.UserPocketBean;
import com.briveren.weilian.ui.mine.adapter.CoupinAdapter;
import com.briveren.weilian.ui.mine.adapter.PocketRecordAdapter;
import com.briveren.weilian.ui.mine.contract.CouponContract;
import com.briveren.weilian.ui.mine.contract.WalletContract;
import com.briveren.weilian.ui.mine.fragment.GoldFragment;
import com.briveren.weilian.ui.mine.presenter.CouponPresenter;
import com.briveren.weilian.ui.mine.presenter.WalletPresenter;
import com.briveren.weilian.ui.vip.popup.PayPopupWindow;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 钱包:金币(GoldFragment,可充值)、零钱(明细,可提现)、优惠券三页。
 * extra "tag"为gold或coupon时打开对应页,否则为零钱;"coupon"为我的页已有的优惠券。
 */
public class WalletActivity extends BaseCustomActivity implements WalletContract.View, CouponContract.View, OnPayResultListener {
    /**
     * TAB_IDS and PAGE_IDS are parallel: the tab at index i shows the page at index i, with 0 for
     * coins, 1 for balance and 2 for coupons, the same values mDefaultTab takes.
     */
    private static final int[] TAB_IDS = {R.id.tv_act_wallet_tab_gold, R.id.tv_act_wallet_tab_pocket, R.id.tv_act_wallet_tab_coupon};
    private static final int[] PAGE_IDS = {R.id.fl_act_wallet_gold, R.id.ll_act_wallet_pocket, R.id.rlv_act_wallet_coupon};

    private PocketRecordAdapter pocketAdapter;
    private CoupinAdapter couponAdapter;
    private WalletContract.Presenter walletPresenter = new WalletPresenter(this);
    private CouponContract.Presenter couponPresenter = new CouponPresenter(this);
    /**
     * Holds only the recharge and withdraw requests started in this class; presenter requests are
     * released through unSubscribe.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private int mDefaultTab;
    /**
     * Coupons passed in by the caller, or null; they fill the coupon list until the server reply
     * replaces them.
     */
    private List<CouponBean.CouponsBean> mCoupons;

    @Override
    public int getContentView() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        String tag = getIntent().getStringExtra("tag");
        // Example: tag "coupon" gives 2 and "gold" gives 0; a missing extra or any other value
        // falls through to 1, the balance page.
        mDefaultTab = "gold".equals(tag) ? 0 : "coupon".equals(tag) ? 2 : 1;
        // A missing extra yields null, which the cast lets through and the next line turns into
        // null coupons.
        UserInfoBean.MyCouponPageBean couponPage = (UserInfoBean.MyCouponPageBean) getIntent().getSerializableExtra("coupon");
        mCoupons = couponPage == null ? null : couponPage.getCoupons();
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.wallet_title);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        setHeaderRightTxt(R.string.wallet_recharge, v -> getProductCoins());
        RecyclerView rlvPocket = findViewById(R.id.rlv_act_wallet_pocket);
        rlvPocket.setLayoutManager(new LinearLayoutManager(this));
        pocketAdapter = new PocketRecordAdapter(null);
        rlvPocket.setAdapter(pocketAdapter);
        RecyclerView rlvCoupon = findViewById(R.id.rlv_act_wallet_coupon);
        rlvCoupon.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new CoupinAdapter(mCoupons);
        rlvCoupon.setAdapter(couponAdapter);
        // The coin page goes into its container once here; onPaySucceed replaces it to reload it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_act_wallet_gold, new GoldFragment()).commit();
        // Must come after the views above exist; it shows the page chosen from the intent.
        selectTab(mDefaultTab);
        // Paired with the unregister call in onDestroy.
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void initListener() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A per-iteration copy of i, so each tab listener selects its own index.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        findViewById(R.id.tv_act_wallet_withdraw).setOnClickListener(v -> showWithdrawDialog());
    }

    @Override
    public void initData() {
        walletPresenter.queryPocketInfo(new HashMap<>());
        couponPresenter.getCouponInfo();
    }

    private void selectTab(int index) {
        // Example: selectTab(2) marks only the coupon tab as selected and hides the coin and
        // balance pages with GONE.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            findViewById(PAGE_IDS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showQueryPocketInfo(int code, String msg, UserPocketBean data) {
        // A success code with no data goes the same way as a failure, to serviceException.
        if (code == 100 && data != null) {
            pocketAdapter.setNewData(data.getPocketLogList());
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
    }

    @Override
    public void showCouponInfo(int code, String msg, CouponBean couponBean) {
        if (code == 100 && couponBean != null) {
            couponAdapter.setNewData(couponBean.getCoupons());
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
    }

    @Override
    public void failedConnectServer(Throwable throwable) {
        ExceptionUtils.handleException(throwable);
    }

    /**
     * 充值档位,选中后走支付
     */
    private void getProductCoins() {
        HashMap<String, String> params = new HashMap<>();
        // Account and session ids come from stored preferences and are sent only when non-empty,
        // so without a stored login the request goes out without them.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        DialogLoadingUtil.showLoadingDialog(this);
        // The request runs on the io scheduler and its result is handled on the main thread; the
        // subscription is kept so onDestroy can cancel it.
        mDisposable.add(ApiModel.getInstance().getProductCoins(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // A non-null product list is required before the dialog is built, because
                    // showProductCoins reads it without checks.
                    if (res.code == 100 && res.data != null && res.data.getProductCoins() != null) {
                        showProductCoins(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                }));
    }

    private void showProductCoins(ProductCoinBean bean) {
        List<CoinBCBean> products = bean.getProductCoins();
        // items and products share indexes, so the row chosen in the dialog maps straight to
        // products.get(which).
        String[] items = new String[products.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(R.string.wallet_product_item, products.get(i).getName(), products.get(i).getSalePrice());
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.wallet_left_coins, bean.getLeftCoins()))
                .setItems(items, (dialog, which) -> {
                    CoinBCBean product = products.get(which);
                    // The chosen product's id and sale price go to the payment popup as a coin
                    // purchase; onPaySucceed reacts only to the type "COIN".
                    HashMap<String, String> params = new HashMap<>();
                    params.put("productId", product.getId());
                    params.put("payAmount", product.getSalePrice());
                    params.put("productType", "COIN");
                    params.put("payProductType", "COIN");
                    new PayPopupWindow(this, params, true);
                }).show();
    }

    private void showWithdrawDialog() {
        EditText etAmount = new EditText(this);
        // Digits and a decimal point are allowed, so an amount such as 12.5 can be entered.
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.setHint(R.string.wallet_withdraw_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.wallet_withdraw)
                .setView(etAmount)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.wallet_withdraw, (dialog, which) -> doWithdraw(etAmount.getText().toString().trim()))
                .show();
    }

    /**
     * 账号与会话由公共参数带上
     */
    private void doWithdraw(String amount) {
        // Only empty input is rejected here; any other text is sent as typed.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort(R.string.wallet_withdraw_hint);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount);
        DialogLoadingUtil.showLoadingDialog(this);
        mDisposable.add(ApiModel.getInstance().getWithdrawRes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    if (res.code == 100) {
                        // The server's data text is shown when it is present; otherwise a default
                        // confirmation is shown.
                        ToastUtils.showShort(TextUtils.isEmpty(res.data) ? getString(R.string.wallet_withdraw_committed) : res.data);
                        // Reloads the balance records after a successful withdrawal.
                        walletPresenter.queryPocketInfo(new HashMap<>());
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                }));
    }

    /**
     * 充值成功后重建金币页以刷新余额
     */
    @Override
    public void onPaySucceed(String type) {
        // A payment result can arrive while the page is closing, and the isFinishing check keeps
        // the fragment swap from running then. Other payment types leave the page as it is.
        if ("COIN".equals(type) && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_act_wallet_gold, new GoldFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnPayObserver.unRegisterPayResultTarget(this);
        walletPresenter.unSubscribe();
        couponPresenter.unSubscribe();
        // clear disposes any pending recharge and withdraw requests, so their callbacks no longer
        // run after the page is gone.
        mDisposable.clear();
    }
}
