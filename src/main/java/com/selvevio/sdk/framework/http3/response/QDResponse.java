/*
 * Holds the outcome of one HTTP call: the OkHttp Call and raw Response given at construction, plus
 * a typed payload and the envelope fields (code, message, toast, server time, total, base token)
 * that the callbacks fill in while converting the body. The raw body text and the request that
 * produced it are kept alongside, so converters and callers can still reach them after parsing.
 * Success is judged only from the code string.
 */
package com.selvevio.sdk.framework.http3.response;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public final class QDResponse<T> {
    private T data;
    /**
     * Defaults to "0", so a response whose envelope never sets a code counts as successful in
     * isSuccess.
     */
    protected String mCode = "0";
    protected String mMsg = "";
    protected String mToast;
    protected Long mCurTime; //当前服务器时间
    /**
     * Defaults to 0 and stays 0 when parserJsonCommonData finds neither total nor totalCount under
     * data.
     */
    protected Integer mTotal = 0; //如果是数组的话，一共有多少
    protected String mBaseToken; //基础token
    /**
     * Raw response body text, stored by the parser callbacks before JSON parsing, so it is still
     * present when parsing fails.
     */
    protected String noParserJson;
    protected BaseRequest baseRequest; //上次请求数据

    public String getNoParserJson() {
        return noParserJson;
    }

    public void setNoParserJson(String noParserJson) {
        this.noParserJson = noParserJson;
    }

    /**
     * Reads the same field as getBaseToken; setmBaseToken likewise writes the same field as
     * setBaseToken.
     */
    public String getmBaseToken() {
        return mBaseToken;
    }

    public void setmBaseToken(String mBaseToken) {
        this.mBaseToken = mBaseToken;
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    public void setBaseRequest(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    /**
     * Set only by the constructor; headers() and the download callback read it.
     */
    private final Response okResponse;
    private Call okCall;

    public QDResponse(Call okCall, Response rawResponse) {
        this.okResponse = rawResponse;
        this.okCall = okCall;
    }

    public Response getOkResponse() {
        return okResponse;
    }

    public Call getOkCall() {
        return okCall;
    }

    public void setOkCall(Call okCall) {
        this.okCall = okCall;
    }

    /**
     * Returns null instead of throwing when the response was built without a raw Response.
     */
    public Headers headers() {
        return okResponse != null ? okResponse.headers() : null;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getToast() {
        return mToast;
    }

    public void setToast(String mToast) {
        this.mToast = mToast;
    }

    public Long getCurTime() {
        return mCurTime;
    }

    public void setCurTime(Long mCurTime) {
        this.mCurTime = mCurTime;
    }

    public Integer getTotal() {
        return mTotal;
    }

    public void setTotal(Integer mTotal) {
        this.mTotal = mTotal;
    }

    public String getBaseToken() {
        return mBaseToken;
    }

    public void setBaseToken(String mBaseToken) {
        this.mBaseToken = mBaseToken;
    }

    public void setParserCommonData(QDAbsCallback mCallback) {

    }

    /**
     * True only for code "0" or "200". The parser callbacks set "-1" on a parse failure, which
     * makes this false. Example: an envelope with "code":"200" gives true, and "code":"500" gives
     * false.
     */
    public boolean isSuccess() {
        return mCode.equals("0") || mCode.equals("200");
    }
}
