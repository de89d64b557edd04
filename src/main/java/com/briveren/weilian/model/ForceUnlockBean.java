package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Result of a forced unlock.
 */
public class ForceUnlockBean implements Serializable {
}
