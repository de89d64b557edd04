/*
 * Turns failures into user feedback in two ways. serviceException takes a status code with its
 * text: it ignores 100, passes the login, token, club and VIP codes to the listener registered in
 * LibraryListenerProvider, and shows the text as a toast for any other code, or for those codes
 * when no listener is set. handleException sorts a Throwable into this package's HttpException,
 * with an ErrorCode category and a display message, and a lost connection overrides that choice.
 * It then optionally toasts the message and returns the exception. The one-argument overloads pass
 * hasDialog as true.
 */
package com.briveren.weilian.widget.library.http;

import android.net.ParseException;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonParseException;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ExceptionUtils {


    public static final int CODE_NO_LOGIN = 101;
    public static final int CODE_NO_CLUB = 102;
    public static final int CODE_NO_VIP = 103;
    public static final int CODE_TOKEN_INVALID = 401;


    public static final int CODE_SUCCESS = 100;
    public static void serviceException(int code,String desc){
        serviceException(code, desc, true);
    }

    public static void serviceException(int code,String desc,boolean hasDialog){
        switch (code){
            case CODE_SUCCESS:
                break;
            case CODE_NO_LOGIN:
            case CODE_TOKEN_INVALID:
            case CODE_NO_CLUB:
            case CODE_NO_VIP:
                // The listener is fetched on every call, so one set or cleared later takes effect
                // at once. When a listener is present it alone handles the code, and no toast is
                // shown whatever hasDialog says.
                LibraryListenerProvider.OnServiceResponseErrorCodeListener onServiceResponseErrorCodeListener = LibraryListenerProvider.getInstance().getOnServiceResponseErrorCodeListener();
                if(onServiceResponseErrorCodeListener != null) {
                    onServiceResponseErrorCodeListener.onResponseErrorCode(code);
                    break;
                }
                //没有监听时按普通错误提示
            default:
                // Any code not listed above, such as 0 or a negative value, lands here, and with
                // hasDialog false the call does nothing at all.
                if(hasDialog)
                    ToastUtils.showRoundRectToast(desc);
        }
    }


    public static HttpException handleException(Throwable e){
        return handleException(e, true);
    }

    public static HttpException handleException(Throwable e, boolean hasDialog) {
        HttpException exception;
        // The stack trace is printed for every throwable, even when no toast follows.
        e.printStackTrace();
        // Retrofit's class is written out in full because the HttpException built here is this
        // package's own class, a different type.
        if (e instanceof retrofit2.HttpException) {             //HTTP错误
            retrofit2.HttpException httpException = (retrofit2.HttpException) e;
            exception = new HttpException(e, ErrorCode.HTTP_ERROR);
            int code = httpException.code();
            // Examples: 404 gets its own message, 401 falls into the 4xx branch, 503 into the 5xx
            // branch, and any code below 400 takes the last branch.
            if (code == 404) {
                exception.setDisplayMessage("系统链接不存在");
            } else if (code >= 400 && code < 500) {
                exception.setDisplayMessage("系统异常");
            } else if (code >= 500) {
                exception.setDisplayMessage("系统错误");
            } else {
                exception.setDisplayMessage("网络错误");
            }
        } else if (e instanceof JsonParseException //解析错误
                || e instanceof JSONException
                || e instanceof ParseException) {
            exception = new HttpException(e, ErrorCode.PARSE_ERROR);
            exception.setDisplayMessage("解析错误");
        } else if (e instanceof ConnectException) {   //连接失败
            exception = new HttpException(e, ErrorCode.SERVER_ERROR);
            exception.setDisplayMessage("连接失败");
        } else if (e instanceof UnknownHostException) {   //Unknownhost
            exception = new HttpException(e, ErrorCode.SERVER_ERROR);
            exception.setDisplayMessage("系统链接不可用");
        } else if (e instanceof SocketTimeoutException) {   //读取超时
            exception = new HttpException(e, ErrorCode.SERVER_ERROR);
            exception.setDisplayMessage("服务器响应超时");
        } else if (e instanceof SocketException || e instanceof EOFException) {            //连接服务器失败，服务没有启动，网络不可用
            exception = new HttpException(e, ErrorCode.SERVER_ERROR);
            exception.setDisplayMessage("系统异常");
        } else if (e instanceof ConnectTimeoutException) {
            exception = new HttpException(e, ErrorCode.SERVER_ERROR);
            exception.setDisplayMessage("连接超时");
        } else if (e instanceof SSLHandshakeException) {   //未安装服务器证书，csr等文件
            exception = new HttpException(e, ErrorCode.SERVER_ERROR);
            exception.setDisplayMessage("系统链接不可用");
        } else {                                        //未知错误
            exception = new HttpException(e, ErrorCode.UNKNOWN);
            exception.setDisplayMessage("未知错误");
        }
        // Runs after classification, so with no connection any failure, even a parse error,
        // becomes NETWORK_ERROR and the classified exception is dropped.
        if(!NetworkUtils.isConnected()){
            exception = new HttpException(e, ErrorCode.NETWORK_ERROR);
            exception.setDisplayMessage("网络异常");
        }
        // The toast is shown once, for the final choice, and the exception is returned whether or
        // not it is shown.
        if(hasDialog)
            ToastUtils.showRoundRectToast(exception.getDisplayMessage());
        return exception;
    }
}
