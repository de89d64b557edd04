/*
 * Runs the "mine" tab inside MainActivity: it loads the signed-in user's profile through
 * UserInfoPresenter and paints it in showUserInfo (avatar, audit overlay, tag chips, VIP row,
 * coupon badge, verification icon and optional rows). Taps that need an account either open their
 * screen at once or, when logged out, store a destination code in jumpType and start LoginActivity
 * with request 104. A successful login reloads the profile, and setJumpPendingType then replays
 * the stored destination. Reloads come from pull-to-refresh, resume, un-hiding, login results,
 * successful payments and a finished background-image upload. Several prompts appear only while
 * the host reports position 3 as its current page.
 */
package com.briveren.weilian.ui.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.constant.GlideEngine;
import com.briveren.weilian.constant.ZodiacUtil;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.ui.mine.activity.LoatheActivity;
import com.briveren.weilian.ui.mine.activity.MyMedalActivity;
import com.briveren.weilian.ui.mine.activity.MyVipActivity;
import com.briveren.weilian.ui.mine.activity.SettingsActivity;
import com.briveren.weilian.ui.mine.activity.UserGiftActivity;
import com.briveren.weilian.ui.mine.activity.VideoVerifyActivity;
import com.briveren.weilian.ui.mine.activity.WalletActivity;
import com.briveren.weilian.ui.mine.adapter.FlowTagAdapter;
import com.briveren.weilian.ui.mine.contract.UserInfoContract;
import com.briveren.weilian.ui.mine.presenter.UserInfoPresenter;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.mvp.BaseLazyFragment;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.image.ImageUtils;
import com.briveren.weilian.widget.popup.AddWechatPopup;
import com.briveren.weilian.widget.popup.ImageAuditFailPop;
import com.briveren.weilian.widget.popup.PermissionSetPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Also acts as a payment listener: OnPayObserver calls onPaySucceed on registered targets. The
 * fragment registers in initView and unregisters in onDestroy, so those two calls must stay paired
 * or a destroyed fragment could still receive payment results.
 */
public class MineFragment2 extends BaseLazyFragment implements UserInfoContract.View, OnPayResultListener {
    /**
     * Pull-to-refresh container for the whole page. Its refreshing state is ended in showUserInfo
     * on success and in failedLoadUserInfo on failure, so every load it starts must reach one of
     * those two callbacks.
     */
    @BindView(R.id.srf_fg_mine_parent)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.civ_fg_mine_photo)
    CircleImageView civPhoto;
    //一些审核状态的展示
    @BindView(R.id.civ_fg_mine_photo_layer)
    CircleImageView civPhotoLayer;
    /**
     * Text drawn over civPhotoLayer. It is filled only for audit status 0 or 2 and cleared for
     * every other status.
     */
    @BindView(R.id.tv_fg_mine_photo_layer)
    TextView tvPhotoLayer;
    @BindView(R.id.tv_fg_mine_name)
    TextView tvName;
    @BindView(R.id.iv_fg_mine_edit_data)
    ImageView ivEditData;
    /**
     * Tag chips, rebuilt from scratch with a new FlowTagAdapter on every showUserInfo call.
     */
    @BindView(R.id.flow_fg_mine_label)
    CustomTagFlowLayout flowLable;
    /**
     * Coupon badge, visible only when the latest profile has a coupon page with a non-empty coupon
     * list.
     */
    @BindView(R.id.tv_fg_mine_coupon)
    TextView tvCounpon;
    @BindView(R.id.iv_fg_mine_visitor_img)
    ImageView ivFgMineVisitorImg;
    @BindView(R.id.ctl_fg_mine_visitor_container)
    ConstraintLayout ctlFgMineVisitorContainer;
    @BindView(R.id.rl_fg_mine_vip)
    RelativeLayout rlFgMineVip;
    @BindView(R.id.iv_fg_mine_vip_sign)
    ImageView ivFgMineVipSign;
    @BindView(R.id.tv_fg_mine_vip_des)
    TextView tvFgMineVipDes;
    @BindView(R.id.tv_fg_mine_open_vip)
    TextView tvFgMineOpenVip;
    @BindView(R.id.iv_fg_mine_real_verify)
    ImageView ivFgMineRealVerify;
    @BindView(R.id.ctl_fg_mine_medal_container)
    TextView llMedalContainer;
    @BindView(R.id.ll_fg_mine_gift_container)
    TextView viewGiftContainer;
    @BindView(R.id.ll_fg_mine_wallet_container)
    TextView llWalletContainer;
    @BindView(R.id.ll_fg_mine_verify_container)
    LinearLayout llVerifyContainer;
    @BindView(R.id.ll_fg_mine_wechat)
    LinearLayout llFgMineWechat;
    @BindView(R.id.ll_fg_mine_settings_container)
    LinearLayout llSettingsContainer;
    @BindView(R.id.tv_fg_mine_myhomepage)
    TextView tvFgMineMyhomepage;

    //=========================================================
    private UserInfoContract.Presenter presenter;
    /**
     * Latest profile delivered to showUserInfo. It stays null until the first successful load, and
     * most goto methods do nothing while it is null.
     */
    private UserInfoBean userInfoBean;
    /**
     * Coupon page from the latest profile. gotoMyWalletAct passes it to WalletActivity under the
     * "coupon" extra.
     */
    private UserInfoBean.MyCouponPageBean myCouponPage;
    /**
     * Background-review failure message waiting to be shown. It is kept across loads until
     * setUserBackgroundImg actually shows the dialog, and is then cleared.
     */
    private String mBackgroundFailedTxt;
    private int countDownSeconds = 5;
    /**
     * Destination code saved by loginWithJumpState before login, where 0 means none.
     * setJumpPendingType reads it after the next profile load, and failedLoadUserInfo clears it.
     */
    private int jumpType = 0;
    /**
     * Lets the very first onResume reload for a logged-in user no matter which host page is
     * current. Later resumes reload only on position 3.
     */
    private boolean isFirstLoad;
    private boolean isFirstTrigger;

    private Uri imageCropedUri;

    @Override
    public int getContentView() {
        return R.layout.fragment_mine2;
    }

    @Override
    public void initView(View view) {
        // Resets per-view state so that a recreated view never inherits a stale pending
        // destination or a skipped first load.
        jumpType = 0;
        isFirstLoad = true;
        isFirstTrigger = true;
        // The refresh listener installed here reads presenter only when the user pulls, not at
        // registration, so presenter can still be unset at this point.
        setSmartRefreshBack();
        setUserInitialAttribute();
        // In online-audit mode the VIP row and the wallet entry start hidden. setVipstate can
        // still change the VIP row later, because vipShowType 1 sets it visible again.
        if (MyApplication.isOnLineAudit()) {
            rlFgMineVip.setVisibility(View.GONE);
            llWalletContainer.setVisibility(View.GONE);
        } else {
            rlFgMineVip.setVisibility(View.VISIBLE);
            llWalletContainer.setVisibility(View.VISIBLE);
        }
        // Registers for payment results. The matching unregister is in onDestroy.
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void initListener() {
        // Presenter whose getUserInfo results arrive in showUserInfo or failedLoadUserInfo.
        // refreshUserData checks it for null because lifecycle calls may reach it before this line
        // has run.
        presenter = new UserInfoPresenter(this);
        ZodiacUtil.setTouchDelegate(ivEditData, 50);
    }

    @Override
    public void initData() {
        if (MyApplication.isOnLineAudit()) {
            return;
        }
    }

    @Override
    public void onLazyLoad() {
    }

    private void setSmartRefreshBack() {
        ClassicsHeader mFooterLayout = new ClassicsHeader(getActivity());
        // Gives the pull header black33 accents on a white background, matching the page.
        mFooterLayout.setAccentColor(ContextCompat.getColor(getActivity(), R.color.black33));
        mFooterLayout.setPrimaryColor(ContextCompat.getColor(getActivity(), R.color.white));
        refreshLayout.setRefreshHeader(mFooterLayout);
        // Only pull-down refresh is used: load-more is off, and over-scroll drag is enabled so the
        // page can still be dragged past its edges.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // A pull reloads the profile. The spinner stops in showUserInfo, or in failedLoadUserInfo
        // with a failure state.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.getUserInfo());
    }

    private void setUserInitialAttribute() {
        //特殊状态特殊处理
        tvPhotoLayer.setText("");
        civPhotoLayer.setVisibility(View.INVISIBLE);
        // The received-gifts entry is hidden in online-audit mode and shown otherwise.
        viewGiftContainer.setVisibility((MyApplication.isOnLineAudit()
                ? View.GONE : View.VISIBLE));

    }


    /**
     * 预览我的主页
     */
    @OnClick(R.id.tv_fg_mine_myhomepage)
    public void preViewHomePage(View view) {
        // Example: a logged-out tap here stores code 1. After login the profile reloads, and
        // setJumpPendingType calls gotoUserHomeAct.
        if (MyApplication.isUserLoggedin()) {
            gotoUserHomeAct();
        } else {
            loginWithJumpState(1);
        }
    }

    /**
     * Records where the user was headed and starts login. onActivityResult reloads the profile on
     * RESULT_OK for request 104, and the end of showUserInfo replays jumpType. For example, a
     * logged-out wallet tap stores 18, and after login gotoMyWalletAct runs with the fresh
     * profile.
     */
    private void loginWithJumpState(int requestState) {
        jumpType = requestState;
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(LoginActivity.TAG_JUMP_MAIN, false);
        // Request code 104 is the only one onActivityResult reacts to.
        startActivityForResult(intent, 104);
    }

    /**
     * 前往我的主页
     */
    private void gotoUserHomeAct() {
        // The home screen opens only once a profile is loaded. jumpType is cleared either way, so
        // a pending code never survives this call.
        if (userInfoBean != null) {
            UserHomePinActivity2.startMyHomeAct(getActivity(),null);
        }
        jumpType = 0;
    }

    private void applyGalleryAndCamera() {
        // Storage read permission gates the picker. When it is already granted, no request dialog
        // appears and the picker opens directly.
        RxPermissions rxPermission = new RxPermissions(MineFragment2.this);
        if (rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startGallerySelect();
        } else {
            rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            startGallerySelect();
                        } else {
                            // On denial, no picker opens. A popup shows the formatted
                            // permission_show_desc text naming the gallery and the storage
                            // permission.
                            String content = getString(R.string.permission_show_desc, "图库", getString(R.string.sd_permission));
                            PermissionSetPopup popup = new PermissionSetPopup(getActivity());
                            popup.setContent(content);
                            popup.showPopupWindow();
                        }
                    });
        }
    }

    private void startGallerySelect() {
        // Single-image picker with the camera option and preview. It forces a 3:5 crop without
        // rotation or grid, and compresses at quality 90 only for files of 700 KB or more. Each
        // single pick returns straight away to onResult.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .previewImage(     true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compressQuality(90)// 多少质量的图片
                .compress(true)//是否压缩
                .minimumCompressSize(700)// 小于多少kb的图片不压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .withAspectRatio(3, 5)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Builds the first upload as form parts: field type set to "1" and
                        // imageFile carrying the cropped file under its own file name.
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        builder.addFormDataPart("type", "1");
                        // Reads the crop output path rather than the original, because cropping is
                        // enabled. Single selection with a minimum of one means index 0 is
                        // present.
                        File realHead = new File(result.get(0).getCutPath());
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), realHead);
                        builder.addFormDataPart("imageFile", realHead.getName(), body);
                        List<MultipartBody.Part> parts = builder.build().parts();
                        // The loading dialog opened here spans both requests. It is closed in the
                        // failure branches below, or later by uploadBackgroundImgUrl.
                        DialogLoadingUtil.showLoadingDialog(getActivity());
                        ApiModel.getInstance().uploadImageInfo(parts)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<ResultResponse<String>>() {
                                    @Override
                                    public void onNext(ResultResponse<String> baseResponse) {
                                        // Code 100 counts as success, and data holds the uploaded
                                        // image URL that is committed as the background. Any other
                                        // code closes the dialog and hands code and message to
                                        // ExceptionUtils.
                                        if (baseResponse.code == 100) {
                                            String data = baseResponse.data;
                                            uploadBackgroundImgUrl(data);
                                        } else {
                                            DialogLoadingUtil.closeLoadingDialog();
                                            ExceptionUtils.serviceException(baseResponse.code, baseResponse.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        DialogLoadingUtil.closeLoadingDialog();
                                        ExceptionUtils.handleException(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 编辑个人资料
     */
    @OnClick(R.id.iv_fg_mine_edit_data)
    public void editMyInfo(View view) {
        if (MyApplication.isUserLoggedin()) {
            gotoEditInfoAct();
        } else {
            loginWithJumpState(2);
        }
    }

    private void gotoEditInfoAct() {
        if (userInfoBean != null) {
            // Example: with audit status 2 and photos [a, b], the editor receives [a] as its
            // initial large gallery. With any other status it receives an empty list.
            List<String> userPhoto = userInfoBean.getUserPhoto();
            int userAuditStatus = userInfoBean.getUserAuditStatus();
            ArrayList<String> mInitBigGallerys = new ArrayList<>();
            if (userAuditStatus == 2) {
                if (userPhoto != null && !userPhoto.isEmpty()) {
                    mInitBigGallerys.add(userPhoto.get(0));
                }
            }
            EditInfoActivity.launchEditInfoAct(getActivity(), userInfoBean, mInitBigGallerys);
        }
        jumpType = 0;
    }

    private void gotoUserVipAct() {
        // Opens MyVipActivity only once a profile is loaded, then clears jumpType.
        if (userInfoBean != null) {
            startActivity(new Intent(getActivity(), MyVipActivity.class));
        }
        jumpType = 0;
    }


    @OnClick(R.id.ll_fg_mine_gift_container)
    public void doViewReceivedGift(View view) {
        if (MyApplication.isUserLoggedin()) {
            gotoReceivedGiftAct();
        } else {
            loginWithJumpState(19);
        }
    }

    private void gotoReceivedGiftAct() {
        // Unlike the other goto methods, this one opens without waiting for a profile and leaves
        // jumpType unchanged.
        startActivity(new Intent(getActivity(), UserGiftActivity.class));
    }


    /**
     * 用户头像
     */
    @OnClick(R.id.civ_fg_mine_photo)
    public void doViewBigImage(View view) {
    }

    private void gotoUserBannerH5() {
        if (userInfoBean != null) {
            // Opens the banner's goto URL in WebViewActivity only when both the profile and its
            // banner exist. jumpType is cleared in every case.
            UserInfoBean.BannerBean banner = userInfoBean.getBanner();
            if (banner != null) {
                WebViewActivity.lanuch(getActivity(), banner.getGotoUrl());
            }
        }
        jumpType = 0;
    }

    /**
     * 查看钱包
     */
    @OnClick(R.id.ll_fg_mine_wallet_container)
    public void doViewWallet(View view) {
        if (MyApplication.isUserLoggedin()) {
            gotoMyWalletAct();
        } else {
            loginWithJumpState(18);
        }
    }

    /**
     * Chooses the wallet's starting tab. "coupon" is used when coupons exist and neither audit
     * flag is set; otherwise "gold" is used. The coupon badge is updated by the same test, so it
     * is hidden in audit modes even when coupons exist.
     */
    private void gotoMyWalletAct() {
        if (userInfoBean != null) {
            Intent intent=new Intent(getActivity(),WalletActivity.class);
            intent.putExtra("coupon",myCouponPage);
            if(myCouponPage!=null&&myCouponPage.getCoupons().size()!=0&& !MyApplication.isOnLineAudit()&& !MyApplication.getTuiguangAudit()){
                tvCounpon.setVisibility(View.VISIBLE);
                intent.putExtra("tag","coupon");
            }else{
                tvCounpon.setVisibility(View.GONE);
                intent.putExtra("tag","gold");
            }
            startActivity(intent);
        }
    }

    /**
     *  查看谁看过我
     */
    @OnClick(R.id.ctl_fg_mine_visitor_container)
    public void doViewVisitors(View view) {
        if (MyApplication.isUserLoggedin()) {
            // Logged-in users are sent to the host's message tab at index 1 with the flag set to
            // true. Nothing happens if the host is not MainActivity.
            if (getActivity() instanceof MainActivity) {
                MainActivity hostAct = (MainActivity) getActivity();
                hostAct.displayMsgTab(1, true);
            }
        } else {
            loginWithJumpState(0);
        }
    }

    /**
     * 验证身份（视频审核）
     */
    @OnClick(R.id.ll_fg_mine_verify_container)
    public void doVerifyId(View view) {
        if (MyApplication.isUserLoggedin()) {
            gotoVideoVerifyAct();
        } else {
            loginWithJumpState(4);
        }
    }

    /**
     * 我的微信
     */
    @OnClick(R.id.ll_fg_mine_wechat)
    public void doMyweChat(View view) {
        if (MyApplication.isUserLoggedin()) {
            // When logged in but the profile has not loaded yet, the tap does nothing.
            if (userInfoBean != null) {
                userInfoBean.getSex();
                showAddWeChatPop();
            }
        } else {
            loginWithJumpState(6);
        }
    }

    private void showAddWeChatPop() {
        // The popup is filled with the profile's vmessage auth info when present. Otherwise it
        // opens with no content set.
        AddWechatPopup popup = new AddWechatPopup(getActivity(), this);
        if (userInfoBean != null) {
            UserInfoBean.VmessageAuthInfoBean vmessageAuthInfo = userInfoBean.getVmessageAuthInfo();
            if (vmessageAuthInfo != null) {
                popup.setContent(vmessageAuthInfo);
            }
        }
        popup.showPopupWindow();
    }

    private void gotoVideoVerifyAct() {
        if (userInfoBean != null) {
            // Passes the raw real-person status string to VideoVerifyActivity under its TAG extra,
            // letting that screen choose its state.
            String realPersonAuthStatus = userInfoBean.getRealPersonAuthStatus();
            Intent intent = new Intent(getActivity(), VideoVerifyActivity.class);
            intent.putExtra(VideoVerifyActivity.TAG, realPersonAuthStatus);
            startActivity(intent);
        }
        jumpType = 0;
    }

    /**
     * 我的勋章
     */
    @OnClick(R.id.ctl_fg_mine_medal_container)
    public void doViewMyMedals(View view) {
        if (MyApplication.isUserLoggedin()) {
            gotoUserMedalAct();
        } else {
            loginWithJumpState(5);
        }
    }

    private void gotoUserMedalAct() {
        if (userInfoBean != null) {
            startActivity(MyMedalActivity.class);
        }
        jumpType = 0;
    }

    private void doThirdPartyShare(Map<String, String> retMaps) {
        // A null map means there is nothing to share, so the share sheet is never opened.
        if (retMaps == null) {
            return;
        }
        String sharetitle = retMaps.get("sharetitle");
        String sharephrase = retMaps.get("sharephrase");
        String shareicon = retMaps.get("shareicon");
        String shareurl = retMaps.get("shareurl");
        // A missing URL becomes an empty string. Title, description and thumbnail are set only
        // when their values are non-empty.
        UMWeb weburl = new UMWeb(shareurl != null ? shareurl : "");
        if (!TextUtils.isEmpty(sharetitle)) {
            weburl.setTitle(sharetitle);
        }
        if (!TextUtils.isEmpty(sharephrase)) {
            weburl.setDescription(sharephrase);
        }
        if (!TextUtils.isEmpty(shareicon)) {
            weburl.setThumb(new UMImage(getActivity(), shareicon));
        }
        ShareAction action = new ShareAction(getActivity());
        action.withMedia(weburl);
        // Limits the share sheet to the two targets listed here.
        action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        // Only success and error give feedback, through a toast. Start and cancel are ignored.
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {

            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                ToastUtils.showRoundRectToast("分享成功了");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                ToastUtils.showRoundRectToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {

            }
        });
        action.open();
    }

    /**
     *  设置功能
     */
    @OnClick(R.id.ll_fg_mine_settings_container)
    public void doViewSettings(View view) {
        // Settings opens without a login check.
        startActivity(SettingsActivity.class);
    }

    @OnClick(2131297440)
    public void doContactCustomService(View view) {
        // Opens the Unicorn customer-service screen with this ConsultSource. No login check is
        // made.
        ConsultSource source = new ConsultSource("mj_mxs_android", "客服", null);
        Unicorn.openServiceActivity(getActivity(), "客服", source);
    }

    private void gotoContactCustomService() {
        // Shows the service email from string resources in a cancelable dialog. The positive
        // button opens an app chooser for a mailto: URI; any exception from launching is printed,
        // and the dialog is dismissed afterwards either way.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(R.string.service_email);
        dialogBuilder.setMessage(R.string.service_email_id);
        dialogBuilder.setPositiveButton(R.string.ensure, (dialog, which) -> {
            String mServiceMail = getString(R.string.service_email_id);
            try {
                Uri uri = Uri.parse("mailto:" + mServiceMail);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
    }


    private void gotoLoatheAct() {
        startActivity(new Intent(getActivity(), LoatheActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on the first resume a logged-out user triggers no load, but the flag is still
        // cleared. After that, returning from WalletActivity reloads only if the host's current
        // position is 3.
        if (isFirstLoad) {
            if (MyApplication.isUserLoggedin()) refreshUserData();
            isFirstLoad = false;
            return;
        }
        if (getActivity() instanceof MainActivity) {
            MainActivity mAct = (MainActivity) getActivity();
            if (mAct.getCurrentFragmentPosition() == 3) {
                refreshUserData();
            }
        }
    }

    /**
     * Starts an asynchronous profile reload whose result arrives in showUserInfo. It then checks
     * the host's pending image-audit status, which applies only while position 3 is current.
     */
    public void refreshUserData() {
        if (presenter != null) {
            presenter.getUserInfo();
        }
        if (getActivity() instanceof MainActivity) {
            MainActivity mAct = (MainActivity) getActivity();
            int imageAudit = mAct.getUserImageAuditStatus();
            int currentFragmentPosition = mAct.getCurrentFragmentPosition();
            // A status of -1 skips this block. Status 2 shows the failure popup on every visit
            // with the flag true. Status 3 shows it with the flag false, only while the stored
            // "magnify_class" preference is still true, and then sets that preference to false.
            if (imageAudit != -1 && currentFragmentPosition == 3) {
                if (imageAudit == 2) {
                    ImageAuditFailPop failPop = new ImageAuditFailPop(mAct);
                    failPop.setAuditFailedImageUrl(mAct.getUnqualifiedHeadImageUrl(), true);
                    failPop.showPopupWindow();
                } else if (imageAudit == 3) {
                    boolean isFirstRefuse = SPUtils.getInstance("magnify_class").getBoolean("key_gallery_audit_fail_flag", true);
                    if (isFirstRefuse) {
                        ImageAuditFailPop failPop = new ImageAuditFailPop(mAct);
                        failPop.setAuditFailedImageUrl(mAct.getUnqualifiedHeadImageUrl(), false);
                        failPop.showPopupWindow();
                        SPUtils.getInstance("magnify_class").put("key_gallery_audit_fail_flag", false);
                    }
                }
                // Any status other than -1, including values besides 2 and 3, reaches this call
                // once handled on position 3.
                mAct.setBasicData(null);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again, for example when switching back to this tab, reloads the data.
        if (!hidden) {
            refreshUserData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login, or any other request code, does not trigger a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            presenter.getUserInfo();
        }
    }

    /**
     * 提交背景图片地址
     */
    private void uploadBackgroundImgUrl(String frontUrl) {
        // Commits an uploaded image URL as the background. A detached fragment or an empty URL
        // closes the loading dialog and stops here, so the dialog never stays open.
        LogUtils.e(frontUrl);
        if (!isAdded() || TextUtils.isEmpty(frontUrl)) {
            DialogLoadingUtil.closeLoadingDialog();
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        // type "3" marks this commit, and imgUrls carries the single URL returned by the upload.
        paramsMap.put("imgUrls", frontUrl);
        paramsMap.put("type", "3");

        // Session values come from the default preferences and are added only when non-empty. The
        // request is still sent without them.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            paramsMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            paramsMap.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiModel.getRequestBody(paramsMap);
        ApiModel.getInstance().commitRealHeadsToServer(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(ResultResponse<String> baseResponse) {
                        // The dialog closes before the code is checked, so it goes away on both
                        // success and service errors.
                        DialogLoadingUtil.closeLoadingDialog();
                        if (baseResponse.code == 100) {
                            // If the fragment detached while waiting, the reload is skipped, which
                            // avoids calling into a view that no longer exists.
                            if (!isAdded() || presenter == null) {
                                return;
                            }
                            presenter.getUserInfo();
                        } else {
                            ExceptionUtils.serviceException(baseResponse.code, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogLoadingUtil.closeLoadingDialog();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void showUserInfo(UserInfoBean mUserInfoBean) {
        // Stops the pull spinner even when the bean is null.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        // A null bean leaves the page as it was, but the pending jump below still runs.
        if (mUserInfoBean != null) {
            userInfoBean = mUserInfoBean;
            //背景图
            setUserBackgroundImg(mUserInfoBean);
            //用户大头像
            List<String> photoUrls = mUserInfoBean.getUserPhoto();
            // Only the first photo becomes the avatar and is saved under key_login_head. All
            // photos are preloaded, so later views can show them quickly.
            if (photoUrls != null && photoUrls.size() > 0) {
                GlideApp.with(this)
                        .load(photoUrls.get(0))
                        .circleCrop()
                        .into(civPhoto);
                //预加载图片
                ImageUtils.preloadImages(MyApplication.getContext(), photoUrls);
                SPUtils.getInstance().put("key_login_head", photoUrls.get(0));
            }
            //审核状态,根据状态显示图层
            int userAuditStatus = userInfoBean.getUserAuditStatus();
            // Example: status 0 shows the overlay with profile_under_review, status 2 shows
            // review_no_pass, and a status of 1 hides the overlay and clears its text.
            if (userAuditStatus == 0 || userAuditStatus == 2) {
                civPhotoLayer.setVisibility(View.VISIBLE);
                if (userAuditStatus == 0) {
                    tvPhotoLayer.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    tvPhotoLayer.setText(R.string.profile_under_review);
                } else {
                    tvPhotoLayer.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    tvPhotoLayer.setText(R.string.review_no_pass);
                }
            } else {
                //特殊状态特殊处理
                tvPhotoLayer.setText("");
                civPhotoLayer.setVisibility(View.INVISIBLE);
            }
            //name
            String nickName = mUserInfoBean.getNickName();
            tvName.setText(nickName);
            String.valueOf(mUserInfoBean.getIntegrity());
            //flow
            List<String> tagStrings = new ArrayList<>();
            // Example: sex "MALE", age 25, constellation set, height 175 and an income name give
            // ["男性25", constellation, "175cm", income]. Any other non-empty sex uses the 女性
            // prefix. A height or weight of 0 is left out.
            if (!TextUtils.isEmpty(userInfoBean.getSex())) {
                if (userInfoBean.getSex().equals("MALE")) {
                    tagStrings.add("男性" + userInfoBean.getAge());
                } else {
                    tagStrings.add("女性" + userInfoBean.getAge());
                }
            }
            if (!TextUtils.isEmpty(userInfoBean.getConstellation())) {
                tagStrings.add(userInfoBean.getConstellation());
            }
            if (userInfoBean.getHeight() != 0) {
                tagStrings.add(userInfoBean.getHeight() + "cm");
            }
            // "FEMALE" profiles show weight instead of income. All other values, including an
            // empty sex, show the income name when it is set.
            if("FEMALE".equals(userInfoBean.getSex())){
                if(userInfoBean.getWeight()!=0){
                    tagStrings.add(userInfoBean.getWeight() + "kg");
                }
            }else {
                if (!TextUtils.isEmpty(userInfoBean.getIncomeName())) {
                    tagStrings.add(userInfoBean.getIncomeName());
                }
            }

            FlowTagAdapter adapter = new FlowTagAdapter(getActivity(), tagStrings, 5);
            adapter.setClickAble(false);
            flowLable.setAdapter(adapter);

            String vipLabel = mUserInfoBean.getVipLabel();
            myCouponPage = mUserInfoBean.getMyCouponPage();
            // The badge follows the coupon list: visible only when the page exists and holds at
            // least one coupon.
            if(myCouponPage!=null&&myCouponPage.getCoupons().size()!=0){
                tvCounpon.setVisibility(View.VISIBLE);
            }else{
                tvCounpon.setVisibility(View.GONE);
            }
            setVipstate(mUserInfoBean);

            String pocketBalance = userInfoBean.getPocketBalance();
            String zeroPocketDesc = userInfoBean.getZeroPocketDesc();
            String money = "";
            if (!TextUtils.isEmpty(pocketBalance)) {
                money = pocketBalance;
            } else if (!TextUtils.isEmpty(zeroPocketDesc)) {
                money = zeroPocketDesc;
            }
            //快速推荐信息
            setQuickRecommendInfo(mUserInfoBean.getAccelerateRecommendInfo());
            //用户自己的banner配置信息
            setUserBannerInfo(mUserInfoBean.getBanner());
            //谁看过我
            setVisitorsInfo(userInfoBean);
            //身份验证
            final String realPersonAuthStatus = mUserInfoBean.getRealPersonAuthStatus();
            // Caches the real-person status under key_login_user_video_status in the default
            // preferences.
            SPUtils.getInstance().put("key_login_user_video_status", realPersonAuthStatus);
            // Status is matched against the first three entries of the VideoVerifyStatus array.
            // Any other value, including null, falls through to the failed icon.
            String[] videoStAy = getResources().getStringArray(R.array.VideoVerifyStatus);
            //"{0-未申请，1-审核中，2-审核通过，3-审核失败}"
            if (TextUtils.equals(realPersonAuthStatus, videoStAy[0])) {
                ivFgMineRealVerify.setImageResource(R.mipmap.ic_video_verify_none);
            } else if (TextUtils.equals(realPersonAuthStatus, videoStAy[1])) {
                ivFgMineRealVerify.setImageResource(R.mipmap.ic_video_verify_doing);
            } else if (TextUtils.equals(realPersonAuthStatus, videoStAy[2])) {
                ivFgMineRealVerify.setImageResource(R.mipmap.icon_real_verify_pass);
            } else {
                ivFgMineRealVerify.setImageResource(R.mipmap.icon_real_verify_no);
            }

            final String realPersonAuthStatusName = mUserInfoBean.getRealPersonAuthStatusName();
            userInfoBean.getLightMedalDtoList();

            int nickNameStatus = mUserInfoBean.getNickNameStatus();
            // May show the nickname hint, depending on nickname status and stored preferences.
            setNickNamePopHint(nickNameStatus);

            boolean showVmessage = mUserInfoBean.isShowVmessage();
            //用户类型（用户中心显示是否显示vm信息） true:显示 false:不显示
            llFgMineWechat.setVisibility(showVmessage ? View.VISIBLE : View.GONE);
            UserInfoBean.VmessageAuthInfoBean vmessageAuthInfo = mUserInfoBean.getVmessageAuthInfo();
            if (vmessageAuthInfo != null) {
                int authStatus = vmessageAuthInfo.getAuthStatus();
                String authVMessage = vmessageAuthInfo.getAuthVMessage();
                String vmessage = vmessageAuthInfo.getVmessage();
                String desc = vmessageAuthInfo.getDesc();
            } else {
                llFgMineWechat.setVisibility(View.GONE);
            }
        }
        // Runs for null and non-null beans alike, so a pending destination is replayed once a load
        // completes.
        setJumpPendingType();
    }

    // 会员显示标记
    private void setVipstate(UserInfoBean mUserInfoBean) {
        // The VIP badge follows vipStatus alone, separate from how the row itself is shown.
        boolean vipStatus = mUserInfoBean.isVipStatus();
        int vipShowType = mUserInfoBean.getVipShowType();
        String vipDeadline = mUserInfoBean.getVipDeadline();
        if (vipStatus) {
            ivFgMineVipSign.setVisibility(View.VISIBLE);
        } else {
            ivFgMineVipSign.setVisibility(View.GONE);
        }
        // vipShowType picks the row mode: 0 hides it, 1 and 3 show the vip text with a "去开通"
        // button, and 2 shows the deadline as plain light text. Any other value leaves the row
        // unchanged.
        if (vipShowType == 0) {
            //隐藏
            rlFgMineVip.setVisibility(View.GONE);
        } else if (vipShowType == 1) {
            //显示该行，隐藏日期
            tvFgMineVipDes.setText(mUserInfoBean.getVipText());
            tvFgMineOpenVip.setText("去开通");
            tvFgMineOpenVip.setBackground(getResources().getDrawable(R.drawable.bg_yellow_shape));
            rlFgMineVip.setVisibility(View.VISIBLE);
            // Logged in opens MyVipActivity; logged out stores code 3 so the VIP screen opens
            // after login.
            rlFgMineVip.setOnClickListener(view -> {
                if (MyApplication.isUserLoggedin()) {//前往vip开通
                    gotoUserVipAct();
                } else {
                    loginWithJumpState(3);
                }
            });
        } else if (vipShowType == 2) {
            //显示日期
            tvFgMineVipDes.setText(mUserInfoBean.getVipText());
            // Type 2 does not set the row's visibility, so the row keeps whatever visibility it
            // had before.
            tvFgMineOpenVip.setText(vipDeadline);
            tvFgMineOpenVip.setTextColor(Color.parseColor("#FFE5C7"));
            tvFgMineOpenVip.setBackground(null);
            rlFgMineVip.setOnClickListener(view -> {
                if (MyApplication.isUserLoggedin()) {//前往vip开通
                    gotoUserVipAct();
                } else {
                    loginWithJumpState(3);
                }
            });
        } else if (vipShowType == 3) {
            tvFgMineVipDes.setText(mUserInfoBean.getVipText());
            tvFgMineOpenVip.setText("去开通");
            tvFgMineOpenVip.setBackground(getResources().getDrawable(R.drawable.bg_yellow_shape));
            // Type 3 sends logged-in users to message tab 1 with "pop" instead of the VIP screen.
            // Logged-out users store code 0, so no screen opens after login.
            rlFgMineVip.setOnClickListener(view -> {
                if (MyApplication.isUserLoggedin()) {
                    if (getActivity() instanceof MainActivity) {
                        MainActivity hostAct = (MainActivity) getActivity();
                        hostAct.displayMsgTab(1, true, "pop");
                    }
                } else {
                    loginWithJumpState(0);
                }
            });
        }
    }

    private void setUserBackgroundImg(UserInfoBean mUserInfoBean) {
        final String backgroundImage = mUserInfoBean.getBackgroundImage();
        final String backgroundStatus = mUserInfoBean.getBackgroundStatus();
        final String backgroundFailText = mUserInfoBean.getBackgroundFailText();
        // Only a non-empty failure text replaces the stored message. An empty one keeps the
        // previous unseen message.
        if (!TextUtils.isEmpty(backgroundFailText)) {
            mBackgroundFailedTxt = backgroundFailText;
        }
        if (getActivity() instanceof MainActivity) {
            MainActivity mainAct = (MainActivity) getHostAct();
            // Index 3 of the VideoVerifyStatus array is used as the failed value, following the
            // status listing used in showUserInfo.
            String[] userBgStatus = getResources().getStringArray(R.array.VideoVerifyStatus);
            //背景图 审核失败
            if (TextUtils.equals(userBgStatus[3], backgroundStatus)) {
                if (!TextUtils.isEmpty(mBackgroundFailedTxt)) {
                    int fragmentPosition = mainAct.getCurrentFragmentPosition();
                    // The dialog appears only while position 3 is current. Otherwise the message
                    // stays stored for a later load.
                    if (fragmentPosition == 3) {
                        //提示用户重新上传
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainAct);
                        builder.setTitle("个人封面背景审核");
                        builder.setMessage(mBackgroundFailedTxt);
                        // "Re-upload" starts the permission, pick, crop, upload and commit chain,
                        // which ends by reloading the profile.
                        builder.setPositiveButton(R.string.reUpload, (dialog1, which) -> {
                            applyGalleryAndCamera();
                            dialog1.dismiss();
                        });
                        builder.setNegativeButton("知道了", null);
                        builder.setCancelable(false);
                        builder.show();
                        // Clearing the message stops repeat dialogs, unless a later response
                        // brings failure text again.
                        mBackgroundFailedTxt = null;
                    }
                }
            }
        }
    }

    /**
     * 我的访客
     */
    private void setVisitorsInfo(UserInfoBean mUserInfoBean) {
        // The container hides only when both counts are negative and the list is empty or null.
        // Example: all=0, new=0 and no messages still show it, because 0 is not negative.
        int allVisitedNum = mUserInfoBean.getAllVisitedNum();
        int newVisitedNum = mUserInfoBean.getNewVisitedNum();
        List<UserInfoBean.VisitedMsgsBean> visitedMsgs = mUserInfoBean.getVisitedMsgs();
        boolean noVisitAll = allVisitedNum < 0;
        boolean noVisitNew = newVisitedNum < 0;
        boolean noVisitors = visitedMsgs == null || visitedMsgs.isEmpty();
        if (noVisitAll && noVisitNew && noVisitors) {
            ctlFgMineVisitorContainer.setVisibility(View.GONE);
        } else {
            ctlFgMineVisitorContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 活动广告信息
     */
    private void setUserBannerInfo(UserInfoBean.BannerBean banner) {
        boolean isEmpty = true;
        // A banner counts as present only when it exists and has a non-empty image URL.
        if (!(banner == null || TextUtils.isEmpty(banner.getImgUrl()))) {
            isEmpty = false;
        }
        if (!isEmpty) {
            boolean onLineAudit = MyApplication.isOnLineAudit();
        }
    }

    /**
     * 快速推荐信息
     */
    private void setQuickRecommendInfo(UserInfoBean.AccelerateRecommendInfoBean accelerateRecommendInfo) {
    }

    /**
     * The hint needs all of these: nickname status 0, position 3 current, the club preference
     * parsing to true, the per-day flag true (default true), and a stored hint count of 3 or less.
     * Example: a count of 3 still shows it and 4 does not. This code never increments the count.
     */
    private void setNickNamePopHint(int nickNameStatus) {
        if (getActivity() instanceof MainActivity) {
            MainActivity mainAct = (MainActivity) getActivity();
            if (nickNameStatus == 0) {
                int fragmentPosition = mainAct.getCurrentFragmentPosition();
                if (fragmentPosition == 3) {
                    //是否是会员
                    boolean vipStatus = NumberUtils.parseBoolean(
                            SPUtils.getInstance().getString(Constant.getSpClubKey()), false);
                    //显示了，不提示
                    boolean perDay = SPUtils.getInstance().getBoolean(Constant.getSpPerDayKey(), true);
                    int nickNameHintCount = SPUtils.getInstance().getInt("key_nick_name_pop_hint_count", 0);
                    if (vipStatus && perDay && nickNameHintCount <= 3) {
                        //显示昵称提示
                        mainAct.showNickHintPopup();
                    }
                }
            }
        }
    }


    /**
     * 设置跳转
     */
    private void setJumpPendingType() {
        // Replays the destination recorded by loginWithJumpState once fresh user data has arrived
        // after login. Codes are 1 home, 2 edit info, 3 VIP, 4 video verification, 5 medals,
        // 6 WeChat popup, 13, 17 banner page, 18 wallet and 19 gifts. Code 0 and unknown codes do
        // nothing. jumpType is always reset to 0 afterwards, so a later refresh never reopens the
        // same screen.
        switch (jumpType) {
            case 1:
                gotoUserHomeAct();
                break;
            case 2:
                gotoEditInfoAct();
                break;
            case 3:
                gotoUserVipAct();
                break;
            case 4:
                gotoVideoVerifyAct();
                break;
            case 5:
                gotoUserMedalAct();
                break;
            case 6:
                showAddWeChatPop();
                break;
            case 13:
                gotoLoatheAct();
                break;
            case 17:
                gotoUserBannerH5();
                break;
            case 18:
                gotoMyWalletAct();
                break;
            case 19:
                gotoReceivedGiftAct();
            default:
                break;
        }
        jumpType = 0;
    }


    @Override
    public void failedLoadUserInfo(Throwable e) {
        // finishRefresh(false) ends the spinner as failed. Clearing jumpType means a failed reload
        // after login drops the pending destination.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
        jumpType = 0;
    }


    @Override
    public void showThirdPartyShareInfo(Map<String, String> retMaps) {
        // Null share data is ignored before delegating.
        if (retMaps == null) {
            return;
        }
        doThirdPartyShare(retMaps);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so this fragment stops receiving payment results
        // once destroyed.
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void onPaySucceed(String payType) {
        // Both "VIP" and "CLUBMEMBER" payments reload the profile, so the VIP row and badge show
        // the new state. Other pay types are ignored.
        if (TextUtils.equals(payType, "VIP")) {
            refreshUserData();
        } else if (TextUtils.equals(payType, "CLUBMEMBER")) {
            refreshUserData();
        }
    }
}
