/*
 * Shows, in a two-column grid, the users who viewed the current user, requested from the shared
 * LookSeePresenter with list type 2. Each non-empty refresh reads the
 * "key_login_visit_other_right" preference to decide the adapter's right flag and which header
 * title and buy button appear. Tapping a row without that right, outside online audit, opens a
 * purchase popup chosen by actionType; the header button uses topActionType instead. Load-more
 * takes its cursor from the adapter's last row. OnPayObserver events either remove a masked
 * viewer, lowering the parent ChatsFragment's look-me count, or reload the list after a payment.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnMaskUserListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.ChatsBean;
import com.briveren.weilian.ui.chats.adapter.SeeMeListAdapter;
import com.briveren.weilian.ui.chats.contract.LookSeeContract;
import com.briveren.weilian.ui.chats.presenter.LookSeePresenter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.widget.library.base.mvp.BaseLazyFragment;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * “看我的”列表页面
 */
public class SeeMeChatsFragment extends BaseLazyFragment<LookSeePresenter> implements LookSeeContract.View, View.OnClickListener,OnMaskUserListener, OnPayResultListener{

    @BindView(R.id.refresh_fg_see_me)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_fg_see_me)
    RelativeLayout rlFgSeeMe;
    @BindView(R.id.rlv_fg_see_me)
    RecyclerView rlvLooked;
    @BindView(R.id.tv_fg_see_me_see_title)
    TextView tvHasRightTitle;
    @BindView(R.id.tv_fg_see_me_title)
    TextView tvNoRightTitle;
    @BindView(R.id.tv_fg_see_me_btn)
    TextView tvBtn;

    private SeeMeListAdapter adapter;
    private ImageView emptyImage;
    private View emptyView;
    private LookSeeContract.Presenter presenter;

    private final boolean isNoVipUnlimited = true;
    /**
     * 3 opens BuyVipPopupWindow, 2 opens BuyVisitPGPopup, and any other value, including the
     * default 0, opens nothing; set through setActionType.
     */
    private int actionType;
    /**
     * Follows the same 3/2 mapping as actionType, but drives only the header buy button.
     */
    private int topActionType;
    /**
     * Holds the last BuyVipPopupWindow shown so showSuccessPop can reach it; null until one has
     * been created.
     */
    private BuyVipPopupWindow popup;


    @Override
    public int getContentView() {
        return R.layout.fragment_see_me_chats;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        presenter = new LookSeePresenter(this);
        stepRecyclerView();
        initCommentEmptyView();
    }

    private void stepRecyclerView(){
        adapter = new SeeMeListAdapter(null);
        // actionType is still 0 if setActionType has not run yet; setActionType passes later
        // values on once the adapter exists.
        adapter.setActionType(actionType);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        rlvLooked.setLayoutManager(manager);
        int divideSize = getResources().getDimensionPixelSize(R.dimen.dp_2);
        rlvLooked.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Positions 0 and 1 make up the first grid row, so they get no top offset. Every
                // later cell gets dp_2 on top and dp_2 on its bottom, which gives dp_4 between
                // rows, and two facing dp_2 sides between columns.
                int pos = parent.getChildAdapterPosition(view);
                if(pos == 0 || pos == 1){
                    outRect.top = 0;
                }else{
                    outRect.top = divideSize;
                }

                outRect.bottom = divideSize;
                outRect.left = divideSize;
                outRect.right = divideSize;
            }
        });
        rlvLooked.setAdapter(adapter);

        LayoutInflater.from(getActivity());

    }

    private void initCommentEmptyView(){
        emptyView = getEmptyView((ViewGroup) rlvLooked.getParent());
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView mEmptyTextView = emptyView.findViewById(R.id.tv_empty_dir);
        // The empty view's text is replaced with the "nobody has seen you" string for this list.
        mEmptyTextView.setText(R.string.no_body_see_you);
        //设置点击重新加载事件
        emptyView.setOnClickListener(view -> {
            //从第一页开始加载
            notifyParentRefresh();
            DialogLoadingUtil.showLoadingDialog(getActivity());
            // No cursor needs resetting here, because load-more derives its cursor from the
            // adapter data.
            presenter.getChatsListData(2);
        });
    }

    @Override
    public void initListener() {
        OnPayObserver.registerMaskUserTarget(this);
        OnPayObserver.registerPayResultTarget(this);

        setRefreshListener();

        adapter.setOnItemClickListener((adapter, view, i) -> {
            ChatsBean bean = this.adapter.getItem(i);
            if(bean != null){
                // Opening a profile, with source code 4, needs the stored visit right or
                // online-audit mode; without either, a tap only offers the purchase popup chosen
                // by actionType.
                if(SPUtils.getInstance().getBoolean("key_login_visit_other_right",false) || MyApplication.isOnLineAudit()){
                    String targetId = bean.getAccountId();
                    UserHomePinActivity2.startOtherHomeAct(getActivity(),targetId,4);
                }else{
                    if (actionType == 3) {
                        popup = new BuyVipPopupWindow(getActivity(), "VISITED");
                        popup.showPopupWindow();
                    } else if (actionType == 2) {
                        // 付费鸽子
                        BuyVisitPGPopup popupWindow = new BuyVisitPGPopup(getActivity());
                        popupWindow.showPopupWindow();
                    }
                }
            }
        });

    }

    private void setRefreshListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                notifyParentRefresh();
                presenter.getChatsListData(2);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // An empty list sends "" rather than null; with 10 rows, the msgId of index 9 is
                // sent.
                String msgId = "";
                if(!adapter.getData().isEmpty()){
                    int lastPos = adapter.getData().size();
                    msgId = adapter.getData().get(lastPos - 1).getMsgId();
                }
                presenter.getChatsLoadMoreData(2,msgId);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // As with the first load, nothing is requested until a user is logged in.
        if(MyApplication.isUserLoggedin()){
            presenter.getChatsListData(2);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void notifyParentRefresh(){
        if(getParentFragment() instanceof ChatsFragment){
            ((ChatsFragment)getParentFragment()).refreshDataImmediately();
        }
    }

    private String getVipStatus(){
        // Each of these parent lookups falls back to null, or to 0 for the count, when the
        // fragment is not hosted by a ChatsFragment.
        if(getParentFragment() instanceof ChatsFragment){
            return ((ChatsFragment)getParentFragment()).getmVipStatus();
        }
        return null;
    }

    private String getVisitedRightText(boolean hasRight){
        if(getParentFragment() instanceof ChatsFragment){
            return ((ChatsFragment)getParentFragment()).getVisitedText(hasRight);
        }
        return null;
    }

    private int getSeeMeCount(){
        if(getParentFragment() instanceof ChatsFragment){
            return ((ChatsFragment)getParentFragment()).getLookMeCount();
        }
        return 0;
    }

    /**
     * 刷新 看过我 数据
     * 购买VIP 后刷新当前界面的权限
     */
    void buyVipNeedRefresh() {
        // Reloading page one re-reads the visit right in showRefreshChatsListInfo, which updates
        // the header and the adapter's flag.
        presenter.getChatsListData(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OnPayObserver.unRegisterMaskUserTarget(this);
        // Both observer registrations from initListener are undone, so neither mask nor pay events
        // reach the destroyed views.
        OnPayObserver.unRegisterPayResultTarget(this);
    }

    @Override
    public void showRefreshChatsListInfo(List<ChatsBean> chatsBeans) {
        refreshLayout.finishRefresh();
        if(chatsBeans == null || chatsBeans.isEmpty()){
            emptyImage.setImageResource(R.mipmap.ic_data_nothing);
            adapter.setEmptyView(emptyView);
            // Unlike the looked list, an empty result clears the old rows and hides the rlFgSeeMe
            // header.
            adapter.setNewData(null);
            rlFgSeeMe.setVisibility(View.GONE);
        }else{
            rlFgSeeMe.setVisibility(View.VISIBLE);
            boolean hasSeeRightKnight = SPUtils.getInstance().getBoolean("key_login_visit_other_right",false);
            // The right is re-read on every refresh and passed to the adapter only when it differs
            // from the current flag.
            if(adapter.isHasSeeRight() != hasSeeRightKnight){
                adapter.setHasSeeRight(hasSeeRightKnight);
            }
            // Null when the fragment is not hosted by a ChatsFragment.
            String rightDesc = getVisitedRightText(hasSeeRightKnight);

            if(hasSeeRightKnight){
                tvHasRightTitle.setVisibility(View.VISIBLE);
                tvBtn.setVisibility(View.GONE);
                tvNoRightTitle.setVisibility(View.GONE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                // The parent's text is passed through getReplacedSpannableText with a white color
                // span.
                tvHasRightTitle.setText(MyApplication.getReplacedSpannableText(rightDesc,colorSpan));
            }else{
                tvHasRightTitle.setVisibility(View.GONE);
                tvNoRightTitle.setVisibility(View.VISIBLE);
                tvBtn.setVisibility(View.VISIBLE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                tvNoRightTitle.setText(MyApplication.getReplacedSpannableText(rightDesc,colorSpan));
                // The listener is set again on every refresh without the right, and it chooses the
                // popup from topActionType, not actionType.
                tvBtn.setOnClickListener(view -> {
                    if (topActionType == 3) {
                        popup = new BuyVipPopupWindow(getActivity(), "VISITED");
                        popup.showPopupWindow();
                    } else if (topActionType == 2) {
                        // 付费鸽子
                        BuyVisitPGPopup popupWindow = new BuyVisitPGPopup(getActivity());
                        popupWindow.showPopupWindow();
                    }
                });
            }

            // The rows are set only after the right flag and header have been updated.
            adapter.setNewData(chatsBeans);
        }

    }

    @Override
    public void showLoadMoreChatsListInfo(List<ChatsBean> chatsBeans) {
        if(chatsBeans == null || chatsBeans.isEmpty()){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            refreshLayout.finishLoadMore();
            adapter.addData(chatsBeans);
            boolean hasSeeRightKnight = SPUtils.getInstance().getBoolean("key_login_visit_other_right",false);
            // After rows are appended, the adapter's right flag is synced again with the stored
            // preference.
            if(adapter.isHasSeeRight() != hasSeeRightKnight){
                adapter.setHasSeeRight(hasSeeRightKnight);
            }
        }
    }

    @Override
    public void showResponseErrorInfo(int errorCode, String errorMsg) {
        // Same handling as the looked list: the error image appears only when no rows are shown.
        if(adapter.getData().isEmpty()){
            emptyImage.setImageResource(R.mipmap.ic_data_error);
            adapter.setEmptyView(emptyView);
        }
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }else if(refreshLayout.getState() == RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showServerError() {
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }else if(refreshLayout.getState() == RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
        if(adapter.getData().isEmpty()){
            if(com.baidu.mapapi.NetworkUtil.isNetworkAvailable(getActivity())){
                emptyImage.setImageResource(R.mipmap.ic_data_error);
            }else{
                emptyImage.setImageResource(R.mipmap.ic_network_error);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onMaskedUser(String targetUserId) {
        for(int i =0;i < adapter.getData().size();i++){
            ChatsBean chatsBean = adapter.getData().get(i);
            if(TextUtils.equals(chatsBean.getAccountId(),targetUserId)){
                adapter.remove(i);
                // The parent count drops by one only while it is above zero, so 5 becomes 4 and 0
                // stays 0; only the first matching row is removed.
                if(getSeeMeCount() > 0){
                    int updatedCount = getSeeMeCount() - 1;
                    if(getParentFragment() instanceof ChatsFragment){
                        ((ChatsFragment)getParentFragment()).updateLookMeCount(updatedCount);
                    }
                }
                break;
            }
        }
    }

    /**
     * May be called before the view exists; the stored values are applied when stepRecyclerView
     * builds the adapter.
     */
    public void setActionType(int type,int topType) {
        this.actionType = type;
        this.topActionType = topType;
        if(adapter != null){
            adapter.setActionType(type);
        }
    }

    public void showPop() {
        // Uses the same actionType mapping as a row tap made without the right.
        if (actionType == 3) {
            popup = new BuyVipPopupWindow(getActivity(), "VISITED");
            popup.showPopupWindow();
        } else if (actionType == 2) {
            // 付费鸽子
            BuyVisitPGPopup popupWindow = new BuyVisitPGPopup(getActivity());
            popupWindow.showPopupWindow();
        }
    }

    public void showSuccessPop() {
        // Acts only if a BuyVipPopupWindow was created earlier by a row tap, the header button or
        // showPop.
        if (popup != null) {
            popup.showSuccessPopInfo();
        }
    }

    @Override
    public void onPaySucceed(String payType) {
        // The reload goes through onLazyLoad, so it happens only while a user is logged in;
        // payType is not used.
        onLazyLoad();
    }

}
