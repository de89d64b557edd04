package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * VIP retain popup info.
 */
public class VipRetainBean implements Serializable {
}
