package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * App update info (/checkAppUpdate).
 */
public class AppUpdateBean implements Serializable {
}
