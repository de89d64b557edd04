/*
 * Passes the single item layout and the initial list, which may be null, straight to
 * BaseQuickAdapter, giving the list adapters one shared base type with no extra behaviour.
 */
package com.briveren.weilian.widget.library.base.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 项目里列表 adapter 的公共父类：单一布局的 BaseQuickAdapter。
 */
public abstract class MyBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public MyBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
