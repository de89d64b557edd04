package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * A coin product of the top-up list.
 */
public class CoinBCBean implements Serializable {
}
