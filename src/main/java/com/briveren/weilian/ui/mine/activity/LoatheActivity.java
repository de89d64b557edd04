/*
 * Shows the user's blocked topics and blocked users in one list and lets each one be unblocked.
 * Loading runs as a chain through the presenter. initData asks for topics, and each topic callback
 * replaces the adapter data and then asks for users. The user callbacks append users, stop the
 * refresh indicator and pick an empty or error view. Unblock taps go from the adapter listener to
 * the presenter, and the result callbacks remove the row with the matching id. The empty view is
 * inflated once and reused, and only its image changes from case to case.
 */
package com.briveren.weilian.ui.mine.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.NetworkUtil;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.model.LoatheType;
import com.briveren.weilian.model.LoatheUserBean;
import com.briveren.weilian.model.TopicDtoBean;
import com.briveren.weilian.ui.mine.adapter.LoatheAdapter;
import com.briveren.weilian.ui.mine.contract.LoathedContact;
import com.briveren.weilian.ui.mine.presenter.LoathedPresenter;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's view callbacks. The refresh lambda reads presenter only when it fires,
 * so it works even though presenter is assigned in initData.
 */
public class LoatheActivity extends BaseCustomActivity implements LoathedContact.View{

    @BindView(R.id.smart_act_loathe)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_act_loathe)
    RecyclerView recyclerView;
    /**
     * Holds mixed LoatheType rows, with topics first and users appended after them.
     */
    private LoatheAdapter adapter;
    /**
     * Image inside the shared empty view, switched between the nothing, error and network-error
     * pictures.
     */
    private ImageView emptyImage;
    private LoathedPresenter presenter;
    private View emptyView;

    @Override
    public void initView() {
        initHeader();
        initEmptyView();
        initRecycler();
    }

    @Override
    public void initListener() {
        setRefreshLayoutListener();
    }

    @Override
    public void initData() {
        // The presenter reports back through this activity's callbacks; the topic request starts
        // the load chain.
        presenter = new LoathedPresenter(this);
        presenter.getLoatheTopicList();
    }

    private void initHeader() {
        setHeaderTitle(R.string.had_blocked);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
    }

    private void setRefreshLayoutListener() {
        // Only pull to refresh is enabled, because the whole list comes from the two requests.
        refreshLayout.setEnableLoadMore(false);
        // A pull to refresh reruns the same chain. The topic callbacks replace the adapter data
        // (with an empty list when there is no topic result); users are then appended to it.
        refreshLayout.setOnRefreshListener((v) -> presenter.getLoatheTopicList());
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; the first topic callback sets the real list.
        adapter = new LoatheAdapter(null);
        recyclerView.setAdapter(adapter);
        // 0.8 dp converted to pixels, used as the gap above and below every row, so neighbouring
        // rows are two gaps apart.
        int dividerSize = SizeUtil.dipTopx(this, 0.8);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = dividerSize;
                if (parent.getChildAdapterPosition(view) == 0){
                    outRect.top = dividerSize;
                }else {
                    outRect.top = dividerSize;
                }
            }
        });

        // The tapped item's runtime type picks the presenter call and the id it sends; other types
        // are ignored.
        adapter.setOnUnLoatheListener(type -> {
            if (type instanceof LoatheUserBean){
                final String accountId = ((LoatheUserBean) type).getAccountId();
                presenter.unloatheUser(accountId);
            }else if (type instanceof TopicDtoBean){
                final String topicId = ((TopicDtoBean) type).getTopicId();
                presenter.unloatheTopic(topicId);
            }
        });
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent so that layout params resolve, but not
        // attached; the adapter shows it later through setEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup)recyclerView.getParent(),false);
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyImage.setVisibility(View.VISIBLE);
        TextView tv = emptyView.findViewById(R.id.tv_empty_dir);
        // The text is set once; later cases change only the image.
        tv.setText("在我的小黑屋里接受惩罚吧～");
        emptyImage.setImageResource(R.mipmap.ic_data_nothing);
    }


    @Override
    public void showLoatheTopicList(List<TopicDtoBean> list) {
        if (list != null){
            // Copied into a List<LoatheType> because the adapter holds that element type, not
            // TopicDtoBean.
            List<LoatheType> mList=new ArrayList<>();
            mList.addAll(list);
            adapter.setNewData(mList);
        }else {
            adapter.setNewData(new ArrayList<>());
        }
        // Users are requested only after topics are in the adapter, so appended users always
        // follow the topics.
        presenter.getLoatheUserList();
    }

    @Override
    public void failedGetLoatheTopicList(Throwable throwable) {
        // A failed topic load still clears the old rows and continues to the user list, with no
        // error shown for topics.
        adapter.setNewData(new ArrayList<>());
        presenter.getLoatheUserList();
    }


    @Override
    public void showUnloatheTopicResult(String topicId, String msg){
        final List<LoatheType> list = adapter.getData();
        // Stops at the first topic whose id matches.
        for (int i = 0; i < list.size(); i++) {
            LoatheType type = list.get(i);
            if (type instanceof TopicDtoBean && TextUtils.equals(((TopicDtoBean) type).getTopicId(),topicId)){
                adapter.remove(i);
                break;
            }
        }
        // When no row remains, the empty view with the nothing image is shown.
        if ( list.isEmpty()){
            emptyImage.setImageResource(R.mipmap.ic_data_nothing);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showLoatheUserList(int code, List<LoatheUserBean> list) {
        // This is the end of the load chain, so the refresh indicator stops here and not in the
        // topic callbacks.
        refreshLayout.finishRefresh();
        // 100 is success. With no users and no topics, the nothing image is shown. With another
        // code the error image is shown if the list is empty; if topics are present, the list is
        // kept and only a toast appears.
        if (code == 100){
            if (list != null && !list.isEmpty()){
                adapter.addData(list);
            }else {
                if (adapter.getData().isEmpty()){
                    emptyImage.setImageResource(R.mipmap.ic_data_nothing);
                    adapter.setEmptyView(emptyView);
                }
            }
        }else {
            if (adapter.getData().isEmpty()){
                emptyImage.setImageResource(R.mipmap.ic_data_error);
                adapter.setEmptyView(emptyView);
            }else {
                ToastUtils.showRoundRectToast(getString(R.string.server_error));
            }
        }
    }

    @Override
    public void failedGetLoatheUserList(Throwable e) {
        refreshLayout.finishRefresh();
        if (adapter.getData().isEmpty()){
            // Connectivity decides between the generic error image and the network error image.
            if (NetworkUtil.isNetworkAvailable(this)){
                emptyImage.setImageResource(R.mipmap.ic_data_error);
            }else {
                emptyImage.setImageResource(R.mipmap.ic_network_error);
            }
            adapter.setEmptyView(emptyView);
        }else {
            // Rows are already shown, so they stay and ExceptionUtils reports the failure.
            ExceptionUtils.handleException(e);
        }
    }

    @Override
    public void showUnloatheUser(String accountId, String msg) {
        final List<LoatheType> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            LoatheType type = list.get(i);
            // Same removal as for topics, matched on account id.
            if (type instanceof LoatheUserBean && TextUtils.equals(((LoatheUserBean) type).getAccountId(),accountId)){
                adapter.remove(i);
                break;
            }
        }
        if ( list.isEmpty()){
            emptyImage.setImageResource(R.mipmap.ic_data_nothing);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_loathe;
    }

}
