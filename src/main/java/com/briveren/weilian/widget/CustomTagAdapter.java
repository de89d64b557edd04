/*
 * Supplies tag views and selection hooks to CustomTagFlowLayout. The layout installs its rebuild
 * routine through setOnDataChanged, and notifyDataChanged runs that routine.
 */
package com.briveren.weilian.widget;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * CustomTagFlowLayout 的数据适配器：给出每个标签的 View，并接收选中/取消选中回调。
 */
public abstract class CustomTagAdapter<T> {

    private final List<T> mTagDatas;
    private Runnable mOnDataChanged;
    private boolean mClickAble = true;

    public CustomTagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 标签被选中，view 为 getView 返回的 View
     */
    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /**
     * 建立标签时是否默认选中
     */
    public boolean setSelected(int position, T t) {
        // Asked for every position on each rebuild; true adds the position to the selection, and
        // false leaves an existing selection as it is.
        return false;
    }

    /**
     * 数据变了，让布局重建全部标签
     */
    public void notifyDataChanged() {
        // Does nothing until the adapter has been handed to a layout with setAdapter.
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    /**
     * false 时标签不响应点击（只做展示）
     */
    public void setClickAble(boolean clickAble) {
        // Read only while the layout rebuilds its tags, so a change shows after the next
        // setAdapter or notifyDataChanged.
        mClickAble = clickAble;
    }

    boolean isClickAble() {
        return mClickAble;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
