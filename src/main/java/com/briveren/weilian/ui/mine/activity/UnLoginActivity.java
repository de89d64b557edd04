/*
 * Runs the account-closing screen, which confirms the user's phone number, requests an SMS code of
 * type "CANCEL" through the presenter and then closes the account with the code the user types.
 * initView fills the phone field from shared preferences, creates the consent popup and shows the
 * phone step. initListener registers callbacks on that popup, so initView must run first. A
 * successful SMS request arrives in showSMSCodeSend, which switches to the code step and starts a
 * 30-second resend countdown. Finishing the code opens the popup, whose cancel choice calls
 * closeAccount; a successful result logs out and returns to LoginActivity.
 */
package com.briveren.weilian.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.User;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.medal.contract.UnLoginContract;
import com.briveren.weilian.ui.mine.presenter.UnLoginPresenter;
import com.briveren.weilian.widget.PhoneCode;
import com.briveren.weilian.widget.popup.AgreeCloseAccountPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class UnLoginActivity extends BaseCustomActivity implements UnLoginContract.View {
    /**
     * The only mode selectLoginType handles; any other value leaves the views as they are.
     */
    private static final int LOGIN_TYPE_CODE = 2;
    public static final String TAG_JUMP_MAIN = UnLoginActivity.class.getSimpleName();
    @BindView(R.id.iv_headerview_left_logo)
    ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.fl_headerview_left_logo_container)
    FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.tv_headerview_sub_title)
    TextView tvHeaderviewSubTitle;
    @BindView(R.id.tv_headerview_left_txt)
    TextView tvHeaderviewLeftTxt;
    @BindView(R.id.tv_headerview_center_txt)
    TextView tvHeaderviewCenterTxt;
    @BindView(R.id.iv_headerview_center_icon)
    ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.iv_headerview_right_logo)
    ImageView ivHeaderviewRightLogo;
    @BindView(R.id.fl_headerview_right_logo_container)
    FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.tv_headerview_right_txt)
    TextView tvHeaderviewRightTxt;
    @BindView(R.id.view_header_comment_root)
    ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.tv_act_unlogin_type_hint)
    TextView tvActUnloginTypeHint;
    @BindView(R.id.tv_act_unlogin_receive_phone)
    TextView tvActUnloginReceivePhone;
    @BindView(R.id.tv_act_unlogin_phone)
    EditText tvActUnloginPhone;
    @BindView(R.id.rl_act_unlogin_phone)
    RelativeLayout rlActUnloginPhone;
    @BindView(R.id.input_act_unlogin_code)
    PhoneCode inputActUnloginCode;
    @BindView(R.id.tv_act_unlogin_receive_resend_btn)
    TextView tvActUnloginReceiveResendBtn;
    @BindView(R.id.rl_act_unlogin_receive_code)
    RelativeLayout rlActUnloginReceiveCode;
    @BindView(R.id.btn_act_unlogin_jump)
    Button btnActUnloginJump;
    @BindView(R.id.ctl_act_unlogin)
    ConstraintLayout ctlActUnlogin;
    @BindView(R.id.nestscrollview_act_unlogin)
    NestedScrollView nestscrollviewActUnlogin;
    private String phone;//手机号码
    private String type;//获取验证码类型：CANCEL:注销
    private int loginType = LOGIN_TYPE_CODE;
    private User user;
    /**
     * Built at field initialisation with this activity as its view, so presenter results come back
     * through showSMSCodeSend and showCloseAccountInfo; onDestroy calls unSubscribe on it.
     */
    private UnLoginContract.Presenter presenter = new UnLoginPresenter(this);

    @Override
    public void initView() {
        type = "CANCEL";
        // The stored number prefills the field; if the key is absent the field starts empty and
        // the button stays disabled.
        phone = SPUtils.getInstance().getString("key_login_telephone");
        // Must exist before initListener runs, because that method registers the popup callbacks
        // on this instance.
        agreeCloseAccountPopup = new AgreeCloseAccountPopup(UnLoginActivity.this);
        tvActUnloginPhone.setText(phone);
        initHeader();
        initBtnState();
    }

    @Override
    public void initListener() {
        setPhoneCodeInputListener();
        setSoftInputListener();
        // selectedConsent only dismisses the popup, while selectedCancel submits the close request
        // with the stored phone and the code currently held by the PhoneCode input.
        agreeCloseAccountPopup.setOnConsentSelectPopupListener(new AgreeCloseAccountPopup.OnConsentSelectPopupListener() {
            @Override
            public void selectedConsent() {
                agreeCloseAccountPopup.dismiss();
            }

            @Override
            public void selectedCancel() {
                String code = inputActUnloginCode.getPhoneCode();
                presenter.closeAccount(phone, code);
            }
        });
        tvActUnloginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps phone in step with the field, so the SMS request and the close request use
                // whatever number was last typed.
                phone = s.toString().trim();
                // Exactly 11 trimmed characters enables the button; shorter or longer text disables
                // it.
                btnActUnloginJump.setEnabled(s.toString().trim().length() == 11);
            }
        });
    }


    @Override
    public int getContentView() {
        return R.layout.activity_unlogin;
    }

    private void initHeader() {
        setHeaderLeftLogo(R.mipmap.bar_icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code step: the code row is visible and the phone row is INVISIBLE. Back then
                // returns to the phone step and re-shows the button that showSMSCodeSend set to
                // GONE. From the phone step it leaves the screen.
                if (rlActUnloginReceiveCode.getVisibility() == View.VISIBLE && rlActUnloginPhone.getVisibility() == View.INVISIBLE) {
                    rlActUnloginReceiveCode.setVisibility(View.INVISIBLE);
                    tvActUnloginTypeHint.setText(R.string.confirm_phone);
                    rlActUnloginPhone.setVisibility(View.VISIBLE);
                    btnActUnloginJump.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }


    private void initBtnState() {
        // getBoolean returns false for a missing key, so loginType is reset here. Otherwise it
        // keeps its initial LOGIN_TYPE_CODE value, so selectLoginType always receives 2.
        if (!SPUtils.getInstance().getBoolean("key_first_sms_code")) {
            loginType = LOGIN_TYPE_CODE;
        }
        selectLoginType(loginType);
    }

    private void selectLoginType(int type) {
        if (loginType != type) {
            loginType = type;
        }
        // Re-reads the field, which initView has already filled. Here any non-empty text enables
        // the button, whereas the text watcher later requires exactly 11 characters.
        phone = tvActUnloginPhone.getText().toString().trim();
        if (type == LOGIN_TYPE_CODE) {
            rlActUnloginPhone.setVisibility(View.VISIBLE);
            rlActUnloginReceiveCode.setVisibility(View.INVISIBLE);
            tvActUnloginTypeHint.setText(R.string.confirm_phone);
            btnActUnloginJump.setText(getResources().getString(R.string.str_next));
            btnActUnloginJump.setEnabled(!TextUtils.isEmpty(phone));
            // Clears the code boxes so a return to the phone step shows no earlier digits.
            inputActUnloginCode.showNullCode();
        }

    }

    private View decorView;
    private OnRootViewGlobalLayoutListener onRootViewGlobalLayoutListener;

    private void setSoftInputListener() {
        // Kept in a field so onDestroy can remove this same instance from the decor view's
        // observer.
        onRootViewGlobalLayoutListener = new OnRootViewGlobalLayoutListener();
        decorView = getWindow().getDecorView();
        ViewTreeObserver treeObserver;
        treeObserver = decorView.getViewTreeObserver();
        if (treeObserver.isAlive())
            treeObserver.addOnGlobalLayoutListener(this.onRootViewGlobalLayoutListener);
    }

    /**
     * Simple layout listener for the root {@link View} of this {@link Activity}.
     *
     */
    class OnRootViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // With the code input focused, the scroll follows isKeyboardShown; without focus the
            // view always scrolls back to the top.
            if (isEditHasFocus()) {
                setNestedScrollY(isKeyboardShown(decorView));
            } else {
                setNestedScrollY(false);
            }
        }
    }


    private void setPhoneCodeInputListener() {
        inputActUnloginCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                // onSuccess fires once all code digits are entered and opens the confirmation
                // popup; onInputting disables the button again while the code is incomplete.
                btnActUnloginJump.setEnabled(true);
                agreeCloseAccountPopup.showPopupWindow();
            }

            @Override
            public void onInputting() {
                btnActUnloginJump.setEnabled(false);
            }
        });
    }

    /**
     * 点击获取注销验证码
     */
    @OnClick(R.id.btn_act_unlogin_jump)
    public void loginOrGetCode() {
        // Sends the current phone with type "CANCEL"; the outcome is reported back through
        // showSMSCodeSend.
        presenter.getSMSCodeInfo(phone, type);
    }

    /**
     * 点击重新发送验证码
     */
    @OnClick(R.id.tv_act_unlogin_receive_resend_btn)
    public void doResendSmsCode(View v) {
        presenter.getSMSCodeInfo(phone, type);
        // The "sending" text stays until showSMSCodeSend replaces it with the sent-to message or
        // the failure text.
        tvActUnloginReceivePhone.setVisibility(View.VISIBLE);
        tvActUnloginReceivePhone.setText(R.string.sending_sms_code);
    }

    @Override
    public void showSMSCodeSend(boolean isSuccess) {
        // Success moves to the code step and restarts the countdown. Failure keeps the current
        // step and only changes the texts. The resend label becomes "resend", but its enabled
        // state is not changed, so a running countdown keeps it disabled.
        if (isSuccess) {
            rlActUnloginReceiveCode.setVisibility(View.VISIBLE);
            rlActUnloginPhone.setVisibility(View.INVISIBLE);
            tvActUnloginTypeHint.setText("输入验证码完成注销");
            btnActUnloginJump.setVisibility(View.GONE);
            tvActUnloginReceivePhone.setVisibility(View.VISIBLE);
            inputActUnloginCode.getPhoneCode();
            // Fills the format string with the number the code was sent to.
            tvActUnloginReceivePhone.setText(getString(R.string.str_login_send_mobile, phone));
            inputActUnloginCode.showSoftInput();
            countDownResend();
        } else {
            tvActUnloginReceivePhone.setVisibility(View.VISIBLE);
            tvActUnloginReceivePhone.setText(R.string.failed_send_sms_code);
            tvActUnloginReceiveResendBtn.setText(R.string.resend);
        }
    }
    private AgreeCloseAccountPopup agreeCloseAccountPopup;
    @Override
    public void showCloseAccountInfo(Boolean isSuccess) {
        // isSuccess is unboxed here, so a null value throws NullPointerException; false does
        // nothing.
        if (isSuccess) {
            MyApplication.setLoginOutStatus();
            startActivity(new Intent(this, LoginActivity.class));
            // Finishes every tracked activity, this one included, except LoginActivity instances,
            // so the user is left on the login screen.
            for (Activity activity : MyApplication.activities) {
                if (!(activity instanceof LoginActivity)) {
                    activity.finish();
                }
            }
        }

    }

    /**
     * Countdown length in seconds, also used to build each label.
     */
    private final int durationResend = 30;
    private DisposableObserver<Long> resendObserver;

    /**
     * 倒计时重新发送验证码
     */
    private void countDownResend() {
        // Disposes any running countdown so two timers never write the label at the same time.
        if (resendObserver != null) {
            resendObserver.dispose();
        }
        // intervalRange(0, 31, 0, 1s) emits 0 at once and then one value each second up to 30. The
        // label reads 30 - aLong, so it shows 30s for aLong=0 and 0s for aLong=30, and then
        // onComplete runs. Ticks are produced on the computation scheduler and observed on the
        // main thread, so the views are touched only from the UI thread.
        resendObserver = Observable.intervalRange(0, durationResend + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    protected void onStart() {
                        tvActUnloginReceiveResendBtn.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tvActUnloginReceiveResendBtn.setText(durationResend - aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error restores the label the same way completion does, so the resend
                        // button never stays locked.
                        tvActUnloginReceiveResendBtn.setText(R.string.resend);
                        tvActUnloginReceiveResendBtn.setEnabled(true);

                    }

                    @Override
                    public void onComplete() {
                        tvActUnloginReceiveResendBtn.setText(R.string.resend);
                        tvActUnloginReceiveResendBtn.setEnabled(true);
                    }
                });
    }


    private boolean isEditHasFocus() {
        return inputActUnloginCode.getEditHasFocus();
    }

    private void setNestedScrollY(boolean isFocus) {
        // Scrolling down by the phone row's top offset moves the code area up while the keyboard
        // covers the lower screen.
        int moreY = rlActUnloginPhone.getTop();
        if (isFocus) {
            nestscrollviewActUnlogin.scrollTo(0, moreY);
        } else {
            nestscrollviewActUnlogin.scrollTo(0, 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is disposed and the layout listener removed so neither callback touches this
        // activity's views after it is destroyed.
        this.presenter.unSubscribe();
        if (resendObserver != null) {
            resendObserver.dispose();
        }
        ViewTreeObserver treeObserver = decorView.getViewTreeObserver();
        if (treeObserver.isAlive())
            treeObserver.removeOnGlobalLayoutListener(onRootViewGlobalLayoutListener);
    }

    @Override
    public void initData() {

    }
}
