package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Private chat auto reply and greeting settings of the user.
 */
public class FlashConfigBean implements Serializable {
}
