/*
 * Shows a popup for buying a VIP membership, or a flash-chat variant when the flag is set, and
 * opens the payment window for the chosen product. The constructor binds the views of the chosen
 * layout, builds a three-column product grid and wires listeners, then asks the presenter for the
 * schemes of the given authority type. Scheme data handed to showVipSchemesInfo fills the banner,
 * the selected product, the balance deduction, the countdowns and a rolling notice flipper. The
 * selected adapter position, the isSelected flag and couponAmount together decide the
 * purchase-button text and the parameters sent to PayPopupWindow, and setChecked rewrites product
 * sale prices in place. showPopupWindow registers for pay results, while dismiss unregisters and
 * stops every timer; a countdown ending can query club membership and swap this popup for another.
 */
package com.briveren.weilian.ui.vip.popup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.AuthorityBean;
import com.briveren.weilian.model.NotifyMsgBean;
import com.briveren.weilian.model.SaveBean;
import com.briveren.weilian.model.SuccessPop1Bean;
import com.briveren.weilian.model.SuccessPop2Bean;
import com.briveren.weilian.model.SuccessPop3Bean;
import com.briveren.weilian.model.SuccessPop4Bean;
import com.briveren.weilian.model.VideoVoBean;
import com.briveren.weilian.model.VipPopDtoBean;
import com.briveren.weilian.model.VipProductBean;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.chats.activity.FlashChatActivity;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.vip.adapter.VipKindAdapter;
import com.briveren.weilian.ui.vip.contract.BuyVipContract;
import com.briveren.weilian.ui.vip.presenter.BuyVipPresenter;
import com.briveren.weilian.widget.RoundAngleImageView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.mvp.BaseActivity;
import com.briveren.weilian.widget.library.base.mvp.MyPopupWindow;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.DrawableUtils;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.popup.RetainVipPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

import okhttp3.RequestBody;

/**
 * 购买会员
 */

public class BuyVipPopupWindow extends MyPopupWindow<BuyVipPresenter> implements BuyVipContract.View, OnPayResultListener {
    private BuyVipContract.Presenter presenter;
    private Button btnPurchase;
    private CountdownView ctdViewCount,cdvCoupon;
    private TextView tvCountDesc,tvCouponDesc,tvCouponCountHint;
    private TextView tvCancle;
    private TextView tvAutoBuy;
    private VipKindAdapter vipAdapter;
    private RecyclerView rlvKind;
    private VipPopDtoBean bean;
    private ConstraintLayout ctlParent;
    private BGABanner banner;
    private ImageView ivOneKind,ivCouponImg;
    private View llCouponContainer,ctlCountContainer;
    private ViewFlipper flipper;
    private View mNotifyView;
    /**
     * Copied from the scheme data; when true, the banner's page binder calls startAutoPlay,
     * otherwise the banner stays on manual paging.
     */
    private boolean autoCarousel;
    /**
     * Starts true in the constructor and is then overwritten by the scheme's isShowRetain; the
     * cancel button and the back key both read it to decide whether RetainVipPopup appears on the
     * way out.
     */
    private boolean showRetain;
    private final boolean isFlashChatVip; // 是否闪聊会员
    private LinearLayout llBanlanceContainer;
    /**
     * Raw strings from the scheme data; an empty couponAmount hides the balance row and forces
     * isSelected to false. Both are parsed with Integer.parseInt wherever prices are adjusted, so
     * they are expected to be whole numbers.
     */
    private String couponAmount, couponId;
    private TextView tvBalance;
    private ImageView ivLogeBalance;

    private Activity mContext;
    public BuyVipPopupWindow(Activity mContext, String authorityType) {
        this(mContext, authorityType, false);
    }
    private String authorityType;
    /**
     * Starts true, so the balance deduction is applied by default the first time setChecked runs;
     * each tap on the balance row flips it, and the purchase click reads it to decide whether
     * coupon fields go into the pay request.
     */
    private boolean isSelected=true;//true是有余额

    /**
     * mContext is assigned before bindView because bindView ends with setBtnText, which reads
     * string and colour resources through mContext. bindView must also run before
     * stepRecyclerView, which installs the adapter on the RecyclerView that bindView looked up.
     */
    public BuyVipPopupWindow(Activity mContext, String authorityType, boolean isFlashChatVip) {
        super(mContext, true);
        this.presenter = new BuyVipPresenter(this);
        this.showRetain = true; // 默认是需要挽留的
        this.mContext = mContext;
        this.isFlashChatVip = isFlashChatVip;
        this.authorityType = authorityType;
        // In flash-chat mode the popup background is set to colour 0, a fully transparent value.
        if (isFlashChatVip) {
            setBackgroundColor(0);
        }
        bindView();
        stepRecyclerView();
        setViewListener();

        // The authorityType key is left out entirely when the type is null or empty, rather than
        // being sent as an empty value.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(authorityType)) {
            params.put("authorityType", authorityType);
        }
        // The request runs through the presenter; the scheme result is handled by the contract
        // callback showVipSchemesInfo further down.
        this.presenter.getVipSchemesData(params);
    }

    /**
     * Two layouts share this class: the flash-chat layout has only a product list and a buy
     * button, so every other view field stays null in that mode, and later code guards several of
     * them with null checks.
     */
    private void bindView() {
        if (isFlashChatVip) {
            // 闪聊会员弹窗
            rlvKind = findViewById(R.id.rlv_buy_flash_vip_content);
            btnPurchase = findViewById(R.id.btn_buy_flash_vip_buy);
        } else {
            ctlParent = findViewById(R.id.ctl_pop_buy_vip_root);
            ctlCountContainer=findViewById(R.id.ctl_buy_vip_count_container);
            tvCountDesc=findViewById(R.id.tv_buy_vip_count_desc);
            ctdViewCount = findViewById(R.id.ctdview_buy_vip_count);
            flipper = findViewById(R.id.flipper_buy_vip);
            llCouponContainer = findViewById(R.id.ll_buy_vip_coupon_container);
            llBanlanceContainer=findViewById(R.id.ll_buy_vip_balance_container);
            tvBalance = findViewById(R.id.tv_buy_vip_balance_desc);
            ivLogeBalance=findViewById(R.id.iv_buy_vip_balance_img);
            ivCouponImg = findViewById(R.id.iv_buy_vip_coupon_img);
            tvCouponDesc = findViewById(R.id.tv_buy_vip_coupon_desc);
            cdvCoupon = findViewById(R.id.cdv_buy_vip_coupon_count);
            tvCouponCountHint = findViewById(R.id.tv_buy_vip_coupon_hint);
            // Starts the countdown block hidden but still taking up layout space, while the coupon
            // container and coupon text are removed from layout until scheme data decides to show
            // them.
            ctlCountContainer.setVisibility(View.INVISIBLE);
            llCouponContainer.setVisibility(View.GONE);
            tvCouponDesc.setVisibility(View.GONE);
            rlvKind = findViewById(R.id.rv_buy_vip_kind);

            ivOneKind = findViewById(R.id.iv_buy_vip_one_kind);
            btnPurchase = findViewById(R.id.btn_buy_vip_purchase);
            tvCancle = findViewById(R.id.btn_buy_vip_cancle);
            banner = findViewById(R.id.banner_popup_buy_vip_head);
            tvAutoBuy = findViewById(R.id.tv_buy_vip_auto_hint);
            setFlipperInfo();
        }
        // Sets the first-line label before any product is known; the second line is added later
        // once a selected product supplies its button name.
        setBtnText(null);
    }

    /**
     * Each notice stays on screen for 2500 ms; auto-start lets the flipper begin cycling as soon
     * as it is attached and has children.
     */
    private void setFlipperInfo() {
        flipper.setFlipInterval(2500);
        flipper.setAutoStart(true);
        flipper.setInAnimation(getAnimation(true));
        flipper.setOutAnimation(getAnimation(false));
    }

    /**
     * Incoming views slide in from one full width to the left (fromX -1 relative to self) over
     * 1000 ms; outgoing views slide one full width to the right over 500 ms, so the new row is
     * still arriving when the old one has left.
     */
    private Animation getAnimation(boolean in) {
        TranslateAnimation animation;
        if (in) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        }
        animation.setDuration(in ? 1000 : 500);
        return animation;
    }

    /**
     * Whether the user already holds VIP; it only changes the wording of the purchase button's
     * first line.
     */
    private boolean mVipStatus;
    public boolean isVipStatus() {
        return mVipStatus;
    }
    /**
     * The adapter must already exist, since the currently selected product supplies the button's
     * second line; with no product at that position, only the first line is shown.
     */
    public void setVipStatus(boolean vipStatus) {
        mVipStatus = vipStatus;
        VipProductBean item = vipAdapter.getItem(vipAdapter.getSelectPosition());
        if (item == null) {
            setBtnText(null);
        } else {
            setBtnText(item.getBtnName());
        }
    }

    /**
     * Builds a one- or two-line button label. The first line is the renew text for existing VIPs,
     * otherwise the add-right text in flash-chat mode or the open-now text in the normal popup; a
     * non-empty secondText is appended after a newline in a separate colour.
     */
    private void setBtnText(String secondText) {
        String firText = mContext.getString(R.string.renew_vip_right);
        String secText = mContext.getString(R.string.add_vip_right);
        String conditionText = mContext.getString(R.string.open_immediately);
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        if (mVipStatus) {
            builder.appendText(firText);
        } else {
            if (isFlashChatVip) {
                builder.appendText(secText);
            } else {
                builder.appendText(conditionText);
            }
        }
        // A null or empty second text leaves a single-line label, which is how callers reset the
        // button when the balance deduction is switched off.
        if (!TextUtils.isEmpty(secondText)) {
            builder.appendText("\n");
            builder.appendText(secondText, ContextCompat.getColor(mContext, R.color.color_ffffff08));
        }
        btnPurchase.setText(builder.build());
    }

    /**
     * Creates the product adapter with no data yet; products arrive later through setNewData in
     * setVipProductType.
     */
    private void stepRecyclerView() {
        vipAdapter = new VipKindAdapter(null, isFlashChatVip);
        // Products are laid out three per row.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rlvKind.setLayoutManager(manager);
        rlvKind.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else {
                    if (pos == manager.getItemCount() - 1) {
                        outRect.left = 0;
                        outRect.right = 0;
                    } else {
                        outRect.left = 0;
                        outRect.right = 0;
                    }
                }
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        rlvKind.setAdapter(vipAdapter);
        // Position 1 is preselected in both modes before any data exists; setVipProductType can
        // later move the selection to a product flagged as checked, or to position 0 in
        // single-product mode.
        if (isFlashChatVip) {
            vipAdapter.selectPosition(1);
        } else {
            vipAdapter.selectPosition(1);
        }
        // Selecting a product updates the button. With no balance, the button shows the product's
        // own button name and isSelected is set to false. With a balance that is switched on, the
        // button shows the price per week or per month after the deduction. With a balance
        // switched off, the button falls back to its single-line label.
        vipAdapter.setOnItemClickListener((adapter, view, position) -> {
            vipAdapter.selectPosition(position);
            VipProductBean item = vipAdapter.getItem(position);
            if (item != null) {
                if(TextUtils.isEmpty(couponAmount)) {
                    setBtnText(item.getBtnName());
                    isSelected=false;
                }
                else{
                    //余额不为空
                    if (isSelected){
                        //已选择
                        Glide.with(mContext)
                                .load(R.mipmap.icon_vip_selected)
                                .into(ivLogeBalance);

                        // The sale price read here was already reduced by the balance inside
                        // setChecked, so the per-period figure reflects the deducted amount.
                        int idx = vipAdapter.getSelectPosition();
                        int str = Integer.parseInt(bean.getVipProducts().get(idx).getSalePrice());
                        int vipDay=bean.getVipProducts().get(idx).getValidDays();
                        int func = 0;
                        // func is the number of billing units in the plan: 14 days gives 2 weeks,
                        // 90 days gives 3 months, and 365 (not a multiple of 30) is special-cased
                        // as 12 months. Durations matching none of these rules leave func at 0.
                        if (vipDay < 30 && vipDay % 7 == 0) {
                            func = vipDay / 7;
                        } else {
                            if (vipDay % 30 == 0) {
                                func = vipDay / 30;
                            } else {
                                if (vipDay == 365) {
                                    func = 12;
                                }
                            }
                        }
                        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
                        int price = 0;
                        // Plans under 30 days are quoted per week, all others per month.
                        if (vipDay < 30) {
                            if (str % func == 0) {
                                price = str / func;
                                builder.appendText("抵扣后，仅需").appendText("" + price).appendText("元/周");
                                btnPurchase.setText(builder.build());
                            } else {
                                // Uneven splits are divided with BigDecimal at one decimal place,
                                // rounding mode 4 being ROUND_HALF_UP: 68 over 3 months gives
                                // 22.666…, shown as 22.7 per month, while 60 over 3 months takes
                                // the integer branch and shows 20.
                                double strPrice = new BigDecimal(Double.toString(str)).divide(new BigDecimal(Double.toString(func)), 1, 4).doubleValue();
                                builder.appendText("抵扣后，仅需").appendText("" + strPrice).appendText("元/周");
                                btnPurchase.setText(builder.build());
                            }
                        } else {
                            if (str % func == 0) {
                                price = str / func;
                                builder.appendText("抵扣后，仅需").appendText("" + price).appendText("元/月");
                                btnPurchase.setText(builder.build());
                            } else {
                                double dou = new BigDecimal(Double.toString(str)).divide(new BigDecimal(Double.toString(func)), 1, 4).doubleValue();
                                builder.appendText("抵扣后，仅需").appendText("" + dou).appendText("元/月");
                                btnPurchase.setText(builder.build());
                            }
                        }
                    }else {
                        Glide.with(mContext)
                                .load(R.mipmap.icon_vip_unselected)
                                .into(ivLogeBalance);
                        setBtnText(null);
                    }

                }

            }
        });
    }

    /**
     * Click handlers read whatever state is current at the moment of the click, so they work the
     * same before and after the scheme data arrives.
     */
    private void setViewListener() {
        if (btnPurchase != null) {
            // Only a selected product produces a pay request; with no item at the selected
            // position, the click does nothing.
            btnPurchase.setOnClickListener(view -> {
                VipProductBean item = vipAdapter.getItem(vipAdapter.getSelectPosition());
                if (item!=null){
                    if (isSelected){
                        String saleprice=item.getSalePrice();
                        // 校验价格与余额格式
                        Integer.parseInt(saleprice);
                        Integer.parseInt(couponAmount);
                        String productId=item.getId();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("productId",productId);
                        // payAmount is the product's current sale price, which setChecked has
                        // already reduced by couponAmount while the balance is switched on.
                        hashMap.put("payAmount",saleprice);
                        hashMap.put("productType", "VIP");
                        hashMap.put("payProductType", "VIP");
                        // Only this branch sends couponId and couponAmount, so the payment side
                        // can tell that a balance deduction was used.
                        hashMap.put("couponId", couponId);
                        hashMap.put("couponAmount",couponAmount );
                        new PayPopupWindow(mContext,hashMap,true);

                    }else {
                        //没有选择优惠券
                        String productId=item.getId();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("productId",productId);
                        hashMap.put("payAmount",item.getSalePrice());
                        hashMap.put("productType", "VIP");
                        hashMap.put("payProductType", "VIP");
                        new PayPopupWindow(mContext,hashMap,true);
                    }

                }
            });
        }
        // The retain popup is created before this popup dismisses itself, so both actions happen
        // on a single tap when showRetain is set.
        tvCancle.setOnClickListener(view -> {
            if (showRetain) {
                // 显示挽留布告
                new RetainVipPopup(mContext, authorityType).showPopupWindow();
            }
            BuyVipPopupWindow.this.dismiss();
        });
        if (ctdViewCount != null) {
            // When the offer countdown finishes, the countdown is hidden and the description
            // switches to the offer-over text, but only while the popup is still visible. The
            // club-membership check below runs whether or not the popup is showing.
            ctdViewCount.setOnCountdownEndListener(cd -> {
                if (isShowing()) {
                    ctdViewCount.setVisibility(View.GONE);
                    if (tvCountDesc != null) {
                        tvCountDesc.setText(R.string.prefer_over);
                    }
                }
                // Account and session ids come from shared preferences and are added only when
                // non-empty, so a logged-out state sends an empty map.
                HashMap<String, String> paramsMap = new HashMap<>();
                String accountId = SPUtils.getInstance().getString("key_login_accountId");
                String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(accountId)) {
                    paramsMap.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    paramsMap.put("sessionId", sessionId);
                }

                RequestBody body = ApiModel.getRequestBody(paramsMap);

                // The request runs on the IO scheduler and delivers on the main thread, because
                // dealClubRes dismisses popups and opens new ones; errors are only printed.
                ApiModel.getInstance().checkIsClubMember(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<ResultResponse<String>>() {
                            @Override
                            public void onNext(ResultResponse<String> stringResultResponse) {
                                dealClubRes(stringResultResponse.code, stringResultResponse.msg, stringResultResponse.data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            });
        }
        if (cdvCoupon != null) {
            cdvCoupon.setOnCountdownEndListener(cd -> {
                if (isShowing()) {
                    cdvCoupon.setVisibility(View.GONE);
                    if (mProType == 2) {
                        tvCouponCountHint.setText(R.string.club_countdown_over_desc);
                    } else {
                        tvCouponCountHint.setText(R.string.vip_coupon_expired_desc);
                    }
                }
            });
        }
    }

    /**
     * Reacts to the club-membership check by locating the top-most resumed custom activity and,
     * depending on the response code, either leaving things as they are, showing the club popup,
     * or replacing this popup with a new VIP popup for another authority type.
     */
    final void dealClubRes(int code, String msg, String data) {
        int size = MyApplication.activities.size();
        if (size <= 0) return;
        BaseCustomActivity customActivity = null;
        Activity temp;
        // Scans the activity list from its end so the most recently added resumed
        // BaseCustomActivity wins; if none is resumed, nothing further happens.
        for (int i = size - 1; i >= 0; i--) {
            temp = MyApplication.activities.get(i);
            if (temp instanceof BaseCustomActivity) {
                BaseCustomActivity resumedActivity = (BaseCustomActivity) temp;
                if (resumedActivity.isActResumed()) {
                    customActivity = resumedActivity;
                    break;
                }
            }
        }

        // No follow-up popup is shown over the splash or login screens.
        if (customActivity == null || customActivity instanceof SplashActivity || customActivity instanceof LoginActivity) {
            return;
        }

        boolean enterClub;
        String sType = "";
        // Code 100 with non-empty data: the data is parsed as a boolean, and only a false value
        // (not allowed into the group) dismisses this popup and opens the club popup. Empty data
        // or a true value changes nothing.
        if (code == 100) {
            if (!TextUtils.isEmpty(data)) {
                enterClub = NumberUtils.parseBoolean(data, false);
                if (!enterClub) {// 不让进群
                    dismiss();
                    new ClubPopupWindowNew(customActivity).showPopupWindow();
                }
            }
        } else if (code == 213 || code == 216) {
            dismiss();
            String[] strArr = customActivity.getResources().getStringArray(R.array.CoinUseType);
            sType = strArr[3];
            BuyVipPopupWindow winow = new BuyVipPopupWindow(customActivity, sType);
            winow.showPopupWindow();
        } else if (code == 214 || code == 215) {
            dismiss();
            String[] strArr = customActivity.getResources().getStringArray(R.array.CoinUseType);
            if (code == 214) {
                sType = strArr[1];
            } else {
                sType = strArr[2];
            }
            BuyVipPopupWindow winow = new BuyVipPopupWindow(customActivity, sType);
            winow.showPopupWindow();
        }
    }

    /**
     * When the given activity is itself the flash-chat screen, only it is finished, and only if it
     * is not already destroyed; otherwise every flash-chat activity in the application's list is
     * finished.
     */
    private void closeFlashChatAct(Activity activity) {
        if (activity instanceof FlashChatActivity) {
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        } else {
            for (Activity act : MyApplication.activities) {
                if (act instanceof FlashChatActivity) {
                    act.finish();
                }
            }
        }
    }

    /**
     * A destroyed or null host gets no dialog, since building an AlertDialog on it would fail.
     */
    private void showSystemDialogHint(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("是否挂断");
        builder.setCancelable(false);
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // choose: the positive button keeps the chat, and the negative button closes the
        // flash-chat screen through closeFlashChatAct.
        builder.setPositiveButton("不挂断", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("挂断", (dialog, which) -> {
            dialog.dismiss();
            closeFlashChatAct(activity);
        });
        builder.show();
    }

    /**
     * Video details passed through to ChatRetainPopup when back is pressed in flash-chat mode.
     */
    private VideoVoBean mVideoVoBean;
    public void setVideoVoBean(VideoVoBean voBean) {
        mVideoVoBean = voBean;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDismissAnimation();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getShowAnimation();
    }

    /**
     * In flash-chat mode on a flash-chat screen, back is always consumed: a hang-up confirmation
     * appears if the other side has already hung up, otherwise a chat retain popup appears, and
     * this popup stays open. In the normal popup, a set showRetain shows the retain popup,
     * dismisses this one and consumes the key; otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (isFlashChatVip && mContext instanceof FlashChatActivity) {
            FlashChatActivity chatActivity = (FlashChatActivity) mContext;
            boolean otherHadHangup = chatActivity.isOtherHadHangup();
            if (otherHadHangup) {
                // 添加系统提示
                showSystemDialogHint(mContext);
            } else {
                // 挽留布告
                final ChatRetainPopup popup = new ChatRetainPopup(mContext, mVipStatus);
                popup.setVideoInfo(mVideoVoBean);
                popup.showPopupWindow();
            }
            return true;
        }
        if (showRetain) {
            // 显示挽留布告
            new RetainVipPopup(mContext, null).showPopupWindow();
            dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * The layout is chosen by the flash-chat flag, which must match the view ids that bindView
     * looks up.
     */
    @Override
    public View onCreateContentView() {
        if (isFlashChatVip) {
            return createPopupById(R.layout.pop_buy_flash_vip_layout);
        }
        return createPopupById(R.layout.popup_buy_vip_layout);
    }

    /**
     * Releases everything that keeps running after the popup is hidden: both countdowns, the
     * notice flipper and its rows, and banner autoplay. It also undoes the pay-result registration
     * made in showPopupWindow.
     */
    @Override
    public void dismiss(boolean allow) {
        super.dismiss(allow);
        if (ctdViewCount != null) {
            ctdViewCount.stop();
        }
        if (cdvCoupon != null) {
            cdvCoupon.stop();
        }

        if (flipper != null) {
            flipper.stopFlipping();
            flipper.removeAllViews();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    /**
     * The bean is stored even when it is null or has no products; in that case the popup simply
     * dismisses itself, because there is nothing to buy.
     */
    @Override
    public void showVipSchemesInfo(VipPopDtoBean bean) {
        this.bean = bean;
        boolean isEmpty = bean == null || bean.getVipProducts() == null || bean.getVipProducts().isEmpty();
        if (isEmpty) {
            dismiss();
        } else {
            setVipSchemeInfo(bean);
        }
    }

    private int mProType;

    /**
     * setVipProductType runs first, because it loads the products and sets the selection that the
     * button text below depends on.
     */
    private void setVipSchemeInfo(VipPopDtoBean bean) {
        ctlCountContainer.setVisibility(View.INVISIBLE);
        setVipProductType(bean);
        autoCarousel = bean.isAutoCarousel();
        showRetain = bean.isShowRetain();
        successPop1Bean = bean.getSuccessPop1();
        successPop2Bean = bean.getSuccessPop2();
        successPop3Bean = bean.getSuccessPop3();
        successPop4Bean = bean.getSuccessPop4();
        // A parsed close flag, or debug mode, lets the user leave the normal popup by tapping
        // outside or pressing back; the flash-chat popup never allows either.
        boolean open = NumberUtils.parseBoolean(bean.getClose(), false);
        if (isFlashChatVip) {
            setOutSideDismiss(false);
            setBackPressEnable(false);
        } else {
            setOutSideDismiss(MyApplication.isDebugPattern() || open);
            setBackPressEnable(MyApplication.isDebugPattern() || open);
        }

        List<AuthorityBean> authorities = bean.getAuthorities();
        if (authorities != null) {
            banner.setData(R.layout.item_vip_top_banner_layout, authorities, null);
            // Binds each banner page: the background comes from the authority's banner URL, and
            // the user's own avatar is loaded into one avatar view chosen by the authority type.
            // Types other than the seven listed leave every avatar view empty.
            banner.setAdapter((BGABanner.Adapter) (bgaBanner, view, o, position) -> {
                if (o instanceof AuthorityBean) {
                    AuthorityBean bannerData = (AuthorityBean) o;
                    ImageView iv_bg = view.findViewById(R.id.iv_vip_top_banner_img);
                    CircleImageView iv_picker = view.findViewById(R.id.iv_vip_top_banner_logo);
                    CircleImageView iv_header = view.findViewById(R.id.iv_vip_top_banner_logo_header);
                    CircleImageView iv_visit = view.findViewById(R.id.iv_vip_top_banner_logo_visitied);
                    CircleImageView iv_exp = view.findViewById(R.id.iv_vip_top_banner_exp_logo);
                    CircleImageView iv_left = view.findViewById(R.id.iv_vip_top_banner_left_logo);
                    CircleImageView iv_right = view.findViewById(R.id.iv_vip_top_banner_right_logo);
                    RoundAngleImageView iv_rec = view.findViewById(R.id.iv_vip_top_banner_rec_logo);
                    TextView tv_topic = view.findViewById(R.id.tv_vip_top_banner_title);
                    TextView tv_desc = view.findViewById(R.id.tv_vip_top_banner_desc);

                    tv_topic.setText(TextUtils.isEmpty(bannerData.getName()) ? "" : bannerData.getName());
                    String type = bannerData.getAuthorityType();
                    String desc = TextUtils.isEmpty(bannerData.getExplainText()) ? "" : bannerData.getExplainText();
                    GlideApp.with(mContext).load(bannerData.getBanner()).centerCrop().into(iv_bg);
                    switch (type) {
                        case "CHAT":
                            GlideApp.with(mContext).load(MyApplication.getUserHead()).centerCrop().into(iv_left);
                            break;
                        case "EXPOSURE":
                            GlideApp.with(mContext).load(MyApplication.getUserHead()).centerCrop().into(iv_exp);
                            break;
                        case "VMESSAGE":
                            GlideApp.with(mContext).load(MyApplication.getUserHead()).centerCrop().into(iv_right);
                            break;
                        case "HEADER":
                            GlideApp.with(mContext).load(MyApplication.getUserHead()).centerCrop().into(iv_header);
                            break;
                        case "RECOMMEND":
                            GlideApp.with(mContext).load(MyApplication.getUserHead()).centerCrop().into(iv_rec);
                            break;
                        case "LIKED":
                            GlideApp.with(mContext).load(MyApplication.getUserHead()).centerCrop().into(iv_visit);
                            break;
                        case "VIP_LABEL":
                            GlideApp.with(mContext).load(MyApplication.getUserHead()).centerCrop().into(iv_picker);
                            break;
                    }
                    tv_desc.setText(desc);
                    // Autoplay is started from inside the page binder, so it only begins once a
                    // page has been bound and only when the scheme enables it.
                    if (autoCarousel) {
                        banner.startAutoPlay();
                    }
                }
            });
        }
        // Only a non-empty button name replaces the label, so a product without one keeps the
        // single-line text set in bindView.
        VipProductBean item = vipAdapter.getItem(vipAdapter.getSelectPosition());
        if (item != null) {
            if (!TextUtils.isEmpty(item.getBtnName())) {
                setBtnText(item.getBtnName());// 购买按钮文本
            }
        }
        setFlipperData(bean);
    }

    private SuccessPop1Bean successPop1Bean;
    private SuccessPop2Bean successPop2Bean;
    private SuccessPop3Bean successPop3Bean;
    private SuccessPop4Bean successPop4Bean;
    /**
     * Shows only the first non-null success popup and hands it the beans that follow it. With pop1
     * null and pop2 set, SuccessPop2 receives pop2, pop3 and pop4, while pop1 is skipped; with all
     * four null, nothing is shown.
     */
    public void showSuccessPopInfo() {
        if (successPop1Bean != null) {
            new SuccessPop1(mContext, successPop1Bean,successPop2Bean,successPop3Bean,successPop4Bean).showPopupWindow();
        } else if (successPop2Bean != null) {
            new SuccessPop2(mContext, successPop2Bean,successPop3Bean,successPop4Bean).showPopupWindow();
        }else if (successPop3Bean != null) {
            new SuccessPop3(mContext, successPop3Bean,successPop4Bean).showPopupWindow();
        }else if (successPop4Bean !=null){
            new SuccessPop4(mContext, successPop4Bean).showPopupWindow();
        }
    }

    /**
     * Type 2 in the normal popup switches to single-product mode: the grid is hidden, position 0
     * is selected, the product image is shown, and a countdown to the original price runs. Every
     * other case shows the grid and selects the first product whose checked flag parses as true.
     */
    private void setVipProductType(VipPopDtoBean bean) {
        mProType = bean.getType();
        List<VipProductBean> vipProducts = bean.getVipProducts();
        if (vipProducts != null && !vipProducts.isEmpty()) {
            boolean hadSet = false;
            if (mProType == 2 && !isFlashChatVip) {
                hadSet = true;
                rlvKind.setVisibility(View.GONE);
                vipAdapter.selectPosition(0);

                ivOneKind.setVisibility(View.VISIBLE);
                String url = vipProducts.get(0).getNormalUrl();
                // The image is sized inside post so it runs after layout, when the view has a real
                // width to scale the URL's dimensions against.
                ivOneKind.post(() -> {
                    int[] size = DrawableUtils.getOverrideSizeByImgUrl(url, ivOneKind.getWidth(), true);
                    GlideApp.with(getContext()).load(url).override(size[0], size[1]).into(ivOneKind);
                });

                if (llCouponContainer != null) {
                    llCouponContainer.setVisibility(View.VISIBLE);
                    ivCouponImg.setVisibility(View.GONE);
                    tvCouponDesc.setVisibility(View.GONE);
                    tvCouponCountHint.setVisibility(View.VISIBLE);
                    int col = ContextCompat.getColor(mContext, R.color.color_ff6d7278);
                    tvCouponCountHint.setTextColor(col);
                    setNormalCountDownType();
                    // The server sends remaining seconds; an unparsable value becomes -1 and takes
                    // the expired branch. For example, "90" starts a 90000 ms countdown, shown as
                    // 1分30秒 by the minute/second style set just above.
                    long msRemain = (long) NumberUtils.parseLong(bean.getPreferentialLeftSeconds(), -1);
                    if (msRemain > 0) {
                        cdvCoupon.setVisibility(View.VISIBLE);
                        cdvCoupon.start(msRemain * 1000);
                        tvCouponCountHint.setText(R.string.club_recover_original_price);
                    } else {
                        cdvCoupon.setVisibility(View.GONE);
                        tvCouponCountHint.setText(R.string.recover_original_price_coming);
                    }
                }
            }
            // If no product is flagged as checked, the selection keeps its earlier value, position
            // 1 from stepRecyclerView.
            if (!hadSet) {
                rlvKind.setVisibility(View.VISIBLE);
                ivOneKind.setVisibility(View.GONE);
                for (int i = 0; i < vipProducts.size(); i++) {
                    if (NumberUtils.parseBoolean(vipProducts.get(i).getChecked(), false)) {
                        vipAdapter.selectPosition(i);
                        break;
                    }
                }
            }
            // The selection is set before the data is handed to the adapter, so the first bind
            // already highlights the right product.
            vipAdapter.setNewData(vipProducts);
        }

        // 换成余额首先要判断这个是否显示
        couponAmount = bean.getCouponAmount();
        couponId = bean.getCouponId();

        int color = ContextCompat.getColor(mContext, R.color.color_fe5435);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        // Without a balance amount the row is hidden and the deduction is forced off, so the
        // purchase click sends no coupon fields.
        if(TextUtils.isEmpty(couponAmount)){
            llBanlanceContainer.setVisibility(View.GONE);
            isSelected=false;
        }else{
            llBanlanceContainer.setVisibility(View.VISIBLE);
            tvBalance.setText(MyApplication.getReplacedSpannableText(bean.getCouponText(),span));
            setChecked(bean);
        }


        // The listener toggles isSelected and calls setChecked again, which either subtracts or
        // restores the balance on every product price.
        llBanlanceContainer.setOnClickListener(view -> {
            isSelected=!isSelected;
            setChecked(bean);
        });

    }

    /**
     * Applies or removes the balance deduction by rewriting each product's sale price in place and
     * refreshing the grid. Checked subtracts couponAmount and shows the per-period price of the
     * selected product on the button; unchecked adds couponAmount back and resets the button. With
     * a price of 68 and a balance of 10, toggling on gives 58 and toggling off gives 68 again.
     */
    public void setChecked(VipPopDtoBean bean){
        if (isSelected){
            //有余额
            Glide.with(mContext)
                    .load(R.mipmap.icon_vip_selected)
                    .into(ivLogeBalance);
            int idx = vipAdapter.getSelectPosition();

            int vipprice=0;
            for (int i=0;i<bean.getVipProducts().size();i++){
                vipprice = (Integer.parseInt(bean.getVipProducts().get(i).getSalePrice()));
                VipProductBean item=bean.getVipProducts().get(i);
                item.setSalePrice(vipprice-Integer.parseInt(couponAmount)+"");
            }
            vipAdapter.notifyDataSetChanged();//更新价格
            // The per-period price is computed from the already reduced price, for example 58 over
            // a 90-day plan gives 19.3 per month.
            int str = Integer.parseInt(bean.getVipProducts().get(idx).getSalePrice());//优惠后价格

            int vipDay=bean.getVipProducts().get(idx).getValidDays();
            int func = 0;
            if (vipDay < 30 && vipDay % 7 == 0) {
                func = vipDay / 7;
            } else {
                if (vipDay % 30 == 0) {
                    func = vipDay / 30;
                } else {
                    if (vipDay == 365) {
                        func = 12;
                    }
                }
            }
            CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
            int price = 0;
            if (vipDay < 30) {
                if (str % func == 0) {
                    price = str / func;
                    builder.appendText("抵扣后，仅需").appendText("" + price).appendText("元/周");
                    btnPurchase.setText(builder.build());
                } else {
                    double strPrice = new BigDecimal(Double.toString(str)).divide(new BigDecimal(Double.toString(func)), 1, 4).doubleValue();
                    builder.appendText("抵扣后，仅需").appendText("" + strPrice).appendText("元/周");
                    btnPurchase.setText(builder.build());
                }
            } else {
                if (str % func == 0) {
                    price = str / func;
                    builder.appendText("抵扣后，仅需").appendText("" + price).appendText("元/月");
                    btnPurchase.setText(builder.build());
                } else {
                    double dou = new BigDecimal(Double.toString(str)).divide(new BigDecimal(Double.toString(func)), 1, 4).doubleValue();
                    builder.appendText("抵扣后，仅需").appendText("" + dou).appendText("元/月");
                    btnPurchase.setText(builder.build());
                }
            }

        }else{
            //没有选择
            Glide.with(mContext)
                    .load(R.mipmap.icon_vip_unselected)
                    .into(ivLogeBalance);
            setBtnText(null);
            // Prices are only restored when a balance amount exists; with a null amount,
            // unchecking only resets the icon and the button.
            if (couponAmount!=null){
                int vipprice=0;
                for (int i=0;i<bean.getVipProducts().size();i++){
                    vipprice = (Integer.parseInt(bean.getVipProducts().get(i).getSalePrice()));
                    VipProductBean items=bean.getVipProducts().get(i);
                    items.setSalePrice(vipprice+Integer.parseInt(couponAmount)+"");
                }
                vipAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Used in single-product mode: shows minutes and seconds in one colour at 14sp, with 分 and 秒
     * as suffixes, and hides days, hours and milliseconds.
     */
    private void setNormalCountDownType() {
        int color = ContextCompat.getColor(mContext, R.color.color_ef4c4a);
        int txtSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp_14);
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        builder.setShowDay(false)
                .setShowHour(false)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(false)
                .setSuffixTextColor(color)
                .setSuffixTextSize(txtSize)
                .setTimeTextColor(color)
                .setTimeTextSize(txtSize)
                .setSuffixMinute("分")
                .setSuffixSecond("秒");
        cdvCoupon.dynamicShow(builder.build());
    }

    /**
     * Coupon-style countdown that shows hours, minutes and seconds separated by ":", with the
     * digits at 14sp and the separators at 12sp.
     */
    private void setCouponCountDownType() {
        int color = ContextCompat.getColor(mContext, R.color.color_fe5435);
        int txtSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp_14);
        int suffixTxtSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp_12);
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        builder.setShowDay(false)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(false)
                .setSuffixTextColor(color)
                .setSuffixTextSize(suffixTxtSize)
                .setTimeTextColor(color)
                .setTimeTextSize(txtSize)
                .setSuffix(":");
        cdvCoupon.dynamicShow(builder.build());
    }

    //Vip优惠券 isCoupon为true时不显示
    private void setCouponCountDownInfo(VipPopDtoBean bean, boolean isCoupon) {
        // A true isCoupon skips everything, leaving the coupon views as they were.
        if (!isCoupon) {
            long msRemain = (long) NumberUtils.parseLong(bean.getPreferentialLeftSeconds(), -1);
            String desc = bean.getPreferentialText();
            String imgUrl = bean.getPreferentialIcon();
            boolean isUrlEmpty = TextUtils.isEmpty(imgUrl);
            if (TextUtils.isEmpty(desc)) {
                if (llCouponContainer != null) {
                    llCouponContainer.setVisibility(View.GONE);
                }
            } else {
                if (llCouponContainer != null) {
                    llCouponContainer.setVisibility(View.VISIBLE);
                    int col = ContextCompat.getColor(mContext, R.color.color_fe5435);
                    if (isUrlEmpty) {
                        ivCouponImg.setVisibility(View.GONE);
                    } else {
                        ivCouponImg.setVisibility(View.VISIBLE);
                        int[] size = DrawableUtils.getOverrideSizeByImgUrl(imgUrl, ivCouponImg.getWidth(), true);
                        GlideApp.with(getContext()).load(imgUrl).override(size[0], size[1]).into(ivCouponImg);
                    }
                    tvCouponDesc.setVisibility(View.VISIBLE);
                    tvCouponCountHint.setVisibility(View.GONE);
                    cdvCoupon.setVisibility(View.GONE);
                    tvCouponCountHint.setTextColor(col);
                    setCouponCountDownType();
                    CharSequence charSequence = MyApplication.getReplacedSpannableText(desc, new ForegroundColorSpan(col), new ForegroundColorSpan(col));
                    // The description may hold an "@@" marker where the live countdown is
                    // inserted; the text before and after the marker becomes the two fixed parts,
                    // and the marker itself is dropped.
                    int start = charSequence.toString().indexOf("@@");
                    if (start >= 0) {
                        SpannableString topSpan = new SpannableString(charSequence.subSequence(0, start));
                        SpannableString bottomSpan = new SpannableString(charSequence.subSequence(start + 2, charSequence.length()));
                        // The countdown view is hidden, and its once-per-second tick rebuilds the
                        // description text instead, so the remaining time appears inline in the
                        // sentence.
                        if (msRemain > 0) {
                            cdvCoupon.start(msRemain * 1000);
                            cdvCoupon.setOnCountdownIntervalListener(1000, (cv, remainTime) -> {

                                // Hours are discarded by the modulo, and minutes and seconds are
                                // zero-padded to two digits: 125000 ms gives min 2 and second 5,
                                // rendered as 02分05秒.
                                int min = (int) (remainTime % (1000 * 60 * 60) / (1000 * 60));
                                int second = (int) (remainTime % (1000 * 60) / 1000);
                                StringBuilder sb = new StringBuilder();
                                if (min >= 10) {
                                    sb.append(min);
                                    sb.append("分");
                                } else {
                                    sb.append(0);
                                    sb.append(min);
                                    sb.append("分");
                                }
                                if (second >= 10) {
                                    sb.append(second);
                                    sb.append("秒");
                                } else {
                                    sb.append(0);
                                    sb.append(second);
                                    sb.append("秒");
                                }

                                SpannableString span1 = new SpannableString(sb);
                                span1.setSpan(new ForegroundColorSpan(col), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                SpannableStringBuilder builder = new SpannableStringBuilder(topSpan);
                                builder.append(span1).append(bottomSpan);
                                tvCouponDesc.setText(builder);
                            });
                        } else {
                            // With no time left, the two text parts are joined and the marker
                            // simply disappears from the text.
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(topSpan);
                            builder.append(bottomSpan);
                            tvCouponDesc.setText(builder);
                        }
                    } else {
                        tvCouponDesc.setText(charSequence);
                    }
                }
            }
        }
    }

    /**
     * Runs only when the scheme enables notices; each such display is counted by recordPopAmount
     * before the flipper is rebuilt from cached notice data.
     */
    private void setFlipperData(VipPopDtoBean bean) {
        if (bean.isShowNotices()) {
            recordPopAmount();
            if (flipper != null) {
                flipper.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Notices come from JSON cached in shared preferences and are parsed into
                // SaveBean; a missing or unparsable entry leaves the flipper empty.
                String json = SPUtils.getInstance().getString("load_file_bean");
                SaveBean classBean = GsonUtils.getInstance().getClassBean(json, SaveBean.class);
                if (classBean != null) {
                    List<SaveBean.VipNoticesBean> vipNotices = classBean.getVipNotices();
                    if (vipNotices != null && vipNotices.size() != 0) {
                        // 随机排序
                        Collections.shuffle(vipNotices);
                        SaveBean.VipNoticesBean real;
                        // One row is inflated per notice, in shuffled order, so repeated displays
                        // show the notices in a different sequence.
                        for (int i = 0; i < vipNotices.size(); i++) {
                            real = vipNotices.get(i);
                            String actionDesc = real.getContent();
                            String avatar = real.getAvatarGif();
                            String userName = real.getNickName();
                            String title = real.getAction();
                            String thanksTimes = real.getTime();
                            View root = inflater.inflate(R.layout.vip_chat_barrage_layout, null);
                            CircleImageView iv_header = root.findViewById(R.id.civ_vip_chat_barrage_avatar);
                            TextView tv_desc = root.findViewById(R.id.tv_vip_chat_barrage_txt);
                            GlideApp.with(getContext()).load(avatar).into(iv_header);
                            // The row text joins nickname, a space, the time, the action and the
                            // content with no further separators.
                            tv_desc.setText(userName + " " + thanksTimes + title + actionDesc);

                            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            flp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                            flipper.addView(root, flp);
                        }
                        flipper.startFlipping();
                    }
                }
            }
        }
    }

    /**
     * Counts popup displays only for users whose club flag in shared preferences parses as true,
     * and caps the stored counter at 10000 so it cannot grow without bound.
     */
    private void recordPopAmount() {
        if (NumberUtils.parseBoolean(SPUtils.getInstance().getString(Constant.getSpClubKey()))) {
            // 是老司机，记录弹窗次数
            int amount = SPUtils.getInstance().getInt(Constant.getSpVipPopAmountKey(), 0) + 1;
            if (amount > 10000) {
                amount = 10000;
            }
            SPUtils.getInstance().put(Constant.getSpVipPopAmountKey(), amount);
        }
    }

    //设置自定义通知显示
    private void setCustomNotification(NotifyMsgBean bean, long delay) {
        // Runs at most once per popup, because mNotifyView is set on the first inflation, and only
        // in the normal layout, where ctlParent exists.
        if (ctlParent != null && bean != null && mNotifyView == null) {
            ViewStub mNotifyStub = findViewById(R.id.view_stub_buy_vip);
            mNotifyView = mNotifyStub.inflate();
            // The notification is pushed below the status bar when the host is a BaseActivity;
            // other hosts keep the stub's own margin.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mNotifyView.getLayoutParams();
            if (mContext instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                marginLayoutParams.topMargin = baseActivity.getStatusBarHeight();
            }
            mNotifyView.setLayoutParams(marginLayoutParams);
            mNotifyView.setVisibility(View.INVISIBLE);
            // An empty click listener makes the notification clickable, so taps on it are consumed
            // rather than passed to views underneath.
            mNotifyView.setOnClickListener(v -> {
            });

            CircleImageView avatarImg = mNotifyView.findViewById(R.id.civ_common_notify_avatar);
            ImageView realIv = mNotifyView.findViewById(R.id.civ_common_notify_real_auth);
            TextView nameTv = mNotifyView.findViewById(R.id.tv_common_notify_nick);
            TextView msgTv = mNotifyView.findViewById(R.id.tv_common_notify_content);

            // Without the visit-other right, the avatar is blurred with radius 10.
            boolean visitOther = SPUtils.getInstance().getBoolean("key_login_visit_other_right");
            if (visitOther) {
                GlideApp.with(mContext).load(bean.getAvatarGif()).into(avatarImg);
            } else {
                GlideApp.with(mContext).load(bean.getAvatarGif()).transform(new SupportRSBlurTransformation(10)).into(avatarImg);
            }

            // 视频认证标识
            String authStatus = bean.getRealPersonAuthStatus();
            String[] arr = mContext.getResources().getStringArray(R.array.VideoVerifyStatus);
            // The real-person badge is shown only when the status equals entry 2 of the
            // VideoVerifyStatus array; it is set to INVISIBLE rather than GONE otherwise, so the
            // layout does not shift.
            if (TextUtils.equals(authStatus, arr[2])) {// 视频真人认证通过
                realIv.setVisibility(View.VISIBLE);
            } else {
                realIv.setVisibility(View.INVISIBLE);
            }

            StringBuilder sb = new StringBuilder();
            sb.append(bean.getNickName());
            // Distance is appended only when present, for example "name(3km)".
            if (!TextUtils.isEmpty(bean.getDistance())) {
                sb.append("(").append(bean.getDistance()).append("km").append(")");
            }
            nameTv.setText(sb);
            msgTv.setText(bean.getText());
            // Delays under 300 ms are raised to 300 ms, which gives the inflated view time to be
            // laid out before its top and bottom are read.
            if (delay < 300) {
                delay = 300;
            }
            mNotifyView.postDelayed(() -> {
                mNotifyView.setVisibility(View.VISIBLE);
                // Slides in from one full height above its resting place: the start offset top
                // minus bottom is the negative of the view's height, and the view ends at
                // translation 0 after 300 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mNotifyView, View.TRANSLATION_Y, mNotifyView.getTop() - mNotifyView.getBottom(), 0);
                animator.setDuration(300);
                animator.start();
            }, delay);
        }
    }

    /**
     * Registers for pay results only while shown; dismiss removes the registration, so results
     * arriving after closing do not reach this popup.
     */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        OnPayObserver.registerPayResultTarget(this);
    }

    /**
     * After a successful payment, the dismiss is posted 50 ms later on the purchase button, so it
     * runs from the main thread's message queue rather than inside the pay callback itself.
     */
    @Override
    public void onPaySucceed(String retMsg) {
        if (isShowing()) {
            btnPurchase.postDelayed(this::dismiss, 50);
        }
    }
}
