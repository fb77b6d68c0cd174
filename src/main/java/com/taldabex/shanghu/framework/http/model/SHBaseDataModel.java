/*
 * Base for request models that applies the secure transport service, turns debug off, sets zero
 * retries and sets the timeouts. Request parameters wrap the model's JSON as the body, plus a
 * timestamp and token. Every response first passes through SHHttpResponseHelper.
 */
package com.taldabex.shanghu.framework.http.model;

import com.taldabex.shanghu.framework.http.secure.SecureTransportService;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.model.BaseDataModel;

import java.util.Map;

public abstract class SHBaseDataModel<T> extends BaseDataModel<T> {


    public SHBaseDataModel() {
        Settings().setSecureTransport(SecureTransportService.getInstance());
        Settings().setDebugMode(false);
        Settings().setRetryCount(0);
        // Values are in milliseconds: 10 * 1000 = 10000, i.e. 10 seconds; the write timeout is 15
        // seconds.
        Settings().setReadTimeOut(10 * 1000l);
        Settings().setWriteTimeOut(15 * 1000l);
        Settings().setConnectTimeout(10 * 1000l);

    }

    @Override
    protected Map<String, String> Params() {
        return SHHttpParamsHelper.getParams(toJsonString());
    }

    @Override
    protected boolean InterceptResponse(QDResponse qdResponse) {
        return SHHttpResponseHelper.dealResponse(qdResponse, Settings().isCustomError());
    }

    private Map<String, Object> appDevice;

    public Map<String, Object> getAppDevice() {
        return SHHttpParamsHelper.getDeviceMap();
    }

}
