/*
 * ItemTouchHelper callback for drag-only reordering. Drags may go in all four directions and
 * swiping is off. Each drag step hands the two adapter positions to the subclass's moveItem, and
 * dropping the item refreshes the whole adapter.
 */
package com.briveren.weilian.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖动排序（网格四个方向），不支持侧滑删除。数据怎么移动由 moveItem 决定。
 */
public abstract class CustomItemTouchHelperCallBack extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter<?> mAdapter;

    public CustomItemTouchHelperCallBack(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    /**
     * 把 srcPosition 的数据移到 targetPosition 并通知 adapter
     */
    public abstract void moveItem(int srcPosition, int targetPosition);

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move happened, so moveItem must already
        // have moved the data; otherwise the positions in the next drag step will not match.
        moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 拖动结束后整体刷新，让各项按新位置重新绑定（如首位标记）
        mAdapter.notifyDataSetChanged();
    }
}
