/*
 * Shows a three-column grid of gifts received either by the signed-in user or by another account
 * whose id arrives in the launch intent or saved state under TAG. The id chosen in initBundleData
 * decides the header title, the adapter's mode and whether tapping a gift opens a private chat.
 * Loading goes through MyGiftPresenter, which reports back through showReceivedGifts or
 * failedConnectServer. Both callbacks end the pull-to-refresh animation and swap in a text-only
 * empty view when nothing is on screen. The id is written back in onSaveInstanceState so a
 * recreated activity reads the same account.
 */
package com.briveren.weilian.ui.mine.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.GiftReceivedBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.mine.adapter.UserGiftAdapter;
import com.briveren.weilian.ui.mine.contract.UserGiftContact;
import com.briveren.weilian.ui.mine.presenter.MyGiftPresenter;
import com.briveren.weilian.widget.library.http.HttpException;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class UserGiftActivity extends BaseCustomActivity implements UserGiftContact.View {

    /**
     * Key for the viewed account id in both the launch intent and the saved state; a missing or
     * empty value means the signed-in user's own gifts.
     */
    public static final String TAG = "UserGiftActivity.other.account.id";

    @BindView(R.id.refresh_act_my_gift)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_act_my_gift_content)
    RecyclerView rlvContent;

    private String mOtherId;
    /**
     * True when the page shows the signed-in user's own gifts; set once in initBundleData and read
     * by the header, the adapter and the click handler.
     */
    private boolean isMyGiftAct;
    private MyGiftPresenter presenter;

    private UserGiftAdapter adapter;
    /**
     * A single empty view whose text, held in tvEmpty, is rewritten for each outcome: no gifts, a
     * server error or a network error.
     */
    private View emptyView;
    private TextView tvEmpty;


    @Override
    protected void initBundleData(Bundle bundle) {
        // A non-null bundle means the activity is being recreated, so the id saved in
        // onSaveInstanceState is used instead of the original intent extra.
        if (bundle == null) {
            mOtherId = getIntent().getStringExtra(TAG);
        } else {
            mOtherId = bundle.getString(TAG);
        }
        // A missing id and the user's own id both count as the own-gifts page; for example,
        // opening with no extra gives isMyGiftAct = true.
        if (TextUtils.isEmpty(mOtherId) || TextUtils.equals(mOtherId, MyApplication.getUserAccountId())) {
            isMyGiftAct = true;
        } else {
            isMyGiftAct = false;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_gift;
    }

    @Override
    public void initView() {
        // The presenter has to exist before initData runs getReceivedGifts, which calls it
        // directly.
        presenter = new MyGiftPresenter(this);
        initHeader();
        initAdapter();
    }

    @Override
    public void initListener() {
        refreshLayout.setEnableLoadMore(false);           //禁止加载更多
        refreshLayout.setEnableRefresh(true);             //启用下拉刷新
        refreshLayout.setEnableOverScrollDrag(true);      //启用越界拖动（仿苹果效果）
        refreshLayout.setFooterTriggerRate(0.1f);         //底部触发刷新距离
        // Pull-to-refresh reruns the same full query, and load-more is off, so each response
        // replaces the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> getReceivedGifts());  //刷新监听
    }

    @Override
    public void initData() {
        getReceivedGifts();
    }

    private void initHeader() {
        if (isMyGiftAct) {
            setHeaderTitle(R.string.my_gift_title);
        } else {
            setHeaderTitle(R.string.her_gifts_title);
        }
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, view -> finish());
    }

    private void initAdapter() {
        //empty view
        emptyView = LayoutInflater.from(UserGiftActivity.this).inflate(R.layout.empty_layout, (ViewGroup) rlvContent.getParent(), false);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty_image);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty = emptyView.findViewById(R.id.tv_empty_dir);
        tvEmpty.setGravity(Gravity.CENTER);
        //adapter
        adapter = new UserGiftAdapter(null);
        adapter.setMyGift(isMyGiftAct);
        GridLayoutManager manager = new GridLayoutManager(UserGiftActivity.this, 3);
        rlvContent.setLayoutManager(manager);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        int hideSize = SizeUtil.dipTopx(this, 48);
        rlvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int spanCount = manager.getSpanCount();
                // Worked example with margin m and 3 columns: position 3 is column 0, giving left
                // 2m and right 0; position 4 is column 1, giving left 0 and right 2m; position 5
                // is column 2, giving m on both sides.
                int column = position % spanCount;
                if (column == 0) {
                    outRect.left = margin * 2;
                    outRect.right = 0;
                } else if (column == spanCount - 1) {
                    outRect.left = margin;
                    outRect.right = margin;
                } else {
                    outRect.left = 0;
                    outRect.right = margin * 2;
                }
                // With 7 items and 3 spans, positions 4, 5 and 6 (index at least 7 - 3) get
                // hideSize, 48dp in pixels, as bottom offset; every other position gets 0.
                if (position >= manager.getItemCount() - spanCount) {
                    outRect.bottom = hideSize;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        rlvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            GiftReceivedBean item = (GiftReceivedBean) this.adapter.getItem(position);
            // Taps do nothing on the own-gifts page. On another account's page they open a private
            // chat with that account, with setGiftPopSoon enabled.
            if (item == null || isMyGiftAct) {
                return;
            }
            //跳转私信会话界面
            new NimP2pIntentBuilder(UserGiftActivity.this, mOtherId)
                    .setGiftPopSoon(true)
                    .startActivity();
        });
    }

    private void getReceivedGifts() {
        HashMap<String, String> params = new HashMap<>();
        // targetAccountId is sent only when an id is present, so the own-gifts page with no id
        // sends an empty map.
        if (!TextUtils.isEmpty(mOtherId)) params.put("targetAccountId", mOtherId);
        presenter.retrieveReceivedGifts(params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the viewed id across recreation; initBundleData reads it back from this bundle.
        outState.putString(TAG, mOtherId);
    }

    @Override
    public void showReceivedGifts(int code, String msg, List<GiftReceivedBean> giftReceivedBeans) {
        // Stops the refresh animation before any branching, so it ends whatever the response code.
        refreshLayout.finishRefresh();

        // 100 is the success code. A null or empty list clears the adapter and shows the "no gifts
        // received yet" text.
        if (code == 100) {  //成功
            if (giftReceivedBeans == null || giftReceivedBeans.isEmpty()) {
                tvEmpty.setText("还没收到过礼物");
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            } else {
                adapter.setNewData(giftReceivedBeans);
            }
        } else {           //服务端报错
            // On a server error, gifts already on screen stay in place; the error text replaces
            // the list only when nothing is loaded.
            if (adapter.getData().isEmpty()) {
                tvEmpty.setText(R.string.server_error);
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void failedConnectServer(HttpException e) {
        refreshLayout.finishRefresh();
        if (adapter.getData().isEmpty()) {
            // Error code 1002 selects the network-error text; any other code shows the
            // server-error text.
            if (e.getCode() == 1002) {  //网络异常
                tvEmpty.setText(R.string.net_error);
            } else {
                tvEmpty.setText(R.string.server_error);
            }
            adapter.setEmptyView(emptyView);
        }
    }
}
