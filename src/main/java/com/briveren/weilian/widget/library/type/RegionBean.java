package com.briveren.weilian.widget.library.type;

import java.util.List;

/**
 * One region of the area code list (assets adcode.json): code, name and the regions under it.
 */
public class RegionBean {
    private int value;      // 行政区划代码
    private String label;   // 名称
    private List<RegionBean> children;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<RegionBean> getChildren() {
        return children;
    }

    public void setChildren(List<RegionBean> children) {
        this.children = children;
    }
}
