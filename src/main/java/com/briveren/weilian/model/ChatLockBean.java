package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * A medal chat lock.
 */
public class ChatLockBean implements Serializable {
}
