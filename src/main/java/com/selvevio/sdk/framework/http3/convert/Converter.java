/*
 * Turns a raw response into typed data for the callback; BaseRequest uses the callback itself as
 * its converter.
 */
package com.selvevio.sdk.framework.http3.convert;

import com.selvevio.sdk.framework.http3.response.QDResponse;

/**
 * 把网络响应转换为回调需要的数据
 */
public interface Converter<T> {

    QDResponse<T> convertSuccess(QDResponse<T> response) throws Exception;
}
