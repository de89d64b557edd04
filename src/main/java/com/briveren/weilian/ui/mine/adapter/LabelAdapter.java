/*
 * Shows each label group as a title plus a flow layout of tags, and lets the user add or remove
 * those tags in the page's "my labels" list. That list and its flow adapter come in through
 * setPersonalLabAdapter and must be set before any row binds or is clicked, because convert and
 * the tag click read them directly. The list always ends with an "add" entry. New labels go in
 * before it, and the count sent to the listener leaves it out.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.LabBean;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * 推荐标签分组：点一个标签加入/移出"我的标签"（与页面共用同一个列表和流式 adapter）
 */
public class LabelAdapter extends MyBaseQuickAdapter<LabBean, BaseViewHolder> {
    /**
     * The page's own adapter. It is refreshed after every toggle so the "my labels" flow shows the
     * change.
     */
    private FlowlabelSignAdapter personalAdapter;
    /**
     * The same list object the page holds, not a copy. Tag clicks change it in place, so the page
     * sees every add and remove.
     */
    private List<String> personalLabels;
    private NumberChangeLisenter numberChangeLisenter;

    public LabelAdapter(List<LabBean> data) {
        super(R.layout.item_mine_label_layout, data);
    }

    /**
     * Stores references only. It also attaches the personal adapter to its flow layout here, so
     * that layout starts showing the shared list.
     */
    public void setPersonalLabAdapter(FlowlabelSignAdapter adapter, CustomTagFlowLayout flowLayout, List<String> labels) {
        personalAdapter = adapter;
        personalLabels = labels;
        adapter.attachToFlowLayout(flowLayout);
    }

    public void setOnNumberChangeLisenter(NumberChangeLisenter lisenter) {
        numberChangeLisenter = lisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabBean item) {
        helper.setText(R.id.tv_item_mine_label_group, item.getGroupName());
        CustomTagFlowLayout flowLayout = helper.getView(R.id.flow_item_mine_label_content);
        // 已在"我的标签"里的显示为选中
        flowLayout.setAdapter(new FlowlabelSignAdapter(mContext, item.getLabels(), FlowlabelSignAdapter.TAG_TYPE_NONE) {
            @Override
            public boolean setSelected(int position, String labelContent) {
                // A tag shows as selected only while its text is in the shared list. Re-binding a
                // row picks up changes made elsewhere.
                return personalLabels.contains(labelContent);
            }
        });
        flowLayout.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String label = item.getLabels().get(position);
                // remove() returns true when the label was already present, which makes a click a
                // toggle. Otherwise the label is inserted one slot before the end, so the trailing
                // "add" entry stays last. For example, [a, b, +] becomes [a, b, c, +] when c is
                // tapped. The list must hold at least the trailing entry, or index -1 is used.
                if (!personalLabels.remove(label)) {
                    personalLabels.add(personalLabels.size() - 1, label);
                }
                // Refreshes the "my labels" flow layout. This must happen after the list change
                // above so it draws the new contents.
                personalAdapter.notifyDataChanged();
                if (numberChangeLisenter != null) {
                    // 减去末尾的"添加"项
                    numberChangeLisenter.numberChanged(personalLabels.size() - 1);
                }
                return true;
            }

            @Override
            public void onTagLongClick(View view, int position, FlowLayout parent) {
            }
        });
    }

    /**
     * "我的标签"里删掉了第 group 组的第 label 个标签：刷新该组的选中状态
     */
    public void removeSeleted(int group, int label, LinearLayoutManager manager) {
        // Re-binds only the affected group's row, so convert recomputes that group's selection
        // from the shared list. The position is shifted by the header count because adapter
        // positions include header views.
        notifyItemChanged(group + getHeaderLayoutCount());
    }

    public interface NumberChangeLisenter {
        void numberChanged(int labnum);
    }
}
