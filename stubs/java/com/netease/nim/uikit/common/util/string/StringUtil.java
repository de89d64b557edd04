// Stand-in for the NetEase IM UIKit: string checks.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** True for null or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
