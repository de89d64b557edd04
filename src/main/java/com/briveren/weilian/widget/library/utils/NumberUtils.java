package com.briveren.weilian.widget.library.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Lenient parsing of the string values the server sends: a missing or malformed value gives the
 * default instead of throwing.
 */
public class NumberUtils {

    public static boolean parseBoolean(String value) {
        return parseBoolean(value, false);
    }

    /**
     * "true" and "false" in any case; anything else gives defValue.
     */
    public static boolean parseBoolean(String value, boolean defValue) {
        if (value == null) {
            return defValue;
        }
        value = value.trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defValue;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLong(String value, long defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * UTF-8 URL encoding; null becomes "".
     */
    public static String getEncodeString(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
