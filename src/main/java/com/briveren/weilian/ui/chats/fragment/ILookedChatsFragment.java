/*
 * Shows the paged list of chats the current user has looked at, requested from a LookSeePresenter
 * with list type 1. Pull-to-refresh clears the cursor mLastId and asks for page one. Load-more
 * sends the msgId of the last item received so far. The presenter answers through the
 * LookSeeContract.View callbacks, which replace or extend the adapter data and move the cursor
 * forward. A refresh also asks a parent ChatsFragment to reload, and OnPayObserver mask events
 * remove the masked user's row until onDestroyView unregisters the fragment.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnMaskUserListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.model.ChatsBean;
import com.briveren.weilian.ui.chats.adapter.LookSeeListAdapter;
import com.briveren.weilian.ui.chats.contract.LookSeeContract;
import com.briveren.weilian.ui.chats.presenter.LookSeePresenter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.widget.library.base.mvp.BaseLazyFragment;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * “我看过”列表页面
 */
public class ILookedChatsFragment extends BaseLazyFragment<LookSeePresenter> implements LookSeeContract.View, OnMaskUserListener {


    /**
     * Filled in by ILookedChatsFragment_ViewBinding from the inflated layout, and set back to null
     * by its unbind.
     */
    @BindView(R.id.refresh_fg_i_looked)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_chats_looked)
    RecyclerView rlvLooked;

    /**
     * Created in stepRecyclerView with no data; initListener and every result callback use it
     * without a null check, so they depend on initView having run first.
     */
    private LookSeeListAdapter adapter;
    private ImageView emptyImage;
    /**
     * A single empty view is reused for the no-data, data-error and network-error states; only the
     * drawable in emptyImage changes between them.
     */
    private View emptyView;
    /**
     * Load-more cursor: null means start from the first page, and each non-empty page sets it to
     * that page's last msgId, so a page ending in msgId "m20" makes the next load-more send "m20".
     */
    private String mLastId;
    private LookSeeContract.Presenter presenter;

    @Override
    public int getContentView() {
        return R.layout.fragment_i_looked_chats;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        // Created before any listener can call it, and given this fragment as the view that
        // receives its results.
        presenter = new LookSeePresenter(this);

        stepRecyclerView();
        initCommentEmptyView();
    }

    private void stepRecyclerView(){
        adapter = new LookSeeListAdapter(null);
        // Type 1 is the same list code this fragment passes to every presenter call.
        adapter.setLookSeeType(1);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlvLooked.setLayoutManager(manager);
        // Every row, the first included, gets a dp_4 gap above it; no other side is offset.
        int divideSize = getResources().getDimensionPixelSize(R.dimen.dp_4);
        rlvLooked.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = divideSize;
            }
        });
        rlvLooked.setAdapter(adapter);
    }

    private void initCommentEmptyView(){
        // Built against the RecyclerView's parent, but only handed to the adapter when a result is
        // empty or fails.
        emptyView = getEmptyView((ViewGroup) rlvLooked.getParent(),true);
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        //设置点击重新加载事件
        emptyView.setOnClickListener(view -> {
            //从第一页开始加载
            notifyParentRefresh();
            DialogLoadingUtil.showLoadingDialog(getActivity());
            // Resetting the cursor together with the page-one request keeps a later load-more from
            // continuing an old page chain.
            mLastId = null;
            presenter.getChatsListData(1);
        });
    }

    @Override
    public void initListener() {
        // Paired with the unregister in onDestroyView; from here on, onMaskedUser can be called by
        // the observer.
        OnPayObserver.registerMaskUserTarget(this);

        setRefreshListener();

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Reads from the adapter field rather than the lambda parameter; a null item at that
            // position is ignored, and a non-null one opens that account's home page with source
            // code 5.
            ChatsBean bean = this.adapter.getItem(i);
            if(bean != null){
                String targetId = bean.getAccountId();
                UserHomePinActivity2.startOtherHomeAct(getActivity(),targetId,5);
            }
        });

        adapter.setOnItemLongClickListener((adapter, view, i) -> {
            // Returning false leaves long clicks unconsumed, so they trigger no action here.
            return false;
        });
    }

    private void setRefreshListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                notifyParentRefresh();
                // If this refresh returns nothing, mLastId stays null, because
                // showRefreshChatsListInfo only sets it for a non-empty page.
                mLastId = null;
                presenter.getChatsListData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mLastId may still be null here if no page has loaded yet.
                presenter.getChatsLoadMoreData(1,mLastId);
            }
        });
    }

    private void notifyParentRefresh(){
        // Acts only when this fragment is hosted by a ChatsFragment; otherwise it does nothing.
        if(getParentFragment() instanceof ChatsFragment){
            ((ChatsFragment)getParentFragment()).refreshDataImmediately();
        }
    }

    @Override
    public void onLazyLoad() {
        // When no user is logged in, no request is sent and the list stays as it is, with no empty
        // view attached.
        if(MyApplication.isUserLoggedin()){
            presenter.getChatsListData(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mask events no longer reach a fragment whose views have been torn down.
        OnPayObserver.unRegisterMaskUserTarget(this);
    }

    @Override
    public void showRefreshChatsListInfo(List<ChatsBean> chatsBeans) {
        refreshLayout.finishRefresh();
        // An empty or null result leaves the current rows and mLastId untouched; it only swaps in
        // the no-data image and attaches the empty view.
        if(chatsBeans == null || chatsBeans.isEmpty()){
            emptyImage.setImageResource(R.mipmap.ic_data_nothing);
            adapter.setEmptyView(emptyView);
        }else{
            adapter.setNewData(chatsBeans);
            //最后一条记录id
            mLastId = chatsBeans.get(chatsBeans.size()-1).getMsgId();
        }
    }

    @Override
    public void showLoadMoreChatsListInfo(List<ChatsBean> chatsBeans) {
        if(chatsBeans == null || chatsBeans.isEmpty()){
            // An empty page tells the refresh layout that there is no more data, which stops
            // further load-more requests.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            refreshLayout.finishLoadMore();
            // New rows are appended, and the cursor moves to the last msgId of this batch.
            adapter.addData(chatsBeans);
            //最后一条记录id
            mLastId = chatsBeans.get(chatsBeans.size()-1).getMsgId();
        }
    }

    @Override
    public void showResponseErrorInfo(int errorCode, String errorMsg) {
        // The error image is shown only when there are no rows; rows that are already loaded stay
        // visible.
        if(adapter.getData().isEmpty()){
            emptyImage.setImageResource(R.mipmap.ic_data_error);
            adapter.setEmptyView(emptyView);
        }
        // Only an active refresh or load-more gesture is finished; a request started from the
        // empty-view click leaves the layout in neither state.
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
            // With no rows to show, the image depends on connectivity: connected gives the
            // data-error image and offline gives the network-error image.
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
        // Removes only the first row whose account matches; the loop stops right after remove, so
        // the shifted indices are never read.
        for(int i =0;i < adapter.getData().size();i++){
            ChatsBean chatsBean = adapter.getData().get(i);
            if(TextUtils.equals(chatsBean.getAccountId(),targetUserId)){
                adapter.remove(i);
                break;
            }
        }
    }
}
