/*
 * Shows the user's own posts in a paged list with pull-to-refresh and load-more. The first load
 * and every refresh ask the presenter for page 1, and load-more asks for pageIndex + 1. A single
 * reply method tells the two apart by the refresh layout's state. Likes and deletions come back
 * through the presenter or the adapter's callbacks and change the loaded list in place, without
 * reloading it.
 */
package com.briveren.weilian.ui.mine.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.listener.OnDynamicListener;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.ui.home.adapter.UserDynamicAdapter;
import com.briveren.weilian.ui.mine.contract.MyMedalContract;
import com.briveren.weilian.ui.mine.presenter.MyMedalPresenter;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的勋章动态:按页加载自己发布的动态,可点赞、删除
 */
public class MyMedalActivity extends BaseCustomActivity implements MyMedalContract.View, OnDynamicListener {
    private SmartRefreshLayout refresh;
    private UserDynamicAdapter adapter;
    /**
     * Built at field initialization, so it exists before initData makes the first request.
     */
    private MyMedalContract.Presenter presenter = new MyMedalPresenter(this);
    /**
     * The last page that has been loaded; it only changes inside showMedalDynamicList, after a
     * successful reply.
     */
    private int pageIndex = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_my_medal;
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.my_medal_title);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        refresh = findViewById(R.id.srl_act_my_medal_refresh);
        RecyclerView recyclerView = findViewById(R.id.rlv_act_my_medal_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty; the first reply fills it through setNewData.
        adapter = new UserDynamicAdapter(this, null);
        adapter.setOnDynamicListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex is not advanced here, so a failed or empty load-more leaves it
                // unchanged and the next attempt asks for the same page again.
                presenter.getMedalDynamicList("", String.valueOf(pageIndex + 1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getMedalDynamicList("", "1");
            }
        });
    }

    @Override
    public void initData() {
        presenter.getMedalDynamicList("", "1");
    }

    @Override
    public void showMedalDynamicList(int code, String msg, List<DynamicBean> dynamicBeanList) {
        // 加载更多时state为Loading,否则为首次加载或下拉刷新
        boolean isLoadMore = refresh.getState() == RefreshState.Loading;
        // 100 is the success code. On failure both finish calls are made because the layout may be
        // in either state.
        if (code != 100) {
            refresh.finishRefresh(false);
            refresh.finishLoadMore(false);
            ExceptionUtils.serviceException(code, msg);
        } else if (isLoadMore) {
            // A null or empty page ends paging: the footer switches to no more data and pageIndex
            // stays where it is.
            if (dynamicBeanList == null || dynamicBeanList.isEmpty()) {
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                // Example: with pageIndex 2 the request asked for page 3; a non-empty reply
                // appends that page and sets pageIndex to 3.
                pageIndex++;
                adapter.addData(dynamicBeanList);
                refresh.finishLoadMore();
            }
        } else {
            pageIndex = 1;
            adapter.setNewData(dynamicBeanList);
            refresh.finishRefresh();
        }
    }

    @Override
    public void failedShowMedalDynamic(Throwable throwable) {
        refresh.finishRefresh(false);
        refresh.finishLoadMore(false);
        ExceptionUtils.handleException(throwable);
    }

    @Override
    public void showDeleteDynamicRes(String topicId, int code) {
        if (code == 100) {
            removeTopic(topicId);
        }
    }

    @Override
    public void showDianZanDynamicRes(String topicId, int code) {
        List<DynamicBean> data = adapter.getData();
        // The code check sits in the loop condition, so a failed like changes nothing. Otherwise
        // the like count is raised locally for the first item with that id, and only its row is
        // redrawn.
        for (int i = 0; code == 100 && i < data.size(); i++) {
            DynamicBean item = data.get(i);
            // getTopicId is turned into a string by concatenation so it can be compared with the
            // id string.
            if (TextUtils.equals("" + item.getTopicId(), topicId)) {
                item.setLikeNum(item.getLikeNum() + 1);
                item.setUserLiked(true);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onSucceedReportDynamic(String topicId) {
        removeTopic(topicId);
    }

    /**
     * 更多菜单已在服务器删除,这里只移除列表项
     */
    @Override
    public void onDeleteDynamic(String topicId) {
        removeTopic(topicId);
    }

    @Override
    public void onDianZanDynamic(String topicId) {
        presenter.addTopicLike(topicId);
    }

    /**
     * Removes only the first item with a matching id; an unknown id leaves the list untouched.
     */
    private void removeTopic(String topicId) {
        List<DynamicBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals("" + data.get(i).getTopicId(), topicId)) {
                adapter.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
    }
}
