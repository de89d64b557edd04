/*
 * Drives a two-step phone login: the user enters an 11-digit number, the presenter is asked to
 * send an SMS code, and the layout swaps from the phone row to the code row while a countdown
 * disables the button. When the code input reports a complete code, the presenter is asked to log
 * in. Its showMobileLoginInfo callback stores the returned user's account, session and profile
 * flags in SharedPreferences, then logs into the NIM IM service with those stored values and opens
 * the main screen, returns a result, or opens profile completion. The back key, the header back
 * icon and onDestroy all share the countDownObserver field to leave the code step or release the
 * timer.
 */
package com.briveren.weilian.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.VideoConfig;
import com.briveren.weilian.model.RegisterInfoHolder;
import com.briveren.weilian.model.User;
import com.briveren.weilian.ui.account.contract.LoginContract;
import com.briveren.weilian.ui.account.presenter.LoginPresenter;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.web.ActivitySkipUtils;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.briveren.weilian.widget.VerificationCodeInputView;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.SoftKeyboardUtil;
import com.briveren.weilian.widget.library.utils.SoftWindowUtils;
import com.briveren.weilian.widget.popup.AgreeMentPopup;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 手机号码 登录
 */
public class LoginActivity extends BaseCustomActivity implements LoginContract.View {

    /**
     * 用于记录，启动位置
     * 默认为首页。当为true 时，需要启动首页
     */
    public static final String TAG_JUMP_MAIN = LoginActivity.class.getSimpleName();
    /**
     * The only login type value defined here; selectLoginType changes the layout only when
     * loginType equals it.
     */
    private static final int LOGIN_TYPE_CODE = 2;
    @BindView(R.id.view_headerview_left_txt_under_line)
    View viewHeaderviewLeftTxtUnderLine;
    @BindView(R.id.et_act_login_phone)
    EditText etPhone;
    @BindView(R.id.tv_act_login_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_act_login_jump)
    Button btnLogin;
    @BindView(R.id.tv_act_login_type_hint)
    TextView tvTypeHint;
    @BindView(R.id.tv_act_login_hint)
    TextView tvHint;
    @BindView(R.id.nestscrollview_act_login)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rl_act_login_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_act_login_receive_code)
    RelativeLayout rlReceiveCode;
    /**
     * Its onComplete callback is what starts the actual login request, so no button press is
     * needed once every code digit is entered.
     */
    @BindView(R.id.input_act_login_code)
    VerificationCodeInputView phoneCode;
    @BindView(R.id.ctl_act_login)
    ConstraintLayout ctlActLogin;

    @BindView(R.id.view_header_comment_root)
    ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.tv_headerview_left_txt)
    TextView tvHeaderviewLeftTxt;
    @BindView(R.id.iv_headerview_left_logo)
    ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.fl_headerview_left_logo_container)
    FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.iv_headerview_center_icon)
    ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.tv_headerview_center_txt)
    TextView tvHeaderviewCenterTxt;
    @BindView(R.id.tv_headerview_sub_title)
    TextView tvHeaderviewSubTitle;
    @BindView(R.id.iv_headerview_right_logo)
    ImageView ivHeaderviewRightLogo;
    @BindView(R.id.fl_headerview_right_logo_container)
    FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.tv_headerview_right_txt)
    TextView tvHeaderviewRightTxt;

    private View decorView;
    private OnRootViewGlobalLayoutListener onRootViewGlobalLayoutListener;
    /**
     * Set by countDownResend and cleared by back handling and onDestroy; the back handlers treat a
     * non-null value as the sign that leaving the code step should cancel it and return to the
     * phone step.
     */
    private CountDownObserver countDownObserver;
    private int loginType = LOGIN_TYPE_CODE;

    /**
     * Created during field initialisation with this activity as its view, so presenter callbacks
     * land on the show* methods below.
     */
    private LoginContract.Presenter presenter = new LoginPresenter(this);

    /**
     * The number the code was actually sent to, captured when the send succeeds; the code login
     * uses it instead of re-reading etPhone.
     */
    private String phone;//电话号码
    /**
     * Seconds before a resend is allowed; the countdown shows 30s down to 0s before the button is
     * re-enabled.
     */
    private final int durationResend = 30;//重新获取时间间隔
    /**
     * Kept so doNextByAgreeTerms can read the login result after doNextAfterLoginSuccessfully has
     * stored it.
     */
    private User user;


    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        initHeader();
        initBtnState();
        setTxtPartyClick();//设置协议显示
        // A non-empty CanClose extra hides the header back icon; loginOrGetCode shows it again
        // once a code is requested.
        String canClose = getIntent().getStringExtra("CanClose");
        if (!TextUtils.isEmpty(canClose)) {
            ivHeaderviewLeftLogo.setVisibility(View.GONE);
        }
        boolean isAgree = SPUtils.getInstance().getBoolean("is_agree", false);
        // The agreement popup appears only when the online-audit flag is on and no earlier consent
        // was stored; consenting persists is_agree so it is not shown again, while cancelling
        // closes this screen.
        if (MyApplication.isOnLineAudit() && !isAgree) {
            AgreeMentPopup popup = new AgreeMentPopup(this);
            popup.setOnConsentSelectPopupListener(new AgreeMentPopup.OnConsentSelectPopupListener() {
                @Override
                public void selectedConsent() {
                    SPUtils.getInstance().put("is_agree", true);
                    popup.dismiss();
                }

                @Override
                public void selectedCancel() {
                    popup.dismiss();
                    finish();
                }
            });
            popup.showPopupWindow();
        }
    }

    @Override
    public void initListener() {
        setPhoneCodeInputListener();
        setSoftInputListener();
    }

    @Override
    public void initData() {
        setBtnEnableStatus();
    }

    /**
     * 初始化头布局数据
     */
    private void initHeader() {
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> {

            // The code step is recognised by the code row being visible and the phone row
            // INVISIBLE; then the countdown is cancelled and the phone step restored. From the
            // phone step, every activity in MyApplication.activities is finished.
            if (rlReceiveCode.getVisibility() == View.VISIBLE && rlPhone.getVisibility() == View.INVISIBLE) {
                if (countDownObserver != null) {
                    countDownObserver.cancelCountDown();
                    countDownObserver = null;
                    selectLoginType(LOGIN_TYPE_CODE);
                }
            } else {
                for (Activity activity : MyApplication.activities) {
                    activity.finish();
                }
            }
        });
    }

    private void setTxtPartyClick() {
        String forgetPwdStr = getString(R.string.system_agreement_protocol);

        SpannableString spannableString = new SpannableString(forgetPwdStr);
        //获取所需“字体变色”的文字，并获取在整个TextView中的位置
        String textUser = getString(R.string.system_agreement_protocol_01);
        String textPolicy = getString(R.string.system_agreement_protocol_02);

        // indexOf returns -1 when a link phrase is not in the full sentence, and that span is then
        // skipped. For example, if the link phrase starts at index 9 and has 4 characters, the
        // span covers indices 9 to 13, end exclusive.
        final int userPosition = forgetPwdStr.indexOf(textUser);
        int policyPosition = forgetPwdStr.indexOf(textPolicy);

        // One colour shared by both link spans.
        int colorClick = Color.parseColor("#38A9F7");
        if (userPosition >= 0) {

            ClickableSpan userSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding updateDrawState replaces the default link styling, giving
                    // coloured text without underline or shadow.
                    ds.setColor(colorClick);
                    ds.setUnderlineText(false);    //去除下划线
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(@NonNull View widget) {
                    String userGreementUrl = ApiModel.getInstance().getUserAgreementUrl();

                    WebViewActivity.lanuch(LoginActivity.this, userGreementUrl);

                }
            };
            spannableString.setSpan(userSpan, userPosition, userPosition + textUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (policyPosition >= 0) {
            ClickableSpan privacyPolicySpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(colorClick);
                    ds.setUnderlineText(false);    //去除下划线
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(@NonNull View widget) {
                    String privacyPolicyUrl = ApiModel.getInstance().getPrivacyPolicyUrl();

                    WebViewActivity.lanuch(LoginActivity.this, privacyPolicyUrl);

                }
            };
            spannableString.setSpan(privacyPolicySpan, policyPosition, policyPosition + textPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 为文本设置触摸移动方式
        tvProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans, so
        // the links would not open.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 初始化登录方式，并切换到对应的界面
     */
    private void initBtnState() {
        // The flag defaults to false and is set to true after the first successful login in
        // doNextByAgreeTerms; loginType already starts as LOGIN_TYPE_CODE, so both branches select
        // the code layout.
        boolean isFirst = SPUtils.getInstance().getBoolean("key_first_sms_code");
        if (!isFirst) {
            loginType = LOGIN_TYPE_CODE;
        }
        selectLoginType(loginType);
    }

    private void selectLoginType(int type) {
        if (loginType != type) {
            loginType = type;
        }
        // This local copy shadows the phone field, which stays untouched here.
        String phone = etPhone.getText().toString().trim();
        if (loginType == LOGIN_TYPE_CODE) {
            //统计手机号登录发送验证码页面浏览
            ActivitySkipUtils.actionReport("LOGIN_MOBILE_SEND_PAGE");

            rlPhone.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the phone row's position in the layout, and the
            // back handlers test for exactly INVISIBLE to detect the code step.
            rlReceiveCode.setVisibility(View.INVISIBLE);
            btnLogin.setText(getResources().getString(R.string.str_next));//获取验证码，下一步
            // This path only enables the button for an 11-character number; disabling for other
            // lengths is left to setBtnEnableStatus.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                btnLogin.setEnabled(true);
            }
            tvHint.setText(getResources().getString(R.string.str_input_phone));//输入手机号

        }
    }

    /**
     * 设置键盘显示-隐藏状态的监听接口
     */
    private void setSoftInputListener() {
        onRootViewGlobalLayoutListener = new OnRootViewGlobalLayoutListener();
        decorView = getWindow().getDecorView();

        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // The observer is used only if it is still alive; onDestroy applies the same check before
        // removing the listener.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(onRootViewGlobalLayoutListener);
        }
    }

    /**
     * 短信验证码的接口回调
     */
    private void setPhoneCodeInputListener() {
        // onComplete logs in with the stored phone field and hides the keyboard while keeping the
        // code EditText excluded; onInput disables the button while the code is still being typed.
        phoneCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                btnLogin.setEnabled(true);
                presenter.getMobileLoginInfo(phone, code);

                List<View> excepts = new ArrayList<>();
                excepts.add(phoneCode.mEditText);
                SoftKeyboardUtil.hideSoftKeyboard(LoginActivity.this, excepts);
            }

            @Override
            public void onInput() {
                btnLogin.setEnabled(false);
            }
        });
    }

    /**
     * 登录完成后，判断用户资料是否已完善，并跳转到对应页面
     */
    private void doNextByAgreeTerms() {
        // Pending presenter requests are dropped before this screen navigates away.
        presenter.unSubscribe();//取消订阅

        // Recorded after a successful login so initBtnState sees that an SMS login has already
        // completed.
        SPUtils.getInstance().put("key_first_sms_code", true);
        loginIM();//IM登录

        if (user.isFinished()) {
            // The extra defaults to true; a caller passing false gets RESULT_OK back instead of
            // the main screen being opened.
            if (getIntent().getBooleanExtra(TAG_JUMP_MAIN, true)) {
                //跳转到主页 -》关闭剩余页面
                closePreviousMainAct();

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {//返回到启动页面，不跳转到主页

                setResult(Activity.RESULT_OK);
                finish();
            }

        } else {//未完成，跳转到完善资料页面
            closePreviousMainAct();

            String phone = etPhone.getText().toString().trim();
            RegisterInfoHolder infoHolder = RegisterInfoHolder.getInstance(true);//清楚数据，重新登录
            infoHolder.setMobile(phone);
            String sex = user.getSex();
            String[] sexArray = getResources().getStringArray(R.array.SexEnum);
            // Sex is copied only when it equals one of the first two SexEnum entries, so an empty
            // or other value leaves it unset in the holder.
            if (TextUtils.equals(sexArray[0], sex) || TextUtils.equals(sexArray[1], sex)) {
                infoHolder.setSex(sex);
            }

            infoHolder.setNickName(user.getNickName());
            infoHolder.setLayerBean(user.getLayer());
            infoHolder.setShowLayer(user.getShowLayer());

            ActivityUtils.startActivity(CompleteInfoActivity.class);
            finish();
        }
    }

    /**
     * 云信 IM 登录
     */
    private void loginIM() {
        // Reads the account and session values that doNextAfterLoginSuccessfully wrote just before
        // this call.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

        LogUtils.d(accountId);

        // 构造登录帐号
        LoginInfo info = new LoginInfo(accountId, EncryptUtils.encryptMD5ToString(sessionId).toLowerCase());

        // The callback runs asynchronously; doNextByAgreeTerms goes on navigating without waiting,
        // so UIKit account setup and the data cache are built whenever the login succeeds.
        RequestCallback<LoginInfo> callback =
        new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.d("\u767b\u5f55\u6210\u529f");

                //UIkit登录
                NimUIKit.setAccount(accountId);
                DataCacheManager.buildDataCache();
                ActivitySkipUtils.actionReport("LOGIN_YUNXIN_SUCCESS");

            }

            @Override
            public void onFailed(int code) {
                LogUtils.d("\u767b\u5f55\u5931\u8d25" + code);

                ActivitySkipUtils.actionReport("LOGIN_YUNXIN_FAIL");

            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();

            }
        };
        // 登录
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @OnClick({R.id.btn_act_login_jump})
    public void loginOrGetCode() {
        // Only the length is checked, so any 11-character entry passes to the SMS request.
        String phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.showShort("\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
            return;
        }

        if (loginType == LOGIN_TYPE_CODE) {
            //发送验证码
            DialogLoadingUtil.showLoadingDialog(this);//显示加载弹框。

            // The button stays disabled until the countdown ends or setBtnEnableStatus runs again
            // on a text change.
            presenter.getSMSCodeInfo(phone);
            btnLogin.setEnabled(false);

            ivHeaderviewLeftLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * AFTER_TEXT_CHANGED makes the button state follow every edit of the phone field.
     */
    @OnTextChanged(value = {R.id.et_act_login_phone}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneChanged(Editable s) {
        setBtnEnableStatus();
    }

    /**
     * 根据手机号输入是否完整，设置按钮可用状态
     */
    private void setBtnEnableStatus() {
        String phone = etPhone.getText().toString().trim();
        // For example, a 10-character entry disables the button and an 11-character entry enables
        // it.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is consumed on the code step only when a countdown exists; otherwise that case
            // falls through to super.onKeyDown.
            if (rlReceiveCode.getVisibility() == View.VISIBLE && rlPhone.getVisibility() == View.INVISIBLE) {
                if (countDownObserver != null) {
                    countDownObserver.cancelCountDown();
                    countDownObserver = null;
                    selectLoginType(LOGIN_TYPE_CODE);
                    return true;
                }
            } else {
                for (Activity activity : MyApplication.activities) {
                    activity.finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();

        // decorView is assigned in setSoftInputListener, which initListener calls, so this relies
        // on that setup having run.
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(onRootViewGlobalLayoutListener);
        }

        if (countDownObserver != null) {
            countDownObserver.cancelCountDown();
            countDownObserver = null;
        }
    }

    @Override
    public void failedLogin() {
    }

    /**
     * 用户登录
     *
     * @deprecated 未使用该登录方式
     */
    private void doLogin() {
        // Only closes the soft keyboard when it is showing; the phone value read here is not used.
        String phone = etPhone.getText().toString().trim();

        if (loginType == LOGIN_TYPE_CODE) {
            //判断输入法是否显示
            boolean isShowing = SoftWindowUtils.isSoftShowing(this);
            if (isShowing) {
                SoftWindowUtils.closeSoftWindow(this);
            }
        }
    }

    @Override
    public void showMobileCanUse(boolean canUse) {
    }

    @Override
    public void showMobileLoginInfo(User user) {
        ActivitySkipUtils.actionReport("LOGIN_MOBILE_SUCCESS");
        doNextAfterLoginSuccessfully(user);
    }

    @Override
    public void showSMSCodeSend(boolean isSend) {
        // A false result leaves the phone step and button state unchanged.
        if (isSend) {//切换状态

            String phone = etPhone.getText().toString().trim();

            rlReceiveCode.setVisibility(View.VISIBLE);
            rlPhone.setVisibility(View.INVISIBLE);
            tvHint.setText("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u5230\uff1a" + phone + "(\u624b\u673a\u53f7)");

            btnLogin.setVisibility(View.VISIBLE);

            // Captured here so the later code completion logs in with the number the code went to.
            this.phone = etPhone.getText().toString().trim();
            phoneCode.getEtFocus(phoneCode.mEditText);//获取焦点，聚焦到验证码

            countDownResend();

            ActivitySkipUtils.actionReport("LOGIN_MOBILE_SEND");
        }
    }

    /**
     * 发送验证码后，重新发送倒计时
     */
    private void countDownResend() {
        // Cancelling the previous counter first keeps two timers from writing to the same button.
        if (countDownObserver != null) {
            countDownObserver.cancelCountDown();
        }
        countDownObserver = new CountDownObserver();
        // intervalRange(0, 31, 0, 1s) emits 0 to 30 at once and then once per second; onNext shows
        // durationResend minus the value, so 30s then 29s down to 0s, then onComplete. Ticks come
        // from the computation scheduler and are delivered on the main thread so the button can be
        // updated.
        Observable.intervalRange(0, durationResend + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countDownObserver);
    }

    /**
     * 计算倒数计时的类
     */
    class CountDownObserver extends DefaultObserver<Long> {

        @Override
        protected void onStart() {

        }

        @Override
        public void onNext(Long aLong) {
            StringBuilder time = new StringBuilder();
            time.append("\u91cd\u65b0\u83b7\u53d6").append("(");
            // For example, the value 12 gives 30 - 12 = 18, shown as 18s.
            long temp = durationResend - aLong;
            time.append(temp).append("s");
            time.append(")");
            btnLogin.setText(time);
            btnLogin.setEnabled(false);
        }

        @Override
        public void onError(Throwable e) {
            btnLogin.setText(R.string.resend);
            btnLogin.setEnabled(true);
        }

        @Override
        public void onComplete() {
            btnLogin.setText(R.string.resend);
            btnLogin.setEnabled(true);
        }

        void cancelCountDown() {
            // cancel disposes the subscription, so onComplete does not run and the button text is
            // not restored here; the back handlers call selectLoginType afterwards to reset it.
            cancel();
        }
    }

    @Override
    public void showPwdLoginResult(User user) {
        doNextAfterLoginSuccessfully(user);
    }

    @Override
    public void failedCheckMobileUse() {
        //获取手机号使用状况失败
    }

    @Override
    public void showSMSCodeValidate(boolean canUse) {
    }

    /**
     * 设置存储信息，并切换页面
     *
     * @param user
     */
    private void doNextAfterLoginSuccessfully(User user) {

        // The user is stored before the null check; a null result only shows a server-error toast
        // and goes no further.
        this.user = user;
        if (user == null) {
            ToastUtils.showShort(R.string.server_error);
        } else {
            //保存信息
            String accountId = user.getAccountId();
            SPUtils.getInstance().put("key_login_accountId", accountId);
            SPUtils.getInstance().put("key_login_sessionId", user.getSessionId());
            SPUtils.getInstance().put("key_login_telephone", etPhone.getText().toString().trim());
            //用户注册流程状态
            SPUtils.getInstance().put("key_login_user_data_finish", user.isFinished());
            //用户性别（注册流程中，后台返回有数据）
            String[] sexArray = getResources().getStringArray(R.array.SexEnum);
            String sex = user.getSex();
            // Only a sex matching one of the first two SexEnum entries is saved, so an empty
            // server value keeps any previously stored sex.
            if (TextUtils.equals(sex, sexArray[0]) || TextUtils.equals(sex, sexArray[1])) {
                //有数据-》服务端数据使用
                SPUtils.getInstance().put("key_login_account_sex", sex);
            }
            //存储用户俱乐部会员权限
            SPUtils.getInstance().put(Constant.getSpClubKey(), user.getCheckClubMember());

            VideoConfig.getInstance().setVideoConfigBean(user.getVideoChat());//设置视频权限扣费标准
            //用户拥有视频权限的状态
            SPUtils.getInstance().put("key_login_user_video_status", user.getVideoAuthStatus());

            //其他用户，是否有访问自己详情页的权限
            boolean visitedValue = NumberUtils.parseBoolean(user.getCheckVisited(), false);
            SPUtils.getInstance().put("key_login_visit_other_right", visitedValue);

            //保存用户头像地址。gif 信息
            String avatarGif = user.getAvatarGif();
            // The avatar URL goes both to the message-payload helper and to its own preference
            // key.
            saveMsgPayLoadAvatarUrl(avatarGif);//保存用户头像
            SPUtils.getInstance().put("key_login_head", avatarGif);//用户头像

            // doNextByAgreeTerms dereferences this.user, so it is reached only in the non-null
            // branch.
            doNextByAgreeTerms();
        }
    }

    class OnRootViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass of the window; with a focused input and a shown keyboard
            // the form scrolls up, and in every other case it scrolls back to the top.
            boolean hasFocus = isEditHasFocus();
            if (hasFocus) {

                boolean isShown = isKeyboardShown(decorView);
                setNestedScrollY(isShown);
            } else {

                setNestedScrollY(false);
            }
        }
    }

    /**
     * 判断焦点是否获取。
     *
     * @return
     */
    private boolean isEditHasFocus() {
        // Either the phone field or the code input having focus counts, so both steps get the
        // scroll adjustment.
        return etPhone.hasFocus() || phoneCode.hasFocus();
    }

    /**
     * 输入框获取焦点后，将输入框提到顶部显示
     */
    private void setNestedScrollY(boolean isShown) {
        // rlPhone's top is used on both steps; an INVISIBLE row keeps its position, so the code
        // row scrolls to the same offset.
        int topY = rlPhone.getTop();
        if (isShown) {
            nestedScrollView.scrollTo(0, topY);
        } else {
            nestedScrollView.scrollTo(0, 0);
        }
    }
}
