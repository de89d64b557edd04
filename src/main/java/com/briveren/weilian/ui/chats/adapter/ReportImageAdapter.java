/*
 * Shows the images picked for a report in a list where the string TAG_EMPTY marks an empty slot
 * with no picture and no delete button. Every bound image gets a delete listener that removes its
 * path from mData. If no placeholder is left after the removal, the listener appends TAG_EMPTY at
 * the end so the list always offers one empty slot.
 */
package com.briveren.weilian.ui.chats.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import java.util.List;

public class ReportImageAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {
    public static final String TAG_EMPTY = "ReportImageAdapter.Tag.Empty.Image";
    private Context mContext;
    private boolean isBind = true;
    private int cornerSize;

    public ReportImageAdapter(Context context, List<String> data) {
        super(R.layout.item_report_image_layout, data);
        this.mContext = context;
        cornerSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_item_report_image);
        ImageView deleteView = helper.getView(R.id.iv_item_report_delete);

        // isBind is true only while this method runs. The click listener below acts only when it
        // is false, which it is once convert has returned.
        isBind = true;

        imageView.getLayoutParams();
        if (TextUtils.equals(TAG_EMPTY, item)) {
            //删除布局隐藏
            deleteView.setVisibility(View.GONE);
            // Clearing cancels any pending load and drops the previous picture from a recycled
            // view that last showed a real image.
            GlideApp.with(mContext).clear(imageView);
        } else {
            //删除布局显示
            deleteView.setVisibility(View.VISIBLE);
            //加载图片
            GlideApp.with(mContext)
                    .asBitmap().load(item).disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .into(imageView);
        }

        isBind = false;
        //点击事件
        deleteView.setOnClickListener(v -> {
            if (!isBind) {
                // The position is looked up by value at click time rather than captured at bind
                // time, so earlier removals cannot shift it. With duplicate paths, the first equal
                // entry is the one removed.
                int index = mData.indexOf(item);
                if (index != -1) {
                    mData.remove(index);
                    notifyItemRemoved(index);
                    //判断占位图是否存在
                    int emptyIndex = mData.indexOf(TAG_EMPTY);
                    // Example: deleting a from [a, b, TAG_EMPTY] gives [b, TAG_EMPTY] with no
                    // insert, while deleting b from [a, b, c] gives [a, c, TAG_EMPTY].
                    if (emptyIndex < 0) {
                        mData.add(TAG_EMPTY);
                        notifyItemInserted(mData.size() - 1);
                    }
                }
            }
        });
    }

}
