/*
 * Groups label strings under one group name; the list is stored and returned by reference and is
 * null until setLabels is called.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class LabBean implements Serializable {
    private String groupName;
    private List<String> labels;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
