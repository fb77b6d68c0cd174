/*
 * Builds the body for requests that carry one. Parameters first pass through secureParams and then
 * go out as a urlencoded form, or as a multipart form when any file was added. secureParams works
 * on a copy of the parameter map, so the request's own params keep their plain values, but it
 * writes the key header into the request settings' headers.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 有请求体的请求：普通参数为表单，有文件时为multipart。
 * 设置了安全传输(且不是调试模式)时，body参数用新密钥加密，密钥编码后放在请求头
 * transport-security-token 中，需要签名时再加上 signCode 参数
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    public static final String SECURE_HEADER = "transport-security-token";
    private static final String BODY = "body";
    private static final String SIGN_CODE = "signCode";

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    @Override
    public RequestBody generateRequestBody() {
        // Copying the outer map means that replacing the body and signCode entries never touches
        // params; the inner value lists are shared but not changed.
        LinkedHashMap<String, List<String>> bodyParams = secureParams(new LinkedHashMap<>(params.urlParamsMap));
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : bodyParams.entrySet()) {
                for (String value : entry.getValue()) {
                    // A null value is sent as an empty string instead of being dropped; for
                    // example, key=null is sent as key=.
                    builder.add(entry.getKey(), value == null ? "" : value);
                }
            }
            return builder.build();
        }
        // FORM sets the multipart/form-data content type.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : bodyParams.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), value == null ? "" : value);
            }
        }
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                // The content type is guessed from the file extension, for example a.png gives
                // image/png; unknown extensions fall back to application/octet-stream.
                String contentType = fileNameMap.getContentTypeFor(file.getName());
                MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return builder.build();
    }

    /**
     * 加密body参数并签名，返回实际发送的参数；原参数不变，同一请求可再次发送
     */
    private LinkedHashMap<String, List<String>> secureParams(LinkedHashMap<String, List<String>> bodyParams) {
        ISecureTransportService secureTransport = mSettings.getSecureTransport();
        // Debug mode sends the parameters in plain form and without the header, even when a secure
        // service is set.
        if (secureTransport == null || mSettings.getDebugMode()) return bodyParams;
        try {
            String secretKey = secureTransport.getSecretkey();
            // Only the first value under body is encrypted; all other keys are sent plain.
            List<String> body = bodyParams.get(BODY);
            if (body != null && !body.isEmpty()) {
                List<String> encoded = new ArrayList<>();
                encoded.add(secureTransport.encodeContent(body.get(0), secretKey));
                bodyParams.put(BODY, encoded);
            }
            // The header is added even when there is no body parameter.
            mSettings.getHeaders().put(SECURE_HEADER, secureTransport.encodeSecretKey(secretKey));
            if (secureTransport.isNeedSign()) {
                List<String> signCode = new ArrayList<>();
                // The signature covers the parameters after body was replaced by its encrypted
                // form and before signCode itself is added.
                signCode.add(secureTransport.getSignCode(bodyParams));
                bodyParams.put(SIGN_CODE, signCode);
            }
        } catch (Exception e) {
            // A failure is logged, and the request still goes out with the parameters as changed
            // up to that step.
            HttpLogger.e(e);
        }
        return bodyParams;
    }
}
