/*
 * Checked exception for failed requests that carries a numeric code and a message. The code stays
 * 0 until setErrorCode is called, and the message passed to the constructor also becomes the
 * exception's getMessage.
 */
package com.selvevio.sdk.framework.http3.exception;

/**
 * 网络请求异常，带错误码和提示语
 */
public class HttpException extends Exception {

    private int errorCode;
    private String errorMsg;

    public HttpException(String msg) {
        super(msg);
        this.errorMsg = msg;
    }

    public static HttpException newInstance(String msg) {
        return new HttpException(msg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
