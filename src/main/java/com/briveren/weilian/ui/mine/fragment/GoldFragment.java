/*
 * Shows the user's available and pending coin totals and a list of coin records inside a
 * refreshable list. The first lazy load, and every pull-to-refresh or load-more gesture, sends an
 * empty parameter map through CoinPresenter, which answers in showCoinInfo with a result code, a
 * message and a CoinInfoBean. showCoinInfo reads the refresh layout's state to tell a load-more
 * reply from a first load or refresh. It finishes that gesture and then fills the header and list,
 * or switches to the empty or error state. Both states reuse the one empty view inflated in
 * initView, which also creates the presenter and adapter that every later call uses.
 */
package com.briveren.weilian.ui.mine.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.model.CoinInfoBean;
import com.briveren.weilian.ui.mine.adapter.CoinRecordAdapter;
import com.briveren.weilian.ui.mine.contract.CoinContract;
import com.briveren.weilian.ui.mine.presenter.CoinPresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

/**
 * 金币
 */
public class GoldFragment extends BaseLazyFragment implements CoinContract.View {
    /**
     * Assigned from the fragment_gold layout ids by GoldFragment_ViewBinding and set back to null
     * by its unbind, like the other bound views below.
     */
    @BindView(R.id.tv_coin_current)
    TextView tvCoinCurrent;//可用金币
    /**
     * Optional hint line above the list, shown only when a first load or refresh brings records
     * and non-empty text.
     */
    @BindView(R.id.tv_coin_point)
    TextView tvTopPoint;
    @BindView(R.id.tv_coin_pending)
    TextView tvCoinPending;//待到账金币
    /**
     * Header holding the totals: setErrorStates hides it and setUserPocketInfo shows it again.
     */
    @BindView(R.id.cl_coin_top)
    ConstraintLayout mTopViewRoot;
    @BindView(R.id.rlv_fg_coin)
    RecyclerView recyclerView;
    @BindView(R.id.smart_fg_coin)
    SmartRefreshLayout refreshLayout;//刷新布局
    /**
     * Whether its data is empty decides if a failed refresh replaces the screen with the error
     * view or only shows a toast.
     */
    private CoinRecordAdapter adapter;
    private CoinPresenter mPresenter;
    /**
     * empty
     */
    private View mEmptyView;
    /**
     * Children of mEmptyView are looked up once, so the empty and error states only change their
     * image and text.
     */
    private ImageView ivEmptyImg;
    private TextView tvEmptyDesc;

    @Override
    public int getContentView() {
        return R.layout.fragment_gold;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyLoad() {
        // Nothing is loading yet at this point, so the reply goes through the refresh branch of
        // showCoinInfo.
        getCoinInfo(null);
    }

    @Override
    public void initView(View view) {
        mPresenter = new CoinPresenter(this);
        initRecyclerViewHeader();
        initAdapter();
    }

    private void initRecyclerViewHeader() {
        // The RecyclerView's parent is passed only so the layout params resolve; attachToRoot
        // false leaves the view detached, so the adapter can show it as its empty view.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        ivEmptyImg = mEmptyView.findViewById(R.id.iv_empty_image);
        tvEmptyDesc = mEmptyView.findViewById(R.id.tv_empty_dir);
    }

    private void initAdapter() {
        // Starts without data; records arrive later through setNewData or addData.
        adapter = new CoinRecordAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        setRefreshLayoutListener();
    }

    private void setRefreshLayoutListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load-more send the same request, and showCoinInfo tells them apart
                // by the layout state.
                getCoinInfo(null);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCoinInfo(null);
            }
        });
    }

    /**
     * 获取金币信息
     */
    private void getCoinInfo(String date) {
        // Sent to the presenter with no entries; date is never put into it.
        HashMap<String, String> map = new HashMap<>();
        // Both branches disable load-more, so it is off while any request is running.
        if (TextUtils.isEmpty(date)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        mPresenter.getCoinInfo(map);
    }

    @Override
    public void showCoinInfo(int code, String errMsg, CoinInfoBean coinInfoBean) {
        // Read once, before any finish call moves the layout out of its loading or refreshing
        // state.
        RefreshState state = refreshLayout.getState();
        if (code == 100) {//code=100为请求成功
            // A success without a bean ends a load-more as failed. After a refresh, the error view
            // appears only if no records are listed, so earlier records stay on screen.
            if (coinInfoBean == null) {
                if (state == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh();
                    if (adapter.getData().isEmpty()) {
                        setErrorStates(false);
                    }
                }
            } else {
                setUserPocketInfo(coinInfoBean);
            }
        } else {
            // A failed load-more keeps the list and toasts errMsg. A failed refresh shows the
            // server error view on an empty list and a toast otherwise.
            if (state == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
                ToastUtils.showShort(errMsg);
            } else {
                refreshLayout.finishRefresh();
                if (adapter.getData().isEmpty()) {
                    setErrorStates(false);
                } else {
                    ToastUtils.showShort(errMsg);
                }
            }
        }
        // Both branches disable load-more, so it stays off after every reply, with or without
        // records.
        if (adapter.getData().isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 请求异常
     */
    private void setErrorStates(boolean isNetworkError) {
        // Hides the totals header. With false, as in every call here, the image and text are the
        // data error pair; with true they are the network error pair.
        mTopViewRoot.setVisibility(View.GONE);
        adapter.setEmptyView(mEmptyView);
        // Made visible again because setEmptyStates hides this image on the shared view.
        ivEmptyImg.setVisibility(View.VISIBLE);
        if (isNetworkError) {
            ivEmptyImg.setImageResource(R.mipmap.ic_network_error);
            tvEmptyDesc.setText(R.string.net_error);
        } else {
            ivEmptyImg.setImageResource(R.mipmap.ic_data_error);
            tvEmptyDesc.setText(R.string.server_error);
        }
    }

    private void setUserPocketInfo(CoinInfoBean mUserPockets) {
        mTopViewRoot.setVisibility(View.VISIBLE);
        int leftCoin = mUserPockets.getLeftCoin();
        // For example, leftCoin 25 shows "25" and 0 shows "0"; waitCoin below follows the same
        // rule.
        if (leftCoin == 0) {
            tvCoinCurrent.setText("0");
        } else {
            tvCoinCurrent.setText(leftCoin + "");
        }
        int waitCoin = mUserPockets.getWaitCoin();
        if (waitCoin == 0) {
            tvCoinPending.setText("0");
        } else {
            tvCoinPending.setText(waitCoin + "");
        }
        // True for a null list as well as an empty one, so both cases take the no-data path.
        boolean haveNoData = (mUserPockets.getCoinLogs() == null) || (mUserPockets.getCoinLogs().isEmpty());

        if (refreshLayout.getState() == RefreshState.Loading) {//上拉加载
            // On load-more, no records mark the end of the list; otherwise the records are
            // appended and the gesture is finished.
            if (haveNoData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                List<CoinInfoBean.CoinLogsBean> data = mUserPockets.getCoinLogs();
                adapter.addData(data);
                refreshLayout.finishLoadMore();
            }
        } else {//第一次加载和下拉刷新
            // The first load and a refresh replace the list. With no records, setNewData(null)
            // clears it before the empty state is shown.
            refreshLayout.finishRefresh();
            if (haveNoData) {
                adapter.setNewData(null);
                setEmptyStates();
            } else {
                List<CoinInfoBean.CoinLogsBean> data = mUserPockets.getCoinLogs();
                adapter.setNewData(data);
                // The hint is updated only when records arrive; an empty reply hides it through
                // setEmptyStates.
                if (!TextUtils.isEmpty(mUserPockets.getText())) {
                    tvTopPoint.setVisibility(View.VISIBLE);
                    tvTopPoint.setText(mUserPockets.getText());
                } else {
                    tvTopPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setEmptyStates() {
        // Uses the same view as the error state, but with the image hidden and the nothing-here
        // text; the totals header stays visible.
        adapter.setEmptyView(mEmptyView);
        ivEmptyImg.setVisibility(View.GONE);
        tvEmptyDesc.setText(R.string.empty_nothing);
        tvTopPoint.setVisibility(View.GONE);
    }

    @Override
    public void failedConnectServer(Throwable e) {

    }
}
