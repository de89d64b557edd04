package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Force lock product.
 */
public class ForceLockBean implements Serializable {
}
