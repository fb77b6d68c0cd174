/*
 * Paged counterpart of SHBaseDataModel with the same settings: secure transport, debug off, zero
 * retries, and 10 s read, 15 s write and 10 s connect timeouts. Parameters and response handling
 * use the same SHHttpParamsHelper and SHHttpResponseHelper calls.
 */
package com.taldabex.shanghu.framework.http.model;

import com.taldabex.shanghu.framework.http.secure.SecureTransportService;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.model.BasePageModel;

import java.util.Map;

public abstract class SHBasePageModel<T> extends BasePageModel<T> {
    public SHBasePageModel() {
        Settings().setSecureTransport(SecureTransportService.getInstance());
        Settings().setDebugMode(false);
        Settings().setRetryCount(0);
        Settings().setReadTimeOut(10 * 1000l);
        Settings().setWriteTimeOut(15 * 1000l);
        Settings().setConnectTimeout(10 * 1000l);

    }

    private Map<String, Object> appDevice;

    public Map<String, Object> getAppDevice() {
        // Builds a new map from SHHttpParamsHelper on each call.
        return SHHttpParamsHelper.getDeviceMap();
    }

    @Override
    protected Map<String, String> Params() {
        return SHHttpParamsHelper.getParams(toJsonString());
    }

    @Override
    protected boolean InterceptResponse(QDResponse qdResponse) {
        // The settings' custom-error flag decides whether a failing response gets the default
        // toast.
        return SHHttpResponseHelper.dealResponse(qdResponse, Settings().isCustomError());
    }
}
