/*
 * Payment chooser popup for buying a product. The constructor asks the presenter for the payment
 * methods that match payParams' payProductType. showPayMethodInfo then either fires the pay button
 * directly, when exactly one method comes back, or shows the popup, when several do. Pressing pay
 * records the chosen payType, signs and encrypts the order parameters when init values are stored,
 * and sends them to the presenter, after which showAddedOrderInfo hands the server's order payload
 * to the Alipay or WeChat SDK. Alipay results return through mHandler and WeChat results through
 * onWXAPIPayResponse, and on success both call notifyPaySucceed, which updates SharedPreferences
 * flags and refreshes the session before broadcasting the success.
 */
package com.briveren.weilian.ui.vip.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnWxCallBack;
import com.briveren.weilian.model.AddOrderBean;
import com.briveren.weilian.model.PayMethodBean;
import com.briveren.weilian.model.User;
import com.briveren.weilian.model.WeChatBean;
import com.briveren.weilian.service.ParamSignatureUtils;
import com.briveren.weilian.ui.vip.adapter.PayTypeAdapter;
import com.briveren.weilian.ui.vip.contract.PayContract;
import com.briveren.weilian.ui.vip.presenter.PayVipPresenter;
import com.briveren.weilian.widget.library.base.mvp.MyPopupWindow;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.type.PayResult;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

public class PayPopupWindow extends MyPopupWindow<PayVipPresenter> implements View.OnClickListener, PayContract.View, OnWxCallBack {

    private Button btnPayNow;
    private Activity mContext;
    private ImageView ivClose;
    private TextView tvAmount;
    private RecyclerView rvPayList;
    private PayTypeAdapter payAdapter;
    /**
     * Parameter map shared along the whole flow and never null after construction: payProductType,
     * payAmount and productType are read from it, payType is written on each pay press, and
     * payProductType is stripped from it before the order is sent.
     */
    private HashMap<String, String> payParams;

    /**
     * Built in a field initializer, so it already exists when the constructor body calls
     * getPayMethodsData.
     */
    private PayContract.Presenter presenter = new PayVipPresenter(this);

    /**
     * Tags Alipay result messages; handleMessage matches it by its literal value 1.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Receives the Alipay result Map posted from doAlipay's worker thread, so the toasts and
     * dismiss calls run on this handler's looper thread instead of the worker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    LogUtils.d("Alipay.resultStatus="+resultStatus,"Alipay.resultInfo="+resultInfo);

                    // The status is parsed with -1 as the fallback value; any status not listed
                    // below, including that fallback, goes to default and is treated as a failure.
                    switch (NumberUtils.parseInt(resultStatus, -1)) {
                        // On success the purchase is recorded and the session refreshed through
                        // notifyPaySucceed before the popup closes.
                        case 9000:
                            ToastUtils.showRoundRectToast("支付成功");
                            notifyPaySucceed();
                            if (isShowing()) {
                                dismiss();
                            }
                            break;
                        // Status 6001 does nothing at all: no toast is shown and the popup stays
                        // open.
                        case 6001:
                            break;
                        case 4000:
                            ToastUtils.showRoundRectToast("支付失败");
                            if (isShowing()) {
                                dismiss();
                            }
                            break;
                        case 6002:
                            ToastUtils.showRoundRectToast("网络错误");
                            if (isShowing()) {
                                dismiss();
                            }
                            break;
                        default:
                            if (isShowing()) {
                                dismiss();
                            }
                            ToastUtils.showRoundRectToast("支付失败");
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The two-argument form shows the close button, which also enables outside-tap and back-key
     * dismissal.
     */
    public PayPopupWindow(Activity context, HashMap<String, String> payParams) {
        this(context, payParams, true);
    }

    /**
     * Views are bound and wired before the presenter request, because its callback
     * showPayMethodInfo uses payAdapter and btnPayNow. The popup itself is not shown here. When
     * isCloseBtnShow is false, outside taps and the back key still dismiss in debug mode.
     */
    public PayPopupWindow(Activity context, HashMap<String, String> payParams, boolean isCloseBtnShow) {
        super(context);
        mContext = context;
        this.payParams = payParams == null ? new HashMap<>() : payParams;
        setOutSideDismiss(isCloseBtnShow || MyApplication.isDebugPattern());
        setBackPressEnable(isCloseBtnShow || MyApplication.isDebugPattern());
        bindView(isCloseBtnShow);
        stepRecyclerView();
        stepOtherView();
        presenter.getPayMethodsData(this.payParams.get("payProductType"));
        // Paired with unRegisterWXAPICallBackTarget in dismiss(boolean).
        OnPayObserver.registerWXAPICallBackTarget(this); // 注册微信支付回调
    }

    /**
     * The adapter starts empty and preselects position 0, so once showPayMethodInfo loads data the
     * first method is the default choice; tapping a row only moves the selection.
     */
    private void stepRecyclerView() {
        rvPayList = findViewById(R.id.rv_vip_pay_list);
        payAdapter = new PayTypeAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvPayList.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_line));
        rvPayList.addItemDecoration(itemDecoration);
        rvPayList.setAdapter(payAdapter);
        payAdapter.selectPosition(0);
        payAdapter.setOnItemClickListener((adapter, view, position) -> payAdapter.selectPosition(position));
    }

    private void bindView(boolean isCloseBtnShow) {
        btnPayNow = findViewById(R.id.btn_vip_pay_now);
        ivClose = findViewById(R.id.iv_vip_pay_close);
        tvAmount = findViewById(R.id.tv_vip_buy_amount);
        // INVISIBLE rather than GONE keeps the icon's layout space when the button is hidden.
        ivClose.setVisibility(isCloseBtnShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void stepOtherView() {
        // 设置金额
        String payAmount = payParams.get("payAmount");
        // payAmount is inserted as-is into the currency string resource.
        tvAmount.setText(StringUtils.getString(R.string.str_pay_vip_rmb, payAmount));
        // 注册监听
        btnPayNow.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDismissAnimation();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getShowAnimation();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pay_vip_layout);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /**
     * Every dismissal first drops the WeChat callback registration, so a closed popup no longer
     * receives onWXAPIPayResponse.
     */
    @Override
    public void dismiss(boolean tryPopupDismiss) {
        OnPayObserver.unRegisterWXAPICallBackTarget(this);
        super.dismiss(tryPopupDismiss);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vip_pay_now:
                // 选择不同的支付方式
                PayMethodBean payMethodBean = payAdapter.getItem(payAdapter.getSelectPosition());
                // When no method exists at the selected position, for example because no methods
                // were loaded, the popup just closes and no order is sent.
                if (payMethodBean != null) {
                    String payType = payMethodBean.getPayType();
                    payParams.put("payType", payType);
                    DialogLoadingUtil.showLoadingDialog(mContext); // 显示加载框
                    commitEncryptedOrder();
                } else if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.iv_vip_pay_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the order request. When both init values are stored, every payParams entry, plus
     * accountId and sessionId for a logged-in user, is joined as key=encodedValue pairs with & in
     * HashMap iteration order, encrypted with the init_info_key value, and sent as {id, params}.
     * Otherwise the raw payParams go out without account fields. Example: {payAmount=30,
     * payType=1} becomes "payAmount=30&payType=1&accountId=…&sessionId=…".
     */
    private void commitEncryptedOrder() {
        // Removed from the shared map itself, so it is gone for any later pay press as well; the
        // method list was already fetched with it in the constructor.
        if (payParams.containsKey("payProductType")) { // 去掉订单接口不要的参数
            payParams.remove("payProductType");
        }
        String id = SPUtils.getInstance().getString("init_info_key");
        String key = SPUtils.getInstance().getString("init_info_id");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(key)) {
            StringBuilder dataBuilder = new StringBuilder();
            Set<Map.Entry<String, String>> entrySet = payParams.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key1 = entry.getKey();
                String value1 = entry.getValue();
                dataBuilder.append(key1);
                dataBuilder.append("=");
                dataBuilder.append(NumberUtils.getEncodeString(value1));
                dataBuilder.append("&");
            }
            if (MyApplication.isUserLoggedin()) {
                dataBuilder.append("accountId");
                dataBuilder.append("=");
                dataBuilder.append(NumberUtils.getEncodeString(MyApplication.getUserAccountId()));
                dataBuilder.append("&");
                dataBuilder.append("sessionId");
                dataBuilder.append("=");
                dataBuilder.append(NumberUtils.getEncodeString(MyApplication.getUserSessionId()));
                dataBuilder.append("&");
            }
            // Drops the trailing & left by the last pair. The guard only matters when payParams is
            // empty and the user is logged out, leaving nothing to trim.
            if (dataBuilder.length() > 0) {
                dataBuilder.deleteCharAt(dataBuilder.length() - 1);
            }
            String params = ParamSignatureUtils.encryptParams(String.valueOf(dataBuilder), id);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", key);
            hashMap.put("params", params);
            presenter.addOrderToServer(hashMap);
        } else
            presenter.addOrderToServer(payParams);
    }

    /**
     * With one method the click handler runs without the popup ever being shown, ordering with
     * position 0; with zero methods nothing is shown.
     */
    @Override
    public void showPayMethodInfo(List<PayMethodBean> data) {
        payAdapter.setNewData(data);
        if (data.size() == 1) {
            // 只有一种支付方式, 直接跳转, 不弹出
            btnPayNow.callOnClick();
        } else if (data.size() > 1) {
            // 有多种支付方式, 弹出
            showPopupWindow();
        }
    }

    /**
     * The method is read from the current selection, not from payParams. extend carries the SDK
     * payload, JSON for WeChat ("2") and the order string passed to payV2 for Alipay ("1"); any
     * other payType is ignored and an empty extend only shows a server-error toast.
     */
    @Override
    public void showAddedOrderInfo(AddOrderBean addOrderBean) {
        PayMethodBean payMethodBean = payAdapter.getItem(payAdapter.getSelectPosition());
        if (payMethodBean != null) {
            String payMethod = payMethodBean.getPayType();
            String orderInfo = addOrderBean.getExtend();
            if (TextUtils.isEmpty(orderInfo)) {
                ToastUtils.showRoundRectToast(mContext.getString(R.string.server_error));
            } else {
                switch (payMethod) {
                    case "2":
                        // 微信
                        if (checkWeChatInstalled(mContext)) {
                            doPayByWeChat(orderInfo);
                        } else {
                            ToastUtils.showRoundRectToast("请先安装微信APP");
                        }
                        break;
                    case "1":
                        // 支付宝
                        if (checkAliPayInstalled(mContext)) {
                            doAlipay(orderInfo);
                        } else {
                            ToastUtils.showRoundRectToast("请先安装支付宝APP");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void failedShowOrderInfo() {
        if (isShowing())
            dismiss();
    }

    /**
     * Returns true only if some activity resolves the alipays scheme intent.
     */
    private boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Scans every installed package for WeChat's package name; returns false when the list is
     * null.
     */
    private boolean checkWeChatInstalled(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result Map is
     * posted to mHandler with what = SDK_PAY_FLAG.
     */
    private void doAlipay(final String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mContext);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void doPayByWeChat(String orderInfo) {
        try {
            // The server JSON fields map one to one onto the PayReq. The outcome arrives later
            // through onWXAPIPayResponse, while malformed JSON shows a failure toast and closes
            // the popup.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            // orderInfo为服务器返回的json数据
            WeChatBean wxPayInfo = new Gson().fromJson(orderInfo, WeChatBean.class);
            PayReq request = new PayReq();
            request.appId = wxPayInfo.getAppid();
            request.partnerId = wxPayInfo.getPartnerid();
            request.prepayId = wxPayInfo.getPrepayid();
            request.nonceStr = wxPayInfo.getNoncestr();
            request.timeStamp = wxPayInfo.getTimestamp();
            request.packageValue = wxPayInfo.getPackageValue();
            request.sign = wxPayInfo.getSign();
            request.extData = "app data";
            api.sendReq(request);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.showRoundRectToast("支付失败");
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * ERR_OK records the success and closes the popup. A user cancel does nothing and leaves it
     * open, and any other code shows a failure toast and closes.
     */
    @Override
    public void onWXAPIPayResponse(int payResult) {
        if (payResult == BaseResp.ErrCode.ERR_OK) {
            // 成功
            ToastUtils.showRoundRectToast("支付成功");
            notifyPaySucceed();
            if (isShowing()) {
                dismiss();
            }
        } else if (payResult != BaseResp.ErrCode.ERR_USER_CANCEL) {
            // 失败
            ToastUtils.showRoundRectToast("支付失败");
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Updates local flags by productType. VIP and CLUBMEMBER move their first-pay marker from 1
     * (the default when unset) to 2 just once, so an unset key reads 1 and is written 2, and a
     * later success reads 2 and leaves it. CLUBMEMBER also sets the club key and the visitor-view
     * flag, and VISITED grants visit rights. checkSession runs for every productType.
     */
    private void notifyPaySucceed() {
        String productType = payParams.get("productType");
        if (TextUtils.equals(productType, "VIP")) {
            // 修改首次支付VIP成功
            int pay_successful = SPUtils.getInstance().getInt("key_first_pay_vip_successful", 1);
            if (pay_successful == 1) {
                SPUtils.getInstance().put("key_first_pay_vip_successful", 2);
            }
        } else if (TextUtils.equals(productType, "CLUBMEMBER")) {
            SPUtils.getInstance().put("key_visitor_view_finish", true);
            // 修改首次支付CLUB成功
            SPUtils.getInstance().put(Constant.getSpClubKey(), "true");
            int pay_successful = SPUtils.getInstance().getInt("key_first_pay_club_successful", 1);
            if (pay_successful == 1) {
                SPUtils.getInstance().put("key_first_pay_club_successful", 2);
            }
        } else if (TextUtils.equals(productType, "VISITED")) {
            SPUtils.getInstance().put("key_login_visit_other_right", true);
        }
        // 检查用户登录信息
        checkSession(productType);
    }

    /**
     * Sends the stored accountId and sessionId, each omitted when empty, with login=false. The
     * request runs on the io scheduler and is observed on the main thread.
     */
    private void checkSession(String productType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            paramsMap.put("sessionId", sessionId);
        paramsMap.put("login", "false");
        RequestBody body = ApiModel.getRequestBody(paramsMap);
        ApiModel.getInstance().checkSessionInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<User> result) {
                        // Only code 100 with data updates the prefs and broadcasts the success;
                        // other codes and errors end without notifyPaySuccess.
                        if (result.code == 100 && result.data != null) {
                            SPUtils.getInstance().put("key_login_user_video_status", result.data.getVideoAuthStatus());
                            boolean isFinished = result.data.isFinished();
                            SPUtils.getInstance().put("key_login_user_data_finish", isFinished);
                            boolean isVisitor = NumberUtils.parseBoolean(result.data.getCheckVisited(), false);
                            // Overwrites any visit-right flag set in notifyPaySucceed with the
                            // server's value.
                            SPUtils.getInstance().put("key_login_visit_other_right", isVisitor);
                            /* 发通知 */
                            OnPayObserver.notifyPaySuccess(productType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
