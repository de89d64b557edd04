package com.briveren.weilian.widget.library.http;

/**
 * A request failure turned into a client code (ErrorCode) and the message shown to the user.
 */
public class HttpException extends Exception {
    private int code;
    private String displayMessage;

    public HttpException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
