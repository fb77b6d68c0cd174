/*
 * Turns an OkHttp response body into text and, outside debug mode, decodes it through the
 * request's secure transport when a transport-security-token header is present. create() returns
 * one shared instance, which the holder class builds lazily on first use.
 */
package com.selvevio.sdk.framework.http3.convert;

import com.selvevio.sdk.framework.http3.response.QDResponse;

/**
 * @Description 字符串转换器
 */
public class StringConvert {

    private static class ConvertHolder {
        private static StringConvert convert = new StringConvert();
    }

    public static StringConvert create() {
        return ConvertHolder.convert;
    }

    public String convertSuccess(QDResponse response) throws Exception {
        // An OkHttp body can be read only once, so the raw text is taken here, before any
        // decoding.
        String result = response.getOkResponse().body().string();

        if (!response.getBaseRequest().getSettings().getDebugMode()) {
            String headerInfo = response.getOkResponse()
                .header("transport-security-token");
            if (headerInfo != null) {
                String secretKey = response.getBaseRequest()
                    .getSettings()
                    .getSecureTransport().decodeSecretkey(headerInfo);
                result = response.getBaseRequest()
                    .getSettings()
                    .getSecureTransport()
                    .decodeContent(result, secretKey);
            }
        }
        return result;
    }
}
