/*
 * Five int categories, 1000 to 1004, one of which handleException stores in every HttpException it
 * builds.
 */
package com.briveren.weilian.widget.library.http;

public class ErrorCode {
    public static final int UNKNOWN = 1000;//未知错误
    public static final int PARSE_ERROR = 1001;//解析错误
    public static final int NETWORK_ERROR = 1002;//网络错误
    public static final int HTTP_ERROR = 1003;//http错误
    public static final int SERVER_ERROR = 1004;//服务器错误
}
