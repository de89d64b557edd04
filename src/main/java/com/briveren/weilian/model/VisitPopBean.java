package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Visit right purchase popup info.
 */
public class VisitPopBean implements Serializable {
}
