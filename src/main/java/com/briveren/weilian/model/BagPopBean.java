package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Bag gifts popup info.
 */
public class BagPopBean implements Serializable {
}
