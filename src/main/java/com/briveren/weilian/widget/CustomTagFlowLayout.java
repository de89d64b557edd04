/*
 * Flow layout of selectable tags built from a CustomTagAdapter. setAdapter hooks changeAdapter
 * into the adapter's data-change callback, clears the selection and builds every tag. Each adapter
 * view is wrapped in a TagView and mirrors that container's checked state. Selected positions live
 * in mSelectedView, outlast rebuilds triggered by notifyDataChanged, and change on clicks through
 * doSelect, which applies the setMaxSelectCount limit and reports each change to the adapter's
 * onSelected or unSelected.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.HashSet;
import java.util.Set;

/**
 * 流式标签布局：标签由 CustomTagAdapter 提供，每个标签包在一个 TagView 里，点击切换选中状态。
 */
public class CustomTagFlowLayout extends FlowLayout {

    private CustomTagAdapter mTagAdapter;
    /**
     * 0 also means no limit, because doSelect only applies values above 0.
     */
    private int mSelectedMax = -1;//-1 不限制
    /**
     * Positions of the checked tags; the children are recreated on rebuild but this set is kept.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);

        void onTagLongClick(View view, int position, FlowLayout parent);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(CustomTagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChanged(this::changeAdapter);
        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * 最多可选几个；为 1 时点别的标签会顶掉原来选中的
     */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public TagView getItemView(int position) {
        // Every child is a TagView, since changeAdapter clears the layout and adds only TagViews.
        return (TagView) getChildAt(position);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        CustomTagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            // Margins from the tag's own layout params carry over to the container, which keeps
            // the spacing between tags; otherwise the container wraps its content with no margins.
            container.setLayoutParams(lp instanceof MarginLayoutParams ? lp
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The tag view draws with the container's checked state, so its selectors follow the
            // selection.
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(container);

            if (adapter.setSelected(i, adapter.getItem(i))) {
                mSelectedView.add(i);
            }
            if (mSelectedView.contains(i)) {
                // Tags that were selected before the rebuild are checked again, and onSelected
                // runs for them again on every rebuild.
                setChildChecked(i, container, true);
            }

            final int position = i;
            if (adapter.isClickAble()) {
                container.setOnClickListener(v -> {
                    // The selection changes before the listener runs, so the listener sees the new
                    // state.
                    doSelect(container, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(container, position, this);
                    }
                });
                container.setOnLongClickListener(v -> {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagLongClick(container, position, this);
                    }
                    // Long clicks are always consumed, whether or not a listener is set.
                    return true;
                });
            }
        }
        // 重建后超出范围的旧选中位置去掉
        mSelectedView.removeIf(p -> p >= adapter.getCount());
    }

    private void setChildChecked(int position, TagView view, boolean checked) {
        view.setChecked(checked);
        if (checked) {
            mTagAdapter.onSelected(position, view.getChildAt(0));
        } else {
            mTagAdapter.unSelected(position, view.getChildAt(0));
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                // 单选：取消原来的再选中新的
                Integer pre = mSelectedView.iterator().next();
                setChildChecked(pre, getItemView(pre), false);
                mSelectedView.clear();
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                // Example with max 3 and three already selected: a tap on a fourth tag changes
                // nothing, though the click listener is still called.
                return;
            }
            setChildChecked(position, child, true);
            mSelectedView.add(position);
        } else {
            setChildChecked(position, child, false);
            // The int is boxed through Set.remove(Object), so this removes the position value
            // rather than an index.
            mSelectedView.remove(position);
        }
    }
}
