package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * A home barrage notice.
 */
public class NoticeBean implements Serializable {
}
