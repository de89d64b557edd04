/*
 * Walks a newly registered user through five profile steps: nickname, sex, birthday, height, and
 * then annual income for "MALE" or weight for "FEMALE". Each step has its own panel in one layout
 * before the user is handed to UpLoadHeadActivity. The loginType field holds the current step.
 * selectLoginType swaps panel visibility, sliding the previous panel out with the shared
 * translateAniHide, and refreshes the summary header. onViewClicked validates each step's input,
 * stores it in the RegisterInfoHolder singleton and advances. After each accepted step the holder
 * is saved as JSON under "key_registerinfoholder", and initBtnState reads that JSON on start to
 * resume at the first unfinished step.
 */
package com.briveren.weilian.ui.account.activity;

import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.WheelType;
import com.briveren.weilian.constant.ZodiacUtil;
import com.briveren.weilian.model.RegisterInfoHolder;
import com.briveren.weilian.ui.account.IncomeAdapter;
import com.briveren.weilian.ui.account.contract.RegistContract;
import com.briveren.weilian.widget.CheckableRelativeLayout;
import com.briveren.weilian.widget.ClearEditText;
import com.briveren.weilian.widget.RulerView;
import com.briveren.weilian.widget.library.base.helper.HeightProvider;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.CalenderUtil;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 完成信息
 */
public class CompleteInfoActivity extends BaseCustomActivity implements RegistContract.View {

    /**
     * Step numbers of the wizard, in the order they are shown. loginType holds one of them, and
     * each step button in onViewClicked acts only while loginType equals its own step.
     * initBtnState relies on this ordering, because it raises loginType by one step for each field
     * it restores from saved data.
     */
    private static final int LOGIN_TYPE_NAME = 1;   //昵称
    private static final int LOGIN_TYPE_SEX = 2;    //性别
    private static final int LOGIN_TYPE_BIRTHDAY = 3;  //生日
    private static final int LOGIN_TYPE_HEIGHT = 4; //身高
    /**
     * The last step shows a different panel depending on the stored sex: the income grid for
     * "MALE" and the weight ruler for "FEMALE". Both buttons lead to the same handling in
     * onViewClicked.
     */
    private static final int LOGIN_TYPE_INCOMEORWEIGTH = 5; // 体重或者年收入



    /**
     * The header views (name, constellation, height, weight, income) form a running summary that
     * fills in as steps complete. For example, tvCompleteInfoName shows the bare nickname after
     * the first step and "nickname  age" once a birthday is stored.
     */
    @BindView(R.id.ic_complete_info_head)
    ImageView icCompleteInfoHead;
    @BindView(R.id.ct_complete_info_topinfo)
    ConstraintLayout ctCompleteInfoTopinfo;
    @BindView(R.id.tv_complete_info_name)
    TextView tvCompleteInfoName;
    @BindView(R.id.tv_complete_info_constellation)
    TextView tvCompleteInfoConstellation;
    @BindView(R.id.tv_complete_info_height)
    TextView tvCompleteInfoHeight;
    @BindView(R.id.tv_complete_info_weight)
    TextView tvCompleteInfoWeight;
    @BindView(R.id.tv_complete_info_income)
    TextView tvCompleteInfoIncome;
    @BindView(R.id.tv_complete_info_title_name)
    TextView tvCompleteInfoTitleName;
    @BindView(R.id.tv_complete_info_hint)
    TextView tvCompleteInfoHint;
    @BindView(R.id.et_complete_info_name)
    ClearEditText etCompleteInfoName;
    @BindView(R.id.tv_complete_info_change)
    TextView tvCompleteInfoChange;
    @BindView(R.id.tv_complete_info_btn_name)
    Button tvCompleteInfoBtnName;
    /**
     * Each ct* ConstraintLayout is one step's panel. selectLoginType hides the others and shows
     * the one for the current step, either directly or when the slide-out animation of the
     * previous panel ends.
     */
    @BindView(R.id.ct_complete_info_name)
    ConstraintLayout ctCompleteInfoName;
    @BindView(R.id.tv_complete_info_title_sex)
    TextView tvCompleteInfoTitleSex;
    @BindView(R.id.iv_complete_info_male)
    ImageView ivCompleteInfoMale;
    @BindView(R.id.rl_complete_info_male)
    CheckableRelativeLayout rlCompleteInfoMale;
    @BindView(R.id.iv_complete_info_female)
    ImageView ivCompleteInfoFemale;
    @BindView(R.id.rl_complete_info_female)
    CheckableRelativeLayout rlCompleteInfoFemale;
    @BindView(R.id.tv_complete_info_btn_sex)
    Button tvCompleteInfoBtnSex;
    @BindView(R.id.ct_complete_info_sex)
    ConstraintLayout ctCompleteInfoSex;
    @BindView(R.id.tv_complete_info_title_birthday)
    TextView tvCompleteInfoTitleBirthday;
    @BindView(R.id.picker_login_birthday_left)
    WheelPicker pickerLoginBirthdayLeft;
    @BindView(R.id.picker_login_birthday_center)
    WheelPicker pickerLoginBirthdayCenter;
    @BindView(R.id.picker_login_birthday_right)
    WheelPicker pickerLoginBirthdayRight;
    @BindView(R.id.tv_complete_info_btn_birthday)
    Button tvCompleteInfoBtnBirthday;
    @BindView(R.id.ct_complete_info_birthday)
    ConstraintLayout ctCompleteInfoBirthday;
    @BindView(R.id.tv_complete_info_title_height)
    TextView tvCompleteInfoTitleHeight;
    @BindView(R.id.tv_complete_info_height_bottom)
    TextView tvCompleteInfoHeightBottom;
    /**
     * The height ruler's listener copies every value into tvCompleteInfoHeightBottom. The height
     * button reads that label's text, not the ruler itself, so the label is the real source of the
     * submitted height.
     */
    @BindView(R.id.rule_view)
    RulerView ruleView;
    @BindView(R.id.tv_complete_info_btn_height)
    Button tvCompleteInfoBtnHeight;
    @BindView(R.id.ct_complete_info_height)
    ConstraintLayout ctCompleteInfoHeight;
    @BindView(R.id.tv_complete_info_weight_bottom)
    TextView tvCompleteInfoWeightBottom;
    /**
     * The weight ruler works the same way: its listener writes tvCompleteInfoWeightBottom, and the
     * weight button reads that label when the final step is submitted.
     */
    @BindView(R.id.rule_view_weight)
    RulerView ruleViewWeight;
    @BindView(R.id.tv_complete_info_btn_weight)
    Button tvCompleteInfoBtnWeight;
    @BindView(R.id.ct_complete_info_weight)
    ConstraintLayout ctCompleteInfoWeight;
    @BindView(R.id.tv_complete_info_title_weight)
    TextView tvCompleteInfoTitleWeight;
    /**
     * Income choices are shown as a three-column grid filled by initIncomePicker. A tap stores the
     * chosen display string in the income field.
     */
    @BindView(R.id.rv_login_income)
    RecyclerView rvIncome;
    @BindView(R.id.tv_complete_info_title_income)
    TextView tvCompleteInfoTitleIncome;
    @BindView(R.id.tv_complete_info_btn_income)
    Button tvCompleteInfoBtnIncome;
    @BindView(R.id.ct_complete_info_income)
    ConstraintLayout ctCompleteInfoIncome;

    @BindView(R.id.view_complete_info_background)
    View viewCompleteInfoBackground;
    @BindView(R.id.tv_complete_info_hint_weight)
    TextView tvCompleteInfoHintWeight;
    @BindView(R.id.tv_complete_info_hint_height)
    TextView tvCompleteInfoHintHeight;

    /**
     * minNickLength is checked against the trimmed text only when the user submits. maxNickLengths
     * is applied while typing through the LengthFilter set in initView, so a nine-character paste
     * is cut to seven characters.
     */
    private int minNickLength = 2;	//昵称最小长度
    private int maxNickLengths=7;	//昵称最大长度

    /**
     * Holds the income strings and the highlighted position. The click listener in
     * initIncomePicker updates both through setmSelectedPos.
     */
    private IncomeAdapter adapter;

    /**
     * Current wizard step. It starts at the nickname step, initBtnState may raise it from saved
     * data, and each step's success path raises it before calling selectLoginType.
     */
    private int loginType=LOGIN_TYPE_NAME;

    /**
     * One animation object is shared by every step transition. It is null until
     * translateAnimation() runs. Each transition replaces its listener, so only the end callback
     * of the latest transition decides which panel becomes visible.
     */
    private TranslateAnimation translateAniHide;

    /**
     * Display string of the tapped income item, taken from R.array.IncomeStr. It stays null until
     * a tap. It is turned into the matching R.array.IncomeEnum value only when the income button
     * is pressed.
     */
    private String income;


    @Override
    public int getContentView() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initView() {
        // Writes false under "key_first_splash" in the "magnify_class" preferences. setCheck
        // writes the same value again when a sex is picked.
        SPUtils.getInstance("magnify_class").put("key_first_splash", false);
        etCompleteInfoName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNickLengths)});

        // The wheels and the income grid are set up before initBtnState, because resuming from
        // saved data can show their panels at once.
        initTimePicker();
        initIncomePicker();

        // initBtnState may start UpLoadHeadActivity and finish this screen if the saved data is
        // already complete. translateAnimation() is only called after this line, so
        // translateAniHide is still null during the step selection made here, and a resumed step
        // appears without the slide.
        initBtnState();
        //右出入动画
        translateAnimation();

        // The span runs from index 2 up to but not including 6, so four characters of the hint
        // (indices 2 to 5) are drawn in red.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("据说如实填写更容易促成约会哦～");
        spannableStringBuilder.setSpan (new ForegroundColorSpan(Color.RED),2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCompleteInfoHint.setText(spannableStringBuilder);
    }


    @Override
    public void initListener() {
        // Keeps the nickname button's enabled state in step with the text field. setText from
        // initData also passes through this watcher.
        etCompleteInfoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so this only disables
                // the button when the field was empty. The final decision is made after the edit
                // by checkButton.
                if (s.toString().length()==0){
                    tvCompleteInfoBtnName.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length()==0){
                    tvCompleteInfoBtnName.setEnabled(false);
                }
                // checkButton enables the button only when the text is not blank. A field holding
                // just spaces therefore stays disabled, even though the length check above passes.
                checkButton();
            }
        });

        // Each ruler change updates the height label that the height button reads, and gives a
        // short tick of haptic feedback.
        ruleView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onChange(RulerView rulerView, int currentValue) {
                tvCompleteInfoHeightBottom.setText(currentValue + "");
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                if (vib != null) {
                    // A 4 ms one-shot vibration for each value change. A null Vibrator service
                    // simply skips it.
                    vib.vibrate(4);
                }
            }
        });

        ruleViewWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onChange(RulerView rulerView, int currentValue) {
                // Same pattern for weight: the label written here is what the weight button stores
                // as the weight.
                tvCompleteInfoWeightBottom.setText(currentValue + "");
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                if (vib != null) {
                    vib.vibrate(4);
                }
            }
        });


        // The keyboard's Next action runs the same nickname check and server request as the name
        // button in onViewClicked. Any change to the rules or the success path has to be made in
        // both places.
        etCompleteInfoName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every path returns false, including the Next path after the request is started.
                // The IME action is therefore not consumed, and the system's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    String nickName = etCompleteInfoName.getText().toString().trim();
                    // Trimming happens before the check. For example, " a " becomes "a" with
                    // length 1, which is below 2, so a toast is shown and no request is sent.
                    if (nickName.length()< minNickLength){
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort("昵称长度不能小于"+ minNickLength + "位");
                        return false;
                    }else {
                        // The body always carries nickName. accountId and sessionId are added only
                        // when they are stored non-empty in the default preferences.
                        HashMap<String,String> map=new HashMap<>();
                        String accountId = SPUtils.getInstance().getString("key_login_accountId");
                        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
                        if (!StringUtils.isEmpty(accountId)){
                            map.put("accountId",accountId);
                        }
                        if (!StringUtils.isEmpty(sessionId)){
                            map.put("sessionId",sessionId);
                        }
                        map.put("nickName",nickName);

                        RequestBody requestBody = ApiModel.getRequestBody(map);
                        // The request runs on the io scheduler and delivers on the main thread, so
                        // onNext can update views and switch panels directly.
                        ApiModel.getInstance().checkNickName(requestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<ResultResponse<Boolean>>() {
                                    @Override
                                    public void onNext(ResultResponse<Boolean> booleanResultResponse) {
                                        // Code 100 with non-null data is a valid answer. data true
                                        // means the name is accepted; false means it is rejected
                                        // and the server message is shown. Any other code, or null
                                        // data, goes to ExceptionUtils.serviceException, and the
                                        // step stays on the nickname.
                                        if (booleanResultResponse.code == 100 && booleanResultResponse.data != null) {
                                            if (booleanResultResponse.data) {
                                                // The nickname is stored in the holder and the
                                                // holder is saved as JSON before moving on. A
                                                // restart then resumes at the sex step through
                                                // initBtnState.
                                                RegisterInfoHolder.getInstance().setNickName(nickName);
                                                tvCompleteInfoName.setText(nickName);

                                                final RegisterInfoHolder registerInfo = RegisterInfoHolder.getInstance();
                                                if(registerInfo!=null){
                                                    String registerInfoJason = GsonUtils.getInstance().toJson(registerInfo);
                                                    SPUtils.getInstance().put("key_registerinfoholder", registerInfoJason);
                                                }

                                                loginType = LOGIN_TYPE_SEX;
                                                selectLoginType(loginType);
                                                //隐藏键盘
                                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                                // The keyboard is closed after the sex panel is
                                                // chosen. The window still carries the
                                                // always-visible soft input mode set by the nickname
                                                // step.
                                                imm.hideSoftInputFromWindow(etCompleteInfoName.getWindowToken(),0);

                                                etCompleteInfoName.clearFocus();
                                            }else {
                                                ToastUtils.showShort(booleanResultResponse.msg);
                                            }
                                        } else {
                                            ExceptionUtils.serviceException(booleanResultResponse.code,booleanResultResponse.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Network or conversion errors go to handleException, and
                                        // the wizard stays on the nickname step.
                                        ExceptionUtils.handleException(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                    return false;
                } else{

                    return false;
                }


            }
        });

    }

    /**
     * Asks the server for a suggested nickname using the stored accountId and sessionId. The
     * change link calls this again to fetch another suggestion.
     */
    @Override
    public void initData() {
        //获取默认昵称
        HashMap<String,String> map=new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        if (!StringUtils.isEmpty(sessionId)){
            map.put("sessionId",sessionId);
        }
        RequestBody requestBody = ApiModel.getRequestBody(map);
        ApiModel.getInstance().getDefaultNickName(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<ResultResponse<String>>() {
            @Override
            public void onNext(ResultResponse<String> stringResultResponse) {
                // Code 100 with non-null data counts as success; anything else goes to
                // serviceException. An empty suggestion hides the change link and leaves the field
                // untouched. A non-empty one is put into the field, which triggers the TextWatcher
                // and enables the name button.
                if (stringResultResponse.code == 100 && stringResultResponse.data != null) {
                    String name=stringResultResponse.data;
                    if (TextUtils.isEmpty(name)){
                        tvCompleteInfoChange.setVisibility(View.GONE);
                    }else {
                        tvCompleteInfoChange.setVisibility(View.VISIBLE);
                        etCompleteInfoName.setText(name);
                    }
                } else {
                    ExceptionUtils.serviceException(stringResultResponse.code,stringResultResponse.msg);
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
    }

    /**
     * Restores progress from the JSON saved after each step. For example, saved JSON with a
     * nickname and sex but no birthday copies both into the singleton and leaves loginType at the
     * birthday step.
     */
    private void initBtnState(){
        String registerInfoJason = SPUtils.getInstance().getString("key_registerinfoholder");
        // The JSON is read from the default preferences under "key_registerinfoholder". When
        // getClassBean yields null, nothing is restored and the wizard starts at the nickname
        // step.
        RegisterInfoHolder registerInfoHolder = GsonUtils.getInstance().getClassBean(registerInfoJason, RegisterInfoHolder.class);
        if (registerInfoHolder!=null){
            // The fields are checked one after another, and each non-empty field raises loginType.
            // The last one found wins, so a stored height moves the wizard to the final step even
            // if an earlier field is empty.
            if (!TextUtils.isEmpty(registerInfoHolder.getNickName())){
                RegisterInfoHolder.getInstance().setNickName(registerInfoHolder.getNickName());
                loginType=LOGIN_TYPE_SEX;
            }
            if (!TextUtils.isEmpty(registerInfoHolder.getSex())){
                RegisterInfoHolder.getInstance().setSex(registerInfoHolder.getSex());
                loginType=LOGIN_TYPE_BIRTHDAY;
            }
            if (!TextUtils.isEmpty(registerInfoHolder.getBirthday())){
                RegisterInfoHolder.getInstance().setBirthday(registerInfoHolder.getBirthday());
                loginType=LOGIN_TYPE_HEIGHT;
            }
            if (!TextUtils.isEmpty(registerInfoHolder.getHeight())){
                RegisterInfoHolder.getInstance().setHeight(registerInfoHolder.getHeight());
                loginType=LOGIN_TYPE_INCOMEORWEIGTH;
            }

            // The final field is chosen by the stored sex: income for "MALE", weight for "FEMALE".
            // If it is present, the wizard is complete, so the upload screen is opened and this
            // activity is finished.
            if (TextUtils.equals(registerInfoHolder.getSex(),"MALE")){
                if (!TextUtils.isEmpty(registerInfoHolder.getIncome())){
                    RegisterInfoHolder.getInstance().setIncome(registerInfoHolder.getIncome());
                    ActivityUtils.startActivity(UpLoadHeadActivity.class);
                    CompleteInfoActivity.this.finish();
                }
            }else if (TextUtils.equals(registerInfoHolder.getSex(),"FEMALE")){
                if (!TextUtils.isEmpty(registerInfoHolder.getWeight())){
                    RegisterInfoHolder.getInstance().setWeight(registerInfoHolder.getWeight());
                    ActivityUtils.startActivity(UpLoadHeadActivity.class);
                    CompleteInfoActivity.this.finish();
                }
            }
        }
        // This still runs after finish() above. finish() only schedules destruction, so the step
        // panels are still switched.
        selectLoginType(loginType);
    }

    /**
     * 设置登录类型，改变登录步骤界面
     */
    private void selectLoginType(int  loginTypes) {
        // Keeps the loginType field equal to the step being shown, for callers that pass a step
        // without assigning the field first.
        if (loginType!=loginTypes){
            loginType=loginTypes;
        }
        // Each case hides the other panels and shows its own, either directly or when the previous
        // panel's slide ends. It then sets the step title and refreshes the summary header from
        // RegisterInfoHolder.
        switch (loginTypes){
            case LOGIN_TYPE_NAME:
                ctCompleteInfoName.setVisibility(View.VISIBLE);
                ctCompleteInfoSex.setVisibility(View.GONE);
                ctCompleteInfoBirthday.setVisibility(View.GONE);
                ctCompleteInfoHeight.setVisibility(View.GONE);
                ctCompleteInfoIncome.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);

                //弹出软键盘
                etCompleteInfoName.setFocusable(true);
                // Making the field focusable and requesting focus, together with the
                // always-visible soft input mode, opens the keyboard as soon as the nickname step
                // is shown.
                etCompleteInfoName.setFocusableInTouchMode(true);
                etCompleteInfoName.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etCompleteInfoName, 1);

                HeightProvider heightProvider = new HeightProvider(this).init();
                heightProvider.setHeightListener(new HeightProvider.HeightListener() {
                    @Override
                    public void onHeightChanged(int height) {
                    }
                });

                tvCompleteInfoTitleName.setText("输入昵称");

                checkButton();
                break;
            case LOGIN_TYPE_SEX:

                // The nickname panel slides out, and the sex panel is shown when the slide ends.
                // Without the animation, the panels are swapped at once.
                if (translateAniHide!=null){
                    ctCompleteInfoName.startAnimation(translateAniHide);
                    // The listener is attached just after startAnimation. Starting only schedules
                    // the animation, which advances on later frames, so the listener is in place
                    // before the end callback.
                    translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ctCompleteInfoSex.setVisibility(View.VISIBLE);
                            ctCompleteInfoName.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }else {
                    ctCompleteInfoSex.setVisibility(View.VISIBLE);
                    ctCompleteInfoName.setVisibility(View.GONE);
                }

                ctCompleteInfoName.setVisibility(View.GONE);
                ctCompleteInfoBirthday.setVisibility(View.GONE);
                ctCompleteInfoHeight.setVisibility(View.GONE);
                ctCompleteInfoIncome.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);

                tvCompleteInfoTitleSex.setText("你的性别");

                // The sex button is enabled only if one of the two choices is already checked.
                // Otherwise it stays disabled until setCheck enables it on a pick.
                if (rlCompleteInfoMale.isChecked()||rlCompleteInfoFemale.isChecked()){
                    tvCompleteInfoName.setText(RegisterInfoHolder.getInstance().getNickName());
                    checkButton();
                }else {
                    tvCompleteInfoBtnSex.setEnabled(false);
                }

                break;
            case LOGIN_TYPE_BIRTHDAY:
                ctCompleteInfoName.setVisibility(View.GONE);

                // The sex panel slides out, and the birthday panel is shown once the slide ends,
                // or at once when there is no animation.
                if (translateAniHide!=null){
                    ctCompleteInfoSex.startAnimation(translateAniHide);
                    translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ctCompleteInfoBirthday.setVisibility(View.VISIBLE);
                            ctCompleteInfoSex.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }else {
                    ctCompleteInfoBirthday.setVisibility(View.VISIBLE);
                    ctCompleteInfoSex.setVisibility(View.GONE);
                }

                ctCompleteInfoHeight.setVisibility(View.GONE);
                ctCompleteInfoIncome.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);

                tvCompleteInfoTitleBirthday.setText("你的生日");
                // The header shows the stored nickname. The age is added when the birthday is
                // accepted.
                tvCompleteInfoName.setText(RegisterInfoHolder.getInstance().getNickName());
                checkButton();
                break;
            case LOGIN_TYPE_HEIGHT:
                ctCompleteInfoName.setVisibility(View.GONE);
                ctCompleteInfoSex.setVisibility(View.GONE);

                if (translateAniHide!=null){
                    ctCompleteInfoBirthday.startAnimation(translateAniHide);
                    translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The height ruler's starting index is chosen from the stored sex just
                            // before the panel shows: 35 for "MALE" and 25 otherwise. getSex()
                            // must be non-null here, because equals is called on it.
                            if (RegisterInfoHolder.getInstance().getSex().equals("MALE")){
                                ruleView.setSelectedIndex(35);
                            }else {
                                ruleView.setSelectedIndex(25);
                            }
                            ctCompleteInfoHeight.setVisibility(View.VISIBLE);
                            ctCompleteInfoBirthday.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }else {
                    ctCompleteInfoHeight.setVisibility(View.VISIBLE);
                    if (RegisterInfoHolder.getInstance().getSex().equals("MALE")){
                        ruleView.setSelectedIndex(35);
                    }else {
                        ruleView.setSelectedIndex(25);
                    }
                    ctCompleteInfoBirthday.setVisibility(View.GONE);
                }

                ctCompleteInfoIncome.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);

                tvCompleteInfoTitleHeight.setText("你的身高");
                // The stored birthday uses the same "yyyy-MM-dd" pattern that getFullDate builds,
                // for example "1997-01-15". On a ParseException the header keeps its previous
                // text.
                String birthday = RegisterInfoHolder.getInstance().getBirthday();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int age = ZodiacUtil.getAgeFromBirthTime(simpleDateFormat.parse(birthday));
                    tvCompleteInfoName.setText(RegisterInfoHolder.getInstance().getNickName()+"  "+age);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The constellation label is derived from the stored birthday string by
                // ZodiacUtil.
                tvCompleteInfoConstellation.setText(ZodiacUtil.date2Constellation(RegisterInfoHolder.getInstance().getBirthday()));
                checkButton();

                break;
            case LOGIN_TYPE_INCOMEORWEIGTH:
                ctCompleteInfoName.setVisibility(View.GONE);
                ctCompleteInfoSex.setVisibility(View.GONE);
                ctCompleteInfoBirthday.setVisibility(View.GONE);

                // The height panel slides out once for both sexes. The listener attached below
                // decides whether the income panel or the weight panel takes its place.
                if (translateAniHide!=null){
                    ctCompleteInfoHeight.startAnimation(translateAniHide);
                }

                // The stored sex must be non-null and is expected to be "MALE" or "FEMALE". Any
                // other value leaves the panels as they were before this step.
                String sex = RegisterInfoHolder.getInstance().getSex();
                if (sex.equals("MALE")){
                    tvCompleteInfoTitleIncome.setText("你的年收入");

                    if (translateAniHide!=null){
                        translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ctCompleteInfoIncome.setVisibility(View.VISIBLE);
                                ctCompleteInfoHeight.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }else {
                        ctCompleteInfoIncome.setVisibility(View.VISIBLE);
                        ctCompleteInfoHeight.setVisibility(View.GONE);
                    }

                    // The income button stays disabled until an item is tapped. The tap sets
                    // income and enables the button.
                    if (TextUtils.isEmpty(income)){
                        tvCompleteInfoBtnIncome.setEnabled(false);
                    }

                    ctCompleteInfoWeight.setVisibility(View.GONE);
                }else if (sex.equals("FEMALE")) {

                    tvCompleteInfoTitleWeight.setText("你的体重");

                    if (translateAniHide!=null){
                        translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The weight ruler is set to 50 before its panel appears, in both
                                // the animated and the direct branch.
                                ruleViewWeight.setSelectedValue(50);
                                ctCompleteInfoWeight.setVisibility(View.VISIBLE);
                                tvCompleteInfoWeight.setVisibility(View.VISIBLE);
                                ctCompleteInfoHeight.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }else {
                        ruleViewWeight.setSelectedValue(50);
                        ctCompleteInfoWeight.setVisibility(View.VISIBLE);
                        tvCompleteInfoWeight.setVisibility(View.VISIBLE);
                        ctCompleteInfoHeight.setVisibility(View.GONE);
                    }

                }


                //根据生日获取年龄和星座
                String birthday1 = RegisterInfoHolder.getInstance().getBirthday();
                // The header age is recomputed from the stored birthday, using the same pattern as
                // the height step.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int age = ZodiacUtil.getAgeFromBirthTime(simpleDateFormat1.parse(birthday1));
                    tvCompleteInfoName.setText(RegisterInfoHolder.getInstance().getNickName()+"  "+age);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                tvCompleteInfoConstellation.setText(ZodiacUtil.date2Constellation(RegisterInfoHolder.getInstance().getBirthday()));

                // The header height is built from the stored height plus "cm", for example
                // "170cm".
                tvCompleteInfoHeight.setText(RegisterInfoHolder.getInstance().getHeight()+"cm");

                checkButton();

                break;
        }

    }


    /**
     * One handler serves the change link, every step button and both sex layouts. Each step button
     * ignores clicks unless loginType equals its step, so a click on a panel that is still
     * animating out does nothing.
     */
    @OnClick({R.id.tv_complete_info_change, R.id.tv_complete_info_btn_name, R.id.tv_complete_info_btn_sex, R.id.tv_complete_info_btn_birthday, R.id.tv_complete_info_btn_height, R.id.tv_complete_info_btn_weight,
             R.id.tv_complete_info_btn_income, R.id.rl_complete_info_male, R.id.rl_complete_info_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete_info_change:
                // Fetches another server-suggested nickname into the field.
                initData();
                break;
            case R.id.tv_complete_info_btn_name:
                if (loginType==LOGIN_TYPE_NAME){
                    // Same trim, length check and checkNickName request as the keyboard's Next
                    // action in initListener.
                    final String nickName = etCompleteInfoName.getText().toString().trim();
                    if (nickName.length()< minNickLength){
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort("昵称长度不能小于"+ minNickLength + "位");
                        return;
                    }else {
                        HashMap<String,String> map=new HashMap<>();
                        String accountId = SPUtils.getInstance().getString("key_login_accountId");
                        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
                        if (!StringUtils.isEmpty(accountId)){
                            map.put("accountId",accountId);
                        }
                        if (!StringUtils.isEmpty(sessionId)){
                            map.put("sessionId",sessionId);
                        }
                        map.put("nickName",nickName);

                        RequestBody requestBody = ApiModel.getRequestBody(map);
                        ApiModel.getInstance().checkNickName(requestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<ResultResponse<Boolean>>() {
                                    @Override
                                    public void onNext(ResultResponse<Boolean> booleanResultResponse) {
                                        if (booleanResultResponse.code == 100 && booleanResultResponse.data != null) {
                                            if (booleanResultResponse.data) {
                                                RegisterInfoHolder.getInstance().setNickName(nickName);
                                                tvCompleteInfoName.setText(nickName);

                                                final RegisterInfoHolder registerInfo = RegisterInfoHolder.getInstance();
                                                if(registerInfo!=null){
                                                    String registerInfoJason = GsonUtils.getInstance().toJson(registerInfo);
                                                    SPUtils.getInstance().put("key_registerinfoholder", registerInfoJason);
                                                }

                                                loginType = LOGIN_TYPE_SEX;
                                                selectLoginType(loginType);
                                                //隐藏键盘
                                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(etCompleteInfoName.getWindowToken(),0);

                                                etCompleteInfoName.clearFocus();
                                            }else {
                                                ToastUtils.showShort(booleanResultResponse.msg);
                                            }
                                        } else {
                                            ExceptionUtils.serviceException(booleanResultResponse.code,booleanResultResponse.msg);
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
                    }
                }
                break;
            case R.id.tv_complete_info_btn_sex:
                if (loginType==LOGIN_TYPE_SEX){
                    // setCheck has already put the sex into the holder, so this only checks that a
                    // choice exists, saves the holder and advances.
                    if (rlCompleteInfoMale.isChecked()||rlCompleteInfoFemale.isChecked()){
                        final RegisterInfoHolder registerInfo = RegisterInfoHolder.getInstance();
                        if(registerInfo!=null){
                            String registerInfoJason = GsonUtils.getInstance().toJson(registerInfo);
                            SPUtils.getInstance().put("key_registerinfoholder", registerInfoJason);
                        }

                        loginType=LOGIN_TYPE_BIRTHDAY;
                        selectLoginType(LOGIN_TYPE_BIRTHDAY);
                    }else {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort("请选择性别");
                    }
                }
                break;
            case R.id.tv_complete_info_btn_birthday:
                if (loginType==LOGIN_TYPE_BIRTHDAY){
                    // Builds "yyyy-MM-dd" from the three wheels, for example "1997-01-15", and
                    // stores it before the constellation and age are derived from it.
                    String birthday = getSelectedBirthday();
                    RegisterInfoHolder.getInstance().setBirthday(birthday);
                    String nickName = RegisterInfoHolder.getInstance().getNickName();

                    tvCompleteInfoConstellation.setText(ZodiacUtil.date2Constellation(birthday));

                    String birthday1 = RegisterInfoHolder.getInstance().getBirthday();
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        int age = ZodiacUtil.getAgeFromBirthTime(simpleDateFormat1.parse(birthday1));
                        tvCompleteInfoName.setText(nickName+"  "+age);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Saves the holder with the new birthday, so a restart resumes at the height
                    // step.
                    final RegisterInfoHolder registerInfo = RegisterInfoHolder.getInstance();
                    if(registerInfo!=null){
                        String registerInfoJason = GsonUtils.getInstance().toJson(registerInfo);
                        SPUtils.getInstance().put("key_registerinfoholder", registerInfoJason);
                    }

                    loginType=LOGIN_TYPE_HEIGHT;
                    selectLoginType(LOGIN_TYPE_HEIGHT);
                }
                break;
            case R.id.tv_complete_info_btn_height:
                if (loginType==LOGIN_TYPE_HEIGHT){
                    // The height is the text of the label that the ruler listener last wrote,
                    // stored as a string.
                    String height = tvCompleteInfoHeightBottom.getText().toString();
                    RegisterInfoHolder.getInstance().setHeight(height);

                    final RegisterInfoHolder registerInfo = RegisterInfoHolder.getInstance();
                    if(registerInfo!=null){
                        String registerInfoJason = GsonUtils.getInstance().toJson(registerInfo);
                        SPUtils.getInstance().put("key_registerinfoholder", registerInfoJason);
                    }

                    loginType=LOGIN_TYPE_INCOMEORWEIGTH;
                    // The header height is set here and again by selectLoginType for the final
                    // step.
                    tvCompleteInfoHeight.setText(height+"cm");
                    selectLoginType(LOGIN_TYPE_INCOMEORWEIGTH);
                }
                break;
            case R.id.tv_complete_info_btn_income:
            case R.id.tv_complete_info_btn_weight:
                // Income and weight share this branch, which is chosen by the stored sex. Both end
                // by saving the holder and opening UpLoadHeadActivity.
                if (loginType==LOGIN_TYPE_INCOMEORWEIGTH){
                    String sex = RegisterInfoHolder.getInstance().getSex();
                    if (sex.equals("MALE")){
                        String incomeStr = this.income;
                        // IncomeStr and IncomeEnum are parallel arrays: the display string at
                        // index i maps to IncomeEnum[i]. For example, if income equals
                        // IncomeStr[3], IncomeEnum[3] is stored. The loop does not break, so with
                        // duplicate strings the last match wins. No match leaves null.
                        String[] IncomeEnum = getResources().getStringArray(R.array.IncomeEnum);
                        String[] IncomeStr = getResources().getStringArray(R.array.IncomeStr);
                        String income = null;
                        for (int i = 0; i < IncomeEnum.length; i++) {
                            if (TextUtils.equals(incomeStr, IncomeStr[i])) {
                                income = IncomeEnum[i];
                            }
                        }

                        // With no matching income, a toast is shown and the step stays open
                        // without saving.
                        if (TextUtils.isEmpty(income)){
                            ToastUtils.showShort("请选择年收入");
                            return;
                        }else {
                            RegisterInfoHolder.getInstance().setIncome(income);
                            tvCompleteInfoIncome.setText(incomeStr);
                            tvCompleteInfoIncome.setVisibility(View.VISIBLE);
                        }
                    }else if (sex.equals("FEMALE")){
                        // The weight comes from the ruler's label and is stored as a string. The
                        // header shows it with "kg".
                        String weightStr = tvCompleteInfoWeightBottom.getText().toString();
                        RegisterInfoHolder.getInstance().setWeight(weightStr);
                        tvCompleteInfoWeight.setText(weightStr+"kg");
                    }

                    // Saving the completed holder means a restart goes straight to the upload
                    // screen through initBtnState.
                    final RegisterInfoHolder registerInfo = RegisterInfoHolder.getInstance();
                    if(registerInfo!=null){
                        String registerInfoJason = GsonUtils.getInstance().toJson(registerInfo);
                        SPUtils.getInstance().put("key_registerinfoholder", registerInfoJason);
                    }

                    ActivityUtils.startActivity(UpLoadHeadActivity.class);
                    CompleteInfoActivity.this.finish();
                }
                break;
            case R.id.rl_complete_info_male:
                // Checking one sex unchecks the other before setCheck runs, so only one of
                // setCheck's two branches applies.
                rlCompleteInfoMale.setChecked(true);
                rlCompleteInfoFemale.setChecked(false);
                setCheck();
                checkButton();
                break;
            case R.id.rl_complete_info_female:
                rlCompleteInfoFemale.setChecked(true);
                rlCompleteInfoMale.setChecked(false);
                setCheck();
                checkButton();
                break;
        }
    }


    /**
     * Puts the checked sex into RegisterInfoHolder, the "key_login_account_sex" preference and the
     * application's visitor sex. It also swaps the selected and unselected head icons and enables
     * the sex button.
     */
    private void setCheck() {
        if (rlCompleteInfoMale.isChecked()) {
            RegisterInfoHolder.getInstance().setSex("MALE");
            // setSexEnum writes the key only when "MALE" equals an entry of R.array.SexEnum. The
            // next lines then write sexEnum[0] to the same key, so the stored value is always the
            // array entry.
            setSexEnum("MALE");
            Glide.with(this).load(R.mipmap.icon_male_selected_head).into(ivCompleteInfoMale);
            Glide.with(this).load(R.mipmap.icon_female_unselected_head).into(ivCompleteInfoFemale);

            SPUtils.getInstance("magnify_class").put("key_first_splash", false);
            String[] sexEnum = getResources().getStringArray(R.array.SexEnum);
            // The SexEnum array is used by position: entry 0 goes with the male choice and entry 1
            // with the female choice.
            MyApplication.getContext().setVisitorSex(sexEnum[0]);
            SPUtils.getInstance().put("key_login_account_sex", sexEnum[0]);
            tvCompleteInfoBtnSex.setEnabled(true);
        }
        // Mirror of the male branch, using SexEnum entry 1 and the opposite icons.
        if (rlCompleteInfoFemale.isChecked()) {
            RegisterInfoHolder.getInstance().setSex("FEMALE");
            setSexEnum("FEMALE");
            SPUtils.getInstance("magnify_class").put("key_first_splash", false);
            String[] sexEnum = getResources().getStringArray(R.array.SexEnum);
            MyApplication.getContext().setVisitorSex(sexEnum[1]);
            SPUtils.getInstance().put("key_login_account_sex", sexEnum[1]);
            Glide.with(this).load(R.mipmap.icon_male_unselected_head).into(ivCompleteInfoMale);
            Glide.with(this).load(R.mipmap.icon_female_selected_head).into(ivCompleteInfoFemale);

            tvCompleteInfoBtnSex.setEnabled(true);

        }
    }

    @Override
    public void showRegistSuccessInfo(String token) {

    }

    /**
     * Enables the nickname button only when the field text is not blank according to
     * StringUtil.isBlank.
     */
    private void checkButton() {
        if (StringUtil.isBlank(etCompleteInfoName.getText().toString())) {
            tvCompleteInfoBtnName.setEnabled(false);
        } else {
            tvCompleteInfoBtnName.setEnabled(true);
        }
    }

    /**
     * Writes the preference only when the given value equals one of the first two SexEnum entries.
     * Any other value writes nothing.
     */
    private void setSexEnum(String sex) {
        String[] sexEnum = this.getResources().getStringArray(R.array.SexEnum);
        if (TextUtils.equals(sexEnum[0], sex)) {
            SPUtils.getInstance().put("key_login_account_sex", sex);
        } else if (TextUtils.equals(sexEnum[1], sex)) {
            SPUtils.getInstance().put("key_login_account_sex", sex);
        }
    }

    private void initTimePicker() {
        // The wheel labels carry "年", "月" and "日" suffixes. getYear, getMonth and splitTime strip
        // those suffixes to get the numbers.
        List<String> yearList = WheelType.getWheelData(1);
        pickerLoginBirthdayLeft.setData(yearList);
        pickerLoginBirthdayLeft.setSelectedItemPosition(15, false);
        pickerLoginBirthdayCenter.setData(WheelType.getWheelData(2));
        pickerLoginBirthdayCenter.setSelectedItemPosition(0, false);
        // The day list is built from the year and month read back from the left and center wheels.
        List<String> dayList = WheelType.getWheelDayList(getYear(), getMonth());
        pickerLoginBirthdayRight.setData(dayList);
        pickerLoginBirthdayRight.setSelectedItemPosition(14, false);


        pickerLoginBirthdayLeft.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {
                Log.e("TAG", "offset== " + i);
            }

            @Override
            public void onWheelSelected(int i) {
                Log.e("TAG", "position== " + i);
                // Only when the year wheel settles on position 22 is the month wheel replaced by
                // getMonthList, which runs only up to the current month.
                if (i == 22) {
                    pickerLoginBirthdayCenter.setData(getMonthList());
                }

            }

            @Override
            public void onWheelScrollStateChanged(int i) {
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                if (vib != null) {
                    // The pattern starts at once and vibrates for 4 ms. A repeat index of -1 plays
                    // it only once.
                    long pattern[] = {0, 4};
                    vib.vibrate(pattern, -1);
                }
            }
        });

        pickerLoginBirthdayCenter.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                // When the selected month index equals the last index of getMonthList (the current
                // month's position in a list starting at January), the days come from getDayList,
                // which stops the day before today. Otherwise the full WheelType list for the read
                // year and month is used.
                if (i == (getMonthList().size() - 1)) {
                    pickerLoginBirthdayRight.setData(getDayList(getYear(), getMonth()));
                } else {
                    pickerLoginBirthdayRight.setData(WheelType.getWheelDayList(getYear(), getMonth()));
                }

            }

            @Override
            public void onWheelScrollStateChanged(int i) {
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                if (vib != null) {
                    long pattern[] = {0, 4};
                    vib.vibrate(pattern, -1);
                }
            }
        });

        pickerLoginBirthdayRight.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {

            }

            @Override
            public void onWheelScrollStateChanged(int i) {
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                if (vib != null) {
                    long pattern[] = {0, 4};
                    vib.vibrate(pattern, -1);
                }
            }
        });
    }


    /**
     * Fills the income grid and records the user's pick in the income field.
     */
    private void initIncomePicker(){
        String[] income = getResources().getStringArray(R.array.IncomeStr);
        List<String> wheelData = Arrays.asList(income);
        List<String> wheelDatas=new ArrayList<>();
        // Only the first six entries of R.array.IncomeStr are offered. The array must hold at
        // least six, or get throws IndexOutOfBoundsException.
        for (int i=0;i<6;i++){
            wheelDatas.add(wheelData.get(i));
        }

        adapter=new IncomeAdapter(null);
        adapter.setNewData(wheelDatas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvIncome.setLayoutManager(gridLayoutManager);
        rvIncome.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped display string is stored, the adapter highlights that position, and
                // the income button is enabled.
                CompleteInfoActivity.this.income=CompleteInfoActivity.this.adapter.getData().get(position);
                CompleteInfoActivity.this.adapter.setmSelectedPos(position,CompleteInfoActivity.this.adapter.getData());
                tvCompleteInfoBtnIncome.setEnabled(true);
            }
        });
    }



    /**
     * Reads the month number from the center wheel's label. For example, "03月" has "月" at index 2,
     * so "03" is passed to NumberUtils.parseInt. With no valid position, empty text, or "月"
     * missing or first, it returns 2000.
     */
    private int getMonth() {
        int curIndex = pickerLoginBirthdayCenter.getCurrentItemPosition();
        List data = pickerLoginBirthdayCenter.getData();
        String text;
        if (curIndex >= 0 && curIndex < data.size()) {
            text = (String) data.get(curIndex);
        } else {
            text = "";
        }
        if (!TextUtils.isEmpty(text)) {
            int index = text.indexOf("月");
            if (index > 0) {
                return NumberUtils.parseInt(text.substring(0, index));
            }
        }
        return 2000;
    }

    /**
     * Same parsing for the year wheel, cutting at "年". Its fallback is 1 when the label cannot be
     * read.
     */
    private int getYear() {
        int curIndex = pickerLoginBirthdayLeft.getCurrentItemPosition();
        List data = pickerLoginBirthdayLeft.getData();
        String text;
        if (curIndex >= 0 && curIndex < data.size()) {
            text = (String) data.get(curIndex);
        } else {
            text = "";
        }
        if (!TextUtils.isEmpty(text)) {
            int index = text.indexOf("年");
            if (index > 0) {
                return NumberUtils.parseInt(text.substring(0, index));
            }
        }
        return 1;
    }

    /**
     * Each wheel falls back to its own default label, so an unreadable wheel set gives
     * "1997-01-15".
     */
    private String getSelectedBirthday() {
        String yearDate = getSelectedDataString(pickerLoginBirthdayLeft, "1997年");
        String monthDate = getSelectedDataString(pickerLoginBirthdayCenter, "01月");
        String dayDate = getSelectedDataString(pickerLoginBirthdayRight, "15日");

        String year = splitTime(yearDate,"年");
        String month = splitTime(monthDate,"月");
        String day = splitTime(dayDate,"日");

        // getFullDate only joins the parts with "-". The zero padding comes from the wheel labels,
        // for example "01月", which keeps the result parseable as "yyyy-MM-dd".
        return getFullDate(year,month,day);
    }

    private String getFullDate(String year, String month, String day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        builder.append(month).append("-");
        builder.append(day);

        return builder.toString();
    }

    /**
     * Returns the part before the first separator, for example "1997年" with "年" gives "1997". Text
     * without the separator is returned unchanged. split takes a regex, and these single
     * characters match literally.
     */
    private String splitTime(String text,String str){
        if(text.contains(str)){
            String[] time = text.split(str);
            return time[0];
        }else {
            return text;
        }
    }

    /**
     * Returns the label at the wheel's current position, or defaultStr when the data is null or
     * empty, the position is out of range, or the item is not a String.
     */
    private String getSelectedDataString(WheelPicker wheelPicker, String defaultStr) {
        List data = wheelPicker.getData();
        int curIndex = wheelPicker.getCurrentItemPosition();
        if (data == null || data.isEmpty() || curIndex < 0 || curIndex >= data.size()) {
            return defaultStr;
        }
        return data.get(curIndex) instanceof String ? (String) data.get(curIndex) : defaultStr;
    }

    /**
     * On each finger-down, the keyboard is hidden if the touch lands outside the focused EditText.
     * The event is always passed to super, so the touched view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                // isShouldHideKeyBord returns false for a null view, so v is non-null whenever
                // this line is reached.
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // The bounds come from the view's position in the window plus its size. For example, an
        // EditText at (100, 400) sized 200×50 spans x 100–300; a touch at x 350 is outside, so the
        // result is true. The comparisons are strict, so edge pixels count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not close a keyboard that was opened with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void translateAnimation() {
        // Moves a panel from its own position to one full width of itself to the right, with no
        // vertical movement. The slide lasts 200 ms.
        translateAniHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAniHide.setRepeatMode(Animation.REVERSE);
        translateAniHide.setDuration(200);
    }


    private List<String> getMonthList(){
        List<String> monthList=new ArrayList<>();
        // Calendar.MONTH starts at zero, hence the +1. In May this builds "01月" through "05月".
        int month = Calendar.getInstance().get(Calendar.MONTH)+1;
        for (int i=1;i<=month;i++){
            StringBuilder builder=new StringBuilder();
            if (i<10){
                builder.append(0);
            }
            builder.append(i);
            builder.append("月");
            monthList.add(String.valueOf(builder));
        }
        return monthList;
    }



    /**
     * 获取当月截至今天前一天的日期列表
     */
    private List<String> getDayList(int year, int month) {
        CalenderUtil.getMonthDays(year, month);
        // The result depends only on today's day of the month. On day 10 it gives "01日" through
        // "09日", and on the first of the month it gives an empty list.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        List<String> dayList = new ArrayList<>();

        for (int i = 1; i <=currentDay-1; i++) {
            StringBuilder dayBuilder = new StringBuilder();
            if (i < 10) {
                dayBuilder.append(0);
            }
            dayBuilder.append(i).append("日");
            dayList.add(String.valueOf(dayBuilder));
        }
        return dayList;
    }

}
