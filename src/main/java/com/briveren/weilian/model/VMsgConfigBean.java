package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Opening and closing config of video messages.
 */
public class VMsgConfigBean implements Serializable {
}
