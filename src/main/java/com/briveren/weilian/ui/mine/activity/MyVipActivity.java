/*
 * Shows the signed-in user's VIP page: avatar, name, VIP badge, expiry text, a list of privileges
 * and a button that opens a purchase popup. initData hides the button container, shows a loading
 * dialog and posts the account and session ids saved at login. The response goes through
 * showMyVipPageInfo or failedShow, which either fill the views via setUserVipInfo or replace the
 * list with an error view through showServerError. The visibility of flMoreBtnContainer doubles as
 * the flag for whether content is on screen. The popup built on click is kept in a field so that a
 * VIP pay result, received through OnPayObserver, can show its success view.
 */
package com.briveren.weilian.ui.mine.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.VipPageInfoBean;
import com.briveren.weilian.ui.mine.adapter.MyVipAdapter;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.HttpException;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.SizeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 功能:会员特权
 */
public class MyVipActivity extends BaseCustomActivity implements OnPayResultListener {
    /**
     * Holds the privilege rows; the adapter and the bottom-space decoration are attached in
     * initRecyclerView.
     */
    @BindView(R.id.rlv_act_vip_content)
    RecyclerView recyclerView;
    /**
     * Wraps the buy or renew button. It is VISIBLE only after setUserVipInfo and INVISIBLE at
     * start and after any error view, and showMyVipPageInfo reads this state to choose between a
     * toast and the error view.
     */
    @BindView(R.id.fl_act_vip_btn_container)
    FrameLayout flMoreBtnContainer;
    @BindView(R.id.tv_act_vip_more_btn)
    TextView tvMoreBtn;

    @BindView(R.id.position_view)
    View positionView;
    @BindView(R.id.iv_headerview_left_logo)
    ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.fl_headerview_left_logo_container)
    FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.tv_headerview_sub_title)
    TextView tvHeaderviewSubTitle;
    @BindView(R.id.tv_headerview_left_txt)
    TextView tvHeaderviewLeftTxt;
    @BindView(R.id.view_headerview_left_txt_under_line)
    View viewHeaderviewLeftTxtUnderLine;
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

    @BindView(R.id.view_act_vip_top_back)
    View viewActVipTopBack;


    @BindView(R.id.civ_act_vip_photo)
    CircleImageView civPhoto;
    /**
     * Visible only while the user is VIP.
     */
    @BindView(R.id.iv_act_vip_vip_layer)
    ImageView ivPhotoLayer;
    @BindView(R.id.tv_act_vip_name)
    TextView tvName;
    @BindView(R.id.iv_act_vip_sign)
    ImageView ivVipSign;
    /**
     * Shows either the formatted deadline or the no-VIP text.
     */
    @BindView(R.id.tv_act_vip_date)
    TextView tvDueDate;

    /**
     * Inflated once in initRecyclerView and reused for both network and data errors; only its icon
     * changes.
     */
    private View emptyView;

    /**
     * Latest purchase popup, replaced on each button click; it stays null until the first click,
     * which onPaySucceed checks.
     */
    private BuyVipPopupWindow window;

    /**
     * Stays false until a successful response sets it; it is passed to the adapter and to each new
     * popup.
     */
    private boolean myVipStatus;

    /**
     * Children of emptyView, looked up once so showServerError can restyle the view without
     * searching again.
     */
    private TextView tvEmptyDir;
    private ImageView ivEmptyIcon;

    /**
     * Created in initRecyclerView; every response handler calls into it, so no response may be
     * handled before initView has run.
     */
    private MyVipAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_my_vip;
    }

    @Override
    public void initView() {
        initHeader();
        initRecyclerView();
    }

    @Override
    public void initListener() {
        // Registers for pay results so onPaySucceed is called; onDestroy removes the registration.
        OnPayObserver.registerPayResultTarget(this);
    }

    @Override
    public void initData() {
        // The button stays hidden until data arrives, so showMyVipPageInfo treats a non-success
        // code as a first-load failure. The loading dialog opened here is closed in both onNext
        // and onError.
        flMoreBtnContainer.setVisibility(View.INVISIBLE);
        DialogLoadingUtil.showLoadingDialog(this);
        getMyVipInfo();
    }

    private void initHeader() {
        setHeaderTitle(R.string.my_vip);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, view -> finish());
    }

    private void initRecyclerView() {
        // Starts with no list; setNewData in setUserVipInfo supplies the privileges.
        adapter = new MyVipAdapter(null);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Clears the name until setUserVipInfo fills it.
        tvName.setText("");

        // Inflating against the RecyclerView's parent with attachToRoot false gives the view that
        // parent's layout params without adding it to the hierarchy; showServerError hands it to
        // the adapter later.
        emptyView = inflater.inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        ivEmptyIcon = emptyView.findViewById(R.id.iv_empty_image);
        tvEmptyDir = emptyView.findViewById(R.id.tv_empty_dir);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Leave extra space below the last item
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // totalCount holds the view's adapter position, so the comparison matches only the
                // last row. Example: with 5 items, position 4 gets a bottom offset of 60 passed
                // through SizeUtil.dipTopx, and positions 0 to 3 get 0.
                int totalCount = parent.getChildAdapterPosition(view);
                if (totalCount == adapter.getItemCount() - 1) {
                    outRect.bottom = SizeUtil.dipTopx(parent.getContext(), 60);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        adapter.setHeaderAndEmpty(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Work runs on the io scheduler and the callbacks run on the main thread, so the handlers can
     * touch views directly.
     */
    private void getMyVipInfo() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

        // Empty or missing ids are left out of the map rather than sent as empty values, so
        // without saved ids the map is empty.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiModel.getRequestBody(params);
        ApiModel.getInstance()
                .getVipPageInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<VipPageInfoBean>>() {
                    @Override
                    public void onNext(ResultResponse<VipPageInfoBean> response) {
                        // Both callbacks close the loading dialog before handling the result, so
                        // it closes on success and on failure.
                        DialogLoadingUtil.closeLoadingDialog();
                        showMyVipPageInfo(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogLoadingUtil.closeLoadingDialog();
                        failedShow(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Code 100 with data fills the page and code 100 without data shows the data-error view. Any
     * other code goes to ExceptionUtils.serviceException and then either toasts msg if content is
     * already shown or shows the data-error view.
     */
    private void showMyVipPageInfo(int code, String msg, VipPageInfoBean bean) {
        // The response can arrive after the user has left the screen, so view updates are skipped
        // once the activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            if (code == 100) {
                if (bean == null) {
                    showServerError(false);
                } else {
                    setUserVipInfo(bean);
                }
            } else {
                ExceptionUtils.serviceException(code, msg, false);
                if (flMoreBtnContainer.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(msg);
                } else {
                    showServerError(false);
                }
            }
        }
    }

    /**
     * isNetworkError only picks the icon. In both cases the text is cleared, the adapter gets the
     * empty view and the button container is hidden, so no buy button sits over an error.
     */
    private void showServerError(boolean isNetworkError) {
        if (isNetworkError) {
            ivEmptyIcon.setImageResource(R.mipmap.ic_network_error);
        } else {
            ivEmptyIcon.setImageResource(R.mipmap.ic_data_error);
        }
        tvEmptyDir.setText("");
        adapter.setEmptyView(emptyView);
        flMoreBtnContainer.setVisibility(View.INVISIBLE);
    }

    private void setUserVipInfo(VipPageInfoBean bean) {

        // Showing the button first is what tells later error handling that content is on screen.
        flMoreBtnContainer.setVisibility(View.VISIBLE);

        String avatarGif = bean.getAvatarGif();

        // Requests a thumbnail at 0.3 of the target size first, crops to a circle and caches both
        // source and transformed images on disk.
        GlideApp.with(this)
                .load(avatarGif)
                .thumbnail(0.3f)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(civPhoto);
        tvName.setText(bean.getNickName());

        myVipStatus = bean.isVipStatus();

        // Example: vipStatus true with a deadline gives the renew label, end_date_to_x filled with
        // that deadline, a visible photo layer and the shown sign. False gives the open label, the
        // none text, the alternate sign and a hidden layer.
        if (myVipStatus) {
            tvMoreBtn.setText(R.string.renew_vip_right);
            String vipDeadline = bean.getVipDeadline();
            tvDueDate.setText(getString(R.string.end_date_to_x, vipDeadline));
            ivPhotoLayer.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(R.mipmap.ic_vip_shown_sign).into(ivVipSign);
        } else {
            tvMoreBtn.setText(R.string.open_up_vip_right);
            tvDueDate.setText(R.string.none_vip_right);
            GlideApp.with(this).load(R.mipmap.ic_vip_shown_sign_no).into(ivVipSign);
            ivPhotoLayer.setVisibility(View.INVISIBLE);
        }

        adapter.setVipState(myVipStatus);
        adapter.setNewData(bean.getAuthorities());
    }

    private void failedShow(Throwable e) {
        if (!isDestroyed() && !isFinishing()) {
            // An empty adapter list means nothing has been shown yet, so the error view takes its
            // place; otherwise the current content stays and only a toast appears.
            HttpException httpException = ExceptionUtils.handleException(e, false);
            if (adapter.getData().isEmpty()) {
                // 1002: no network
                showServerError(httpException.getCode() == 1002);
            } else {
                ToastUtils.showShort(httpException.getDisplayMessage());
            }
        }
    }

    @OnClick(R.id.tv_act_vip_more_btn)
    public void doGetMoreVip(View view) {
        // The fifth entry of CoinUseType is passed to the popup as its type, so that array needs
        // at least five entries or this throws ArrayIndexOutOfBoundsException.
        String[] stringArray = getResources().getStringArray(R.array.CoinUseType);
        String vipType = stringArray[4];
        // A new popup is built on every click and replaces the field, so onPaySucceed acts on the
        // latest one.
        window = new BuyVipPopupWindow(this, vipType);
        // myVipStatus is still false if no load has succeeded.
        window.setVipStatus(myVipStatus);
        window.showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initListener.
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void onPaySucceed(String payType) {
        // Only results whose type is exactly "VIP" are handled; TextUtils.equals returns false for
        // null without throwing. Nothing happens if no popup was ever opened.
        if (TextUtils.equals(payType, "VIP")) {
            if (window != null) {
                window.showSuccessPopInfo();
            }
        }
    }
}
