/*
 * Lists the posts under one medal topic in a refreshable RecyclerView backed by MovingAdapter,
 * with DynamicPresenter making the requests and calling back into this activity. initBundleData
 * reads the extras, initView builds the list and the report popup, initListener wires refresh,
 * load-more and item-child clicks, and initData loads the first page. initListener uses the
 * refresh layout and adapter created in initView. Paging uses the last loaded item's topic id as
 * the cursor. Likes and removals are applied to the adapter's current list by matching topic ids
 * as strings, without reloading.
 */
package com.briveren.weilian.ui.medal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.model.TopicWallBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.dynamic.adapter.MovingAdapter;
import com.briveren.weilian.ui.dynamic.contact.DynamicContract;
import com.briveren.weilian.ui.dynamic.presenter.DynamicPresenter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.popup.ReportTopicPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * 某个勋章(话题)下的动态列表,extra:medalId、medalName
 */
public class MedalAcitvity extends BaseCustomActivity implements DynamicContract.View {
    private SmartRefreshLayout refresh;
    private MovingAdapter adapter;
    private ReportTopicPop topicPop;
    /**
     * Built with this activity as its view at construction, and unsubscribed in onDestroy.
     */
    private DynamicContract.Presenter presenter = new DynamicPresenter(this);
    private String medalId;
    private String medalName;

    @Override
    public int getContentView() {
        return R.layout.activity_medal;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        medalId = getIntent().getStringExtra("medalId");
        medalName = getIntent().getStringExtra("medalName");
    }

    @Override
    public void initView() {
        // Falls back to the string resource when the extra is missing or empty. Otherwise the name
        // is wrapped in #, for example "#travel#".
        setHeaderTitle(TextUtils.isEmpty(medalName) ? getString(R.string.medal_topic) : "#" + medalName + "#");
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        refresh = findViewById(R.id.srl_act_medal_refresh);
        RecyclerView rlvContent = findViewById(R.id.rlv_act_medal_content);
        rlvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MovingAdapter(null);
        rlvContent.setAdapter(adapter);
        topicPop = new ReportTopicPop(this);
        topicPop.setOnLoatheTopicListener(new ReportTopicPop.OnLoatheTopicListener() {
            @Override
            public void OnSucceedLoatheTopic(String accountId, String topicId) {
                // Both a "loathe" result and a delete remove the topic locally, and neither
                // triggers a reload.
                removeTopic(topicId);
            }

            @Override
            public void OnDeleteTopic(String accountId, String topicId) {
                removeTopic(topicId);
            }
        });
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                List<DynamicBean> data = adapter.getData();
                // An empty list has no cursor, so load-more ends as "no more data" without sending
                // a request.
                if (data.isEmpty()) {
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    // The cursor is the last item's topic id: with topics 90, 85, 80 loaded, the
                    // request carries "80".
                    presenter.getDynamicLoadMore(medalId, String.valueOf(data.get(data.size() - 1).getTopicId()));
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads from the first page, and showDynamicList then replaces the whole
                // list.
                presenter.getDynamicListData(medalId);
            }
        });
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            DynamicBean item = adapter.getItem(position);
            // A click can arrive for a position that no longer maps to an item.
            if (item == null) {
                return;
            }
            // 未登录时点赞、主页、聊天、更多都先去登录
            if (!MyApplication.isUserLoggedin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                // Passes false for TAG_JUMP_MAIN when opening the login screen.
                intent.putExtra(LoginActivity.TAG_JUMP_MAIN, false);
                startActivity(intent);
            } else if (view.getId() == R.id.iv_item_moving_zan) {
                // A like is sent only for posts not yet liked. The count changes later, in
                // showAddDynamicLikeStatus.
                if (!item.isUserLiked()) {
                    presenter.addDynamicLike("" + item.getTopicId());
                }
            } else if (view.getId() == R.id.iv_item_moving_head) {
                UserHomePinActivity2.startOtherHomeAct(this, item.getAccountId());
            } else if (view.getId() == R.id.tv_item_moving_chat) {
                new NimP2pIntentBuilder(this, item.getAccountId()).startActivity();
            } else if (view.getId() == R.id.iv_item_moving_more) {
                topicPop.setmAccountId(item.getAccountId());
                topicPop.setmTopicId("" + item.getTopicId());
                // The account and topic ids are set before showing, so the popup's actions apply
                // to this item.
                topicPop.showAtLocation(getContentRootView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void initData() {
        presenter.getDynamicListData(medalId);
    }

    /**
     * Removes only the first item whose topic id, turned into a string, equals topicId. If nothing
     * matches, the list is left unchanged.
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
    public void showDynamicList(int code, String msg, TopicWallBean info) {
        // The refresh indicator stops whatever the code.
        refresh.finishRefresh();
        if (code == 100) {
            // A null info clears the list rather than keeping old data.
            adapter.setNewData(info == null ? null : info.getTopics());
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
    }

    @Override
    public void showLoadMoreInfo(int code, String msg, TopicWallBean info) {
        // Three outcomes: a server error fails the load, an empty page ends paging, and anything
        // else appends the new topics.
        if (code != 100) {
            refresh.finishLoadMore(false);
            ExceptionUtils.serviceException(code, msg);
        } else if (info == null || info.getTopics() == null || info.getTopics().isEmpty()) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.finishLoadMore();
            adapter.addData(info.getTopics());
        }
    }

    @Override
    public void showNetErrorDynamic() {
        // Both indicators are failed because a network error may come from either request.
        refresh.finishRefresh(false);
        refresh.finishLoadMore(false);
    }

    @Override
    public void showAddDynamicLikeStatus(String topicId) {
        List<DynamicBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            DynamicBean item = data.get(i);
            if (TextUtils.equals("" + item.getTopicId(), topicId)) {
                // Updated locally: a post with 4 likes shows 5 without a refetch, and only that
                // row is redrawn.
                item.setLikeNum(item.getLikeNum() + 1);
                item.setUserLiked(true);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending requests so that no callback reaches this destroyed activity, then
        // releases every video player.
        presenter.unSubscribe();
        GSYVideoManager.releaseAllVideos();
    }
}
