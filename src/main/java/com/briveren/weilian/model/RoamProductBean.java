package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Roaming product.
 */
public class RoamProductBean implements Serializable {
}
