package com.briveren.weilian.listener;

/**
 * A topic was liked somewhere; likeNum is its new like count.
 */
public interface OnMarkTopicListener {
    void onDianZanTopic(String topicId, int likeNum);
}
