package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Common type of the rows in the blacklist screen: a LoatheUserBean or a TopicDtoBean.
 */
public class LoatheType implements Serializable {
}
