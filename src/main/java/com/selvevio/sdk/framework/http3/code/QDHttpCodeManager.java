/*
 * Turns an exception from a request into an HttpException with one of three numeric error codes
 * and a matching Chinese message: 5000 for a socket timeout, 5001 for an unknown host, and 9999
 * for everything else, null included.
 */
package com.selvevio.sdk.framework.http3.code;

import com.selvevio.sdk.framework.http3.exception.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class QDHttpCodeManager
{
    // 超时
    private final int HTTPERROR_CODE_TIMEOUT = 5000;
    // 没有网络或网络错误
    private final int HTTPERROR_CODE_NOTNET = 5001;
    // 其它错误
    private final int HTTPERROR_CODE_OTHERERROR = 9999;

    /**
     * Shared instance created on first use by getInstance; the constructor is public, so other
     * instances can also exist.
     */
    private static QDHttpCodeManager mInstance;

    public QDHttpCodeManager()
    {

    }

    public static QDHttpCodeManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized(QDHttpCodeManager.class)
            {
                mInstance = new QDHttpCodeManager();
            }
        }
        return mInstance;
    }

    /**
     * 获取自定义的错误异常
     */
    public HttpException getHttpErrorExcepton(Exception e)
    {
        // A new HttpException is built on every call; only its error code and message differ
        // between the branches.
        HttpException httpError = new HttpException("网络错误");
        if (e == null)
        {
            httpError.setErrorCode(HTTPERROR_CODE_OTHERERROR);
            httpError.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
        }
        else
        {
            // instanceof also matches subclasses, so any subclass of SocketTimeoutException maps
            // to 5000 as well.
            if (e instanceof SocketTimeoutException)
            {
                // 数据请求超时
                httpError.setErrorCode(HTTPERROR_CODE_TIMEOUT);
                httpError.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_TIMEOUT));
            }
            else if (e instanceof UnknownHostException)
            {
                // 网络错误或没有网络
                httpError.setErrorCode(HTTPERROR_CODE_NOTNET);
                httpError.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_NOTNET));
            }
            else
            {
                // 其它情况
                httpError.setErrorCode(HTTPERROR_CODE_OTHERERROR);
                httpError.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
            }
        }

        return httpError;
    }

    /**
     * 获取默认的错误提示语
     */
    public String getDefaultErrorMsg(int errorCode)
    {
        // Any code other than 5000 and 5001, 9999 included, keeps this default message.
        String error = "网络错误,请检查网络后重试.";
        switch(errorCode)
        {
            // The fields can serve as case labels because they are final ints set from constants,
            // which makes them constant expressions.
            case HTTPERROR_CODE_TIMEOUT: // 超时
                error = "网络超时,请检查您的网络设置";
                break;
            case HTTPERROR_CODE_NOTNET: // 没有网络或无网络
                error = "网络错误或没有网络,请检查您的网络设置";
                break;
        }
        return error;
    }
}
