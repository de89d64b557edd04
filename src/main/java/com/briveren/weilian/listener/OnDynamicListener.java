package com.briveren.weilian.listener;

/**
 * Actions taken on a dynamic in a list, by topic id.
 */
public interface OnDynamicListener {
    void onSucceedReportDynamic(String topicId);

    void onDeleteDynamic(String topicId);

    void onDianZanDynamic(String topicId);
}
