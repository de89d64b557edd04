package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Coin consume popup info.
 */
public class CoinPopBean implements Serializable {
}
