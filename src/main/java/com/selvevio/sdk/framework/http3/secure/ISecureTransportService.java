package com.selvevio.sdk.framework.http3.secure;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 安全传输：请求的body参数加密，密钥编码后放在请求头transport-security-token中
 */
public interface ISecureTransportService {

    /** 用密钥加密内容 */
    String encodeContent(String originStr, String secretkey) throws Exception;

    /** 用密钥解密内容 */
    String decodeContent(String encodeStr, String secretkey) throws Exception;

    /** 生成一次请求用的密钥 */
    String getSecretkey() throws NoSuchAlgorithmException;

    /** 密钥编码为请求头的值 */
    String encodeSecretKey(String secretKey);

    /** 从请求头的值解出密钥 */
    String decodeSecretkey(String token);

    /** 请求参数的签名 */
    String getSignCode(LinkedHashMap<String, List<String>> linkedHashMap);

    /** 是否需要签名 */
    boolean isNeedSign();
}
