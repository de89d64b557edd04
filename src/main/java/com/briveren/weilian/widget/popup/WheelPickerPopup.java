/*
 * Drives a bottom picker of up to three wheel columns for profile fields. setWheelTypes fills each
 * shown column for its type code and selects the remembered position. Selecting on a wheel calls
 * onWheelChanged, which rebuilds the day column after a year or month change and the city column
 * after a province change. Confirming reads each shown column's text, stores its position as the
 * type's new default and hands types and texts to the listener. Region data and default positions
 * must be set before setWheelTypes, since the fill reads them.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.briveren.weilian.R;
import com.briveren.weilian.constant.WheelType;
import com.briveren.weilian.widget.library.type.RegionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 资料编辑的滚轮选择，最多三列。类型：1 年、2 月、3 日，4 身高，10 体重，5 收入，9 学历，6 省、7 市。
 * 每种类型记住默认（上次确定的）位置；年月变了刷新日，省变了刷新市。
 */
public class WheelPickerPopup extends BasePopupWindow {
    /**
     * Year position p stands for year 1980 + p, so position 10 is 1990; the day column relies on
     * this.
     */
    private static final int FIRST_YEAR = 1980;
    /**
     * Height position 0 is 150cm, and the list runs to 210cm, giving 61 entries.
     */
    private static final int MIN_HEIGHT = 150;
    private static final int MIN_WEIGHT = 35;

    /**
     * Column views in layout order; a column beyond the current types is GONE.
     */
    private final WheelPicker[] wheels = new WheelPicker[3];
    /**
     * Keyed by type code; a type that was never stored reads as 0, the first entry.
     */
    private final SparseIntArray defaultPositions = new SparseIntArray();
    /**
     * Empty until setWheelTypes, so confirming or resolving positions before it touches no column.
     */
    private int[] mTypes = new int[0];
    private List<RegionBean> regionBeans;
    private OnWheelSelectListener onWheelSelectListener;

    public WheelPickerPopup(Context context) {
        super(context);
        wheels[0] = findViewById(R.id.wheel_pop_picker_first);
        wheels[1] = findViewById(R.id.wheel_pop_picker_second);
        wheels[2] = findViewById(R.id.wheel_pop_picker_third);
        for (int i = 0; i < wheels.length; i++) {
            // Each listener keeps its own column index so onWheelChanged can look up that column's
            // type.
            final int index = i;
            wheels[i].setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    onWheelChanged(index);
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
        }
        findViewById(R.id.tv_pop_wheel_picker_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pop_wheel_picker_ensure).setOnClickListener(v -> doEnsure());
    }

    public void setOnWheelSelectListener(OnWheelSelectListener onWheelSelectListener) {
        this.onWheelSelectListener = onWheelSelectListener;
    }

    public List<RegionBean> getRegionBeans() {
        return regionBeans;
    }

    public void setRegionBeans(List<RegionBean> regionBeans) {
        this.regionBeans = regionBeans;
    }

    public void setWheelTypeDefaultPosition(int type, int position) {
        defaultPositions.put(type, position);
    }

    /**
     * 按顺序填各列（后面的列依赖前面列的选中项）
     */
    public void setWheelTypes(int[] types) {
        mTypes = types;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(i < types.length ? View.VISIBLE : View.GONE);
            if (i < types.length) {
                wheels[i].setData(getWheelData(types[i]));
                // Filling in order matters: when the day column at index 2 is built, positionOf
                // already reads the year and month wheels just positioned at indexes 0 and 1.
                wheels[i].setSelectedItemPosition(defaultPositions.get(types[i]), false);
            }
        }
    }

    private void onWheelChanged(int index) {
        int type = mTypes[index];
        if (type == 1 || type == 2) {
            // The day keeps its position, while a new province resets the city to its first entry,
            // because the old index belongs to a different list.
            refreshWheel(3, false);
        } else if (type == 6) {
            refreshWheel(7, true);
        }
    }

    /**
     * Rebuilds every shown column of that type; a type that is not shown is skipped.
     */
    private void refreshWheel(int type, boolean toFirst) {
        for (int i = 0; i < mTypes.length; i++) {
            if (mTypes[i] == type) {
                wheels[i].setData(getWheelData(type));
                if (toFirst) {
                    wheels[i].setSelectedItemPosition(0, false);
                }
            }
        }
    }

    /**
     * 某类型当前的选中位置：在显示的列里取列的位置，否则取默认位置
     */
    private int positionOf(int type) {
        for (int i = 0; i < mTypes.length; i++) {
            if (mTypes[i] == type) {
                return wheels[i].getCurrentItemPosition();
            }
        }
        // Falls back to the stored default, or 0 if there is none; for example, a day column shown
        // alone takes year and month from their defaults.
        return defaultPositions.get(type);
    }

    private List<String> getWheelData(int type) {
        List<String> list = new ArrayList<>();
        switch (type) {
            case 1:
                // 1980 年起，到满 18 岁的年份
                int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 18;
                for (int year = FIRST_YEAR; year <= lastYear; year++) {
                    list.add(year + "年");
                }
                break;
            case 2:
                list.addAll(WheelType.getWheelData(WheelType.TYPE_MONTH));
                break;
            case 3:
                // Year position 10 and month position 1 give year 1990 and month 2.
                list.addAll(WheelType.getWheelDayList(FIRST_YEAR + positionOf(1), positionOf(2) + 1));
                break;
            case 4:
                for (int height = MIN_HEIGHT; height <= 210; height++) {
                    list.add(height + "cm");
                }
                break;
            case 10:
                // Weight runs from 35kg to 120kg, 86 entries.
                for (int weight = MIN_WEIGHT; weight <= 120; weight++) {
                    list.add(weight + "kg");
                }
                break;
            case 5:
                list.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.IncomeStr)));
                break;
            case 9:
                list.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.EducationStr)));
                break;
            case 6:
                if (regionBeans != null) {
                    for (RegionBean bean : regionBeans) {
                        list.add(bean.getLabel());
                    }
                }
                break;
            case 7:
                // An out-of-range province position or missing children leaves the city column
                // empty.
                int province = positionOf(6);
                if (regionBeans != null && province >= 0 && province < regionBeans.size()
                        && regionBeans.get(province).getChildren() != null) {
                    for (RegionBean bean : regionBeans.get(province).getChildren()) {
                        list.add(bean.getLabel());
                    }
                }
                break;
            default:
                break;
        }
        return list;
    }

    private void doEnsure() {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < mTypes.length; i++) {
            List data = wheels[i].getData();
            int position = wheels[i].getCurrentItemPosition();
            // A position beyond the column's data adds no text, so contents can hold fewer entries
            // than types; the position is still stored.
            if (position < data.size()) {
                contents.add(String.valueOf(data.get(position)));
            }
            defaultPositions.put(mTypes[i], position);
        }
        if (onWheelSelectListener != null) {
            onWheelSelectListener.onSelectWheelContent(mTypes, contents);
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_wheel_picker_layout);
    }

    public interface OnWheelSelectListener {
        void onSelectWheelContent(int[] types, List<String> contents);
    }
}
