/*
 * Fills one row layout for two kinds of blocked entry. A LoatheUserBean shows an avatar and
 * nickname. A TopicDtoBean hides the avatar and shows the topic text. Every row's button hands its
 * item to the listener, which decides what to unblock.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.LoatheType;
import com.briveren.weilian.model.LoatheUserBean;
import com.briveren.weilian.model.TopicDtoBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import java.util.List;

/**
 * 小黑屋：拉黑的用户（头像、昵称）和不感兴趣的动态（内容），每行可解除
 */
public class LoatheAdapter extends MyBaseQuickAdapter<LoatheType, BaseViewHolder> {
    /**
     * Read when the button is clicked, not when the row binds, so it can be set after rows appear.
     * While it is null, clicks do nothing.
     */
    private OnUnLoatheListener onUnLoatheListener;

    public LoatheAdapter(List<LoatheType> data) {
        super(R.layout.item_loathe_layout, data);
    }

    public void setOnUnLoatheListener(OnUnLoatheListener onUnLoatheListener) {
        this.onUnLoatheListener = onUnLoatheListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoatheType item) {
        ImageView ivHead = helper.getView(R.id.iv_item_loathe_head);
        if (item instanceof LoatheUserBean) {
            LoatheUserBean user = (LoatheUserBean) item;
            // setGone(id, true) makes the view visible. Rows are recycled, so each branch must set
            // the avatar's visibility itself, or a topic row could keep a user's avatar.
            helper.setGone(R.id.iv_item_loathe_head, true);
            // Loads the animated avatar into the view fetched above.
            GlideApp.with(mContext).load(user.getAvatarGif()).into(ivHead);
            helper.setText(R.id.tv_item_loathe_content, user.getNickName());
        } else if (item instanceof TopicDtoBean) {
            // Passing false sets the avatar to GONE, so the topic text takes the row.
            helper.setGone(R.id.iv_item_loathe_head, false);
            helper.setText(R.id.tv_item_loathe_content, ((TopicDtoBean) item).getContent());
        }
        // The lambda captures this row's item, so the listener gets the exact entry even after
        // scrolling rebinds other rows.
        helper.getView(R.id.tv_item_loathe_btn).setOnClickListener(v -> {
            if (onUnLoatheListener != null) {
                onUnLoatheListener.onUnLoathe(item);
            }
        });
    }

    public interface OnUnLoatheListener {
        void onUnLoathe(LoatheType type);
    }
}
