package com.briveren.weilian.widget.library.http;

/**
 * The server's answer: a business code (100 is success, see ExceptionUtils), a message and the data.
 */
public class ResultResponse<T> {
    public Integer code;
    public String msg;
    public T data;
}
