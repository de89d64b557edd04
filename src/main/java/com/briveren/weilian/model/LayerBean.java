package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * The private chat layer of the user (luxury or normal).
 */
public class LayerBean implements Serializable {
}
