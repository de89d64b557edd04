package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Content of the third popup after buying VIP.
 */
public class SuccessPop3Bean implements Serializable {
}
