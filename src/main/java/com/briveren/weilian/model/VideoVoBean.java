package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Flash (video) chat info.
 */
public class VideoVoBean implements Serializable {
}
