package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Content of the fourth popup after buying VIP.
 */
public class SuccessPop4Bean implements Serializable {
}
