package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Result of consuming coins.
 */
public class ConsumeResBean implements Serializable {
}
