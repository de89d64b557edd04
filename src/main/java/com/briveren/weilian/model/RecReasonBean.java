package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * The recommendation reasons of the user.
 */
public class RecReasonBean implements Serializable {
}
