package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * WeChat number page info of the user.
 */
public class WxPageInfoBean implements Serializable {
}
