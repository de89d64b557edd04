package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * A gift notice of a bottom activity.
 */
public class GiftNoticeBean implements Serializable {
}
