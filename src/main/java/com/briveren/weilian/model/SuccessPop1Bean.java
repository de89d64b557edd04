package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Content of the first popup after buying VIP.
 */
public class SuccessPop1Bean implements Serializable {
}
