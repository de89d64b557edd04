package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Content of the second popup after buying VIP.
 */
public class SuccessPop2Bean implements Serializable {
}
