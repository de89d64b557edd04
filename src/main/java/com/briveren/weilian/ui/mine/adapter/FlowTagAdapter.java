/*
 * Builds the views for a flow layout of string tags, choosing each tag's look from the display
 * type fixed at construction. An item equal to TAG_EDIT becomes an input box instead of text.
 * getView reads the text size and the maximum input length when it inflates, so changes to them
 * reach only views built afterwards. setMaxLabelInputLength triggers that rebuild itself. The
 * focus and input helpers need attachToFlowLayout first, and the selection callbacks restyle an
 * existing tag view in place.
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
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.SizeUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.List;

public class FlowTagAdapter extends CustomTagAdapter<String> {

    private Context mContext;
    private int textSize;
    /**
     * Holds one of the TAG_TYPE_ constants. getView's switch has no default branch, so any other
     * value leaves a non-edit tag with no text and the layout's own background.
     */
    private int type;
    public static final int TAG_TYPE_NONE = 0x0001;//未选中可编辑状态
    public static final int TAG_TYPE_ADD = 0x0002;//添加可编辑状态
    public static final int TAG_TYPE_NOBG = 0x0003;//不带背景
    public static final int TAG_TYPE_MOTLEY = 0x0004;//多彩
    public static final int TAG_TYPE_MINE = 0x0005;//我的个性标签

    public static final String TAG_FLOW_TYPE = "FlowTagAdapter.TAG.Flow.type";
    public static final String TAG_EDIT = "FlowTagAdapter.TAG.Edit.input";

    /**
     * Holds six drawable ids that the motley style cycles through by position.
     */
    private int[] drawBg;//多彩 Tag 背景

    public FlowTagAdapter(Context context, List<String> datas, int type) {
        super(datas);
        mContext = context;
        this.type = type;
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
        initMotleyColors();
    }

    /**
     * 初始化 多彩标签背景颜色
     */
    private void initMotleyColors() {
        drawBg = new int[6];
        drawBg[0] = R.drawable.motley_big_corner_001_shape;
        drawBg[1] = R.drawable.motley_big_corner_002_shape;
        drawBg[2] = R.drawable.motley_big_corner_003_shape;
        drawBg[3] = R.drawable.motley_big_corner_004_shape;
        drawBg[4] = R.drawable.motley_big_corner_005_shape;
        drawBg[5] = R.drawable.motley_big_corner_006_shape;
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
     * Applied as a length filter only to the input box of the TAG_EDIT item.
     */
    private int maxSignLengths = 20;//标签最大输入长度

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        //新建一个child的xml单独设计，TextView的id必须为tv_item_flow_tag_content
        View flowTagItemView = LayoutInflater.from(mContext).inflate(R.layout.item_flow_tag_layout, parent, false);
        TextView textView = (TextView) flowTagItemView.findViewById(R.id.tv_item_flow_tag_content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        EditText et_add_btn = (EditText) flowTagItemView.findViewById(R.id.et_item_flow_tag_add_btn);

        // Converts 12dp to pixels, the bounds used for the gender icon in the TAG_TYPE_MINE style.
        int w = SizeUtil.dipTopx(mContext, 12.0);
        int h = SizeUtil.dipTopx(mContext, 12.0);

        et_add_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // TextUtils.equals compares contents, so any item whose text equals the TAG_EDIT string is
        // shown as the input box.
        if (TextUtils.equals(item, TAG_EDIT)) { // 点击添加
            et_add_btn.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            et_add_btn.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSignLengths)});
        } else {
            et_add_btn.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

            switch (type) {
                case TAG_TYPE_NONE:
                    textView.setText(item);
                    textView.setBackgroundResource(R.drawable.grey_ee_big_corner_shape);
                    break;
                case TAG_TYPE_ADD:
                    textView.setBackgroundResource(R.drawable.grey_ee_big_corner_shape);
                    // Ensures a single leading '#'. An empty item shows "#", "abc" becomes "#abc",
                    // and "#abc" is kept as is, so the prefix is never doubled. The empty check
                    // runs first so that charAt(0) has a character to read.
                    if (TextUtils.isEmpty(item)) {
                        textView.setText("#" + item);
                    } else {
                        if (item.charAt(0) == '#')
                            textView.setText(item);
                        else
                            textView.setText("#" + item);
                    }
                    break;
                case TAG_TYPE_NOBG:
                    textView.setText(item);
                    textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    break;
                case TAG_TYPE_MOTLEY:
                    textView.setText(item);
                    // The index wraps at six. For example, position 7 gives 7 % 6 = 1, the second
                    // drawable, so the colors repeat every six tags.
                    textView.setBackgroundResource(drawBg[position % drawBg.length]);
                    break;
                case TAG_TYPE_MINE:

                    // contains matches the keyword anywhere in the item, but substring(2) always
                    // drops the first two characters. Those two characters are the keyword only
                    // when the item starts with it. The remaining text follows the icon after a
                    // space.
                    if (item.contains("男性")) {
                        String string = item.substring(2);
                        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
                        builder.appendDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_card_sex_male), w, h)
                                .appendText(" " + string);
                        textView.setText(builder.build());
                    } else if (item.contains("女性")) {
                        String string = item.substring(2);
                        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
                        builder.appendDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_card_sex_female), w, h)
                                .appendText(" " + string);
                        textView.setText(builder.build());
                    } else {
                        textView.setText(item);
                    }

                    // This background is applied to every TAG_TYPE_MINE item, with or without an
                    // icon.
                    textView.setBackgroundResource(R.drawable.text_bg_gray_shape);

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
        // The size is passed with COMPLEX_UNIT_PX to both the text view and the input box, and
        // only in getView. Nothing here rebuilds existing tags.
        this.textSize = size;
    }

    /**
     * 设置标签输入长度
     */
    public void setMaxLabelInputLength(int length) {
        // Zero or negative lengths are clamped to 1, so the input always accepts at least one
        // character. notifyDataChanged reruns getView so the new filter reaches the input box.
        if (length <= 0) {
            length = 1;
        }
        maxSignLengths = length;
        notifyDataChanged();
    }

    /**
     * Finds the laid-out tag view at the given position in the attached layout and reports whether
     * its input box has focus. It returns false when no layout is attached, no view exists at that
     * position, or the view has no input box.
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
     * Uses the same three-step lookup as the focus check and returns the live Editable of the
     * input box, so reads reflect what the user has typed. It returns null in the same three
     * cases.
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
        // Runs the base selection handling, then restyles the view as selected.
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
     * The selected state uses one background with white text. The unselected state always resets
     * to the grey background, whatever background getView gave the tag, so unselecting a motley or
     * white-background tag replaces its original look.
     */
    private void setViewSelectStatus(View view, boolean isSelect) {
        TextView textView = (TextView) view.findViewById(R.id.tv_item_flow_tag_content);
        // Views without the tag text id are left untouched.
        if (textView == null) return;
        if (isSelect) {
            textView.setBackgroundResource(R.drawable.yellow_big_shape);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.grey_ee_big_corner_shape);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black26));
        }
    }
}
