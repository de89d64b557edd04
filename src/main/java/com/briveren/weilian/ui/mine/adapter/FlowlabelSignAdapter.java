/*
 * Builds tag views for a flow layout from strings, inflating a label layout and styling it by one
 * of three display types. An item equal to TAG_EDIT hides its text view. When the layout contains
 * an input box, the input length filter is applied to every item. The focus and input helpers need
 * attachToFlowLayout first, and the selection callbacks restyle an existing tag view in place.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.CustomTagAdapter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.List;

public class FlowlabelSignAdapter extends CustomTagAdapter<String> {

    private Context mContext;
    private int textSize;
    /**
     * This default is always replaced by the constructor argument.
     */
    private int type = TAG_TYPE_ADD;
    private int mSelectedMax = -1;
    public static final int TAG_TYPE_NONE = 0x0001;//未选中可编辑状态
    public static final int TAG_TYPE_ADD = 0x0002;//添加可编辑状态
    public static final int TAG_TYPE_NOBG = 0x0003;//不带背景

    public static final String TAG_FLOW_TYPE = "FlowTagAdapter.TAG.Flow.type";
    /**
     * This string has the same contents as the TAG_EDIT marker of the other tag adapter, so lists
     * using either constant are recognized here.
     */
    public static final String TAG_EDIT = "FlowTagAdapter.TAG.Edit.input";

    public FlowlabelSignAdapter(Context context, List<String> datas, int type) {
        super(datas);
        mContext = context;
        this.type = type;
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
    }

    /**
     * Stays null until attachToFlowLayout is called. Until then the focus lookup returns false and
     * the input lookup returns null.
     */
    private CustomTagFlowLayout mFlowLayout;

    public void attachToFlowLayout(CustomTagFlowLayout flowLayout) {
        mFlowLayout = flowLayout;
    }

    /**
     * Defaults to 99 characters and is read only when getView inflates a tag.
     */
    private int maxSignLengths = 99;//标签最大输入长度

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        //新建一个child的xml单独设计，TextView的id必须为tv_item_flow_label_content
        View flowTagItemView = LayoutInflater.from(mContext).inflate(R.layout.item_flow_label_layout, parent, false);
        TextView textView = (TextView) flowTagItemView.findViewById(R.id.tv_item_flow_label_content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        EditText et_add_btn = (EditText) flowTagItemView.findViewById(R.id.et_item_flow_tag_add_btn);
        // The filter is applied whenever the inflated layout has the input id, for every item and
        // not only for TAG_EDIT.
        if (et_add_btn != null) {
            et_add_btn.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSignLengths)});
        }

        // For TAG_EDIT only the text view is hidden. This method never changes the input box's
        // visibility, so it keeps whatever the layout declares.
        if (TextUtils.equals(item, TAG_EDIT)) { // 点击添加
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);

            // There is no default branch, so a type outside the three constants leaves the text
            // empty with the layout's own background.
            switch (type) {
                case TAG_TYPE_NONE:
                    textView.setText(item);
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_f5_big_corner_shape));
                    break;
                case TAG_TYPE_ADD:
                    // In this style the text is shown exactly as given in every branch, and no '#'
                    // is added.
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_f5_big_corner_shape));
                    if (TextUtils.isEmpty(item)) {
                        textView.setText(item);
                    } else {
                        if (item.charAt(0) == '#')
                            textView.setText(item);
                        else
                            textView.setText(item);
                    }
                    break;
                case TAG_TYPE_NOBG:
                    textView.setText(item);
                    textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    break;
            }

        }

        return flowTagItemView;
    }

    /**
     * 设置标签字体大小
     * 注意：
     * (1) 要在 setAdapter 之前调用
     * (2) px单位
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /**
     * 设置标签输入长度
     */
    public void setMaxLabelInputLength(int length) {
        // Zero or negative lengths become 1. notifyDataChanged rebuilds the views so that the new
        // filter is applied.
        if (length <= 0) {
            length = 1;
        }
        maxSignLengths = length;
        notifyDataChanged();
    }

    /**
     * Looks up the laid-out tag view at the given position and reports whether its input box has
     * focus. It returns false when no layout is attached, no view exists there, or there is no
     * input box.
     */
    public boolean isItemViewHasFocus(int position) {
        if (mFlowLayout == null)
            return false;

        TagView tagItemView = mFlowLayout.getItemView(position);
        if (tagItemView == null)
            return false;

        EditText et_add_btn = (EditText) tagItemView.findViewById(R.id.et_item_flow_tag_add_btn);

        if (et_add_btn == null)
            return false;

        return et_add_btn.hasFocus();
    }

    public boolean isLastItemViewHasFocus() {
        // Checks the tag at the last position, getCount() - 1.
        return isItemViewHasFocus(getCount() - 1);
    }

    /**
     * Returns the live Editable of the input box at the given position, or null in the same three
     * cases as the focus check.
     */
    public Editable getItemViewInputContent(int position) {
        if (mFlowLayout == null)
            return null;

        TagView tagItemView = mFlowLayout.getItemView(position);
        if (tagItemView == null)
            return null;

        EditText et_add_btn = (EditText) tagItemView.findViewById(R.id.et_item_flow_tag_add_btn);

        if (et_add_btn == null)
            return null;
        return et_add_btn.getText();
    }

    public Editable getLastItemViewInputContent() {
        return getItemViewInputContent(getCount() - 1);
    }

    /**
     * 选中状态
     */
    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        setViewSelectStatus(view, true);
    }

    /**
     * 解除选中状态
     */
    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        setViewSelectStatus(view, false);
    }

    /**
     * The selected state uses a dark background with white text. The unselected state always
     * restores the grey background, whatever getView set for the tag.
     */
    private void setViewSelectStatus(View view, boolean isSelect) {
        TextView textView = (TextView) view.findViewById(R.id.tv_item_flow_label_content);
        if (textView == null) return;
        if (isSelect) {
            textView.setBackgroundResource(R.drawable.black20_big_shape);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.grey_f5_big_corner_shape);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black4a));
        }
    }
}
