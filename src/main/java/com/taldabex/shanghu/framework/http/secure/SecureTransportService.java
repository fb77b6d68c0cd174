/*
 * Supplies the request-security hooks of ISecureTransportService. It offers AES encryption and
 * decryption of content with a key the caller supplies, and a fresh 16-character random key. It
 * maps that key into a token through CharMappingUtil and back. It also builds an MD5 request
 * signature: the multi-valued parameter map is cut to first values, keys are sorted, and key-value
 * pairs are joined between fixed prefix and suffix strings. Spaces and newlines are then stripped
 * and the result is hashed. The key and crypto methods synchronize on the shared instance, while
 * signing keeps no state and is not synchronized.
 */
package com.taldabex.shanghu.framework.http.secure;

import android.text.TextUtils;

import com.taldabex.shanghu.framework.http.secure.utils.AESUtil;
import com.taldabex.shanghu.framework.http.secure.utils.CharMappingUtil;
import com.taldabex.shanghu.framework.http.secure.utils.RandomStrUtil;
import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;
import com.selvevio.sdk.utils.Md5Util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数的加解密
 *
 */
public class SecureTransportService implements ISecureTransportService {

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static SecureTransportService mInstance;

    /**
     * Wrapped around the concatenated parameters before hashing, so changing either value changes
     * every signature produced.
     */
    private static final String Prefix = "SIGN_PREFIX_PLACEHOLDER";
    private static final String Suffix = "SIGN_SUFFIX_PLACEHOLDER";

    public static SecureTransportService getInstance() {
        if (mInstance == null) {
            synchronized (SecureTransportService.class) {
                mInstance = new SecureTransportService();
            }
        }
        return mInstance;
    }

    @Override
    public synchronized String encodeContent(String originStr, String secretkey)
            throws Exception {
        return AESUtil.encrypt(originStr, secretkey);
    }

    @Override
    public synchronized String decodeContent(String encodeStr, String secretkey)
            throws Exception {
        return AESUtil.decrypt(encodeStr, secretkey);
    }

    @Override
    public synchronized String getSecretkey()
            throws NoSuchAlgorithmException {
        // Each call yields a new key and this class stores none, so the caller must keep the
        // returned value to pass to encodeContent and decodeContent.
        return RandomStrUtil.getRandomString(16);
    }

    @Override
    public synchronized String encodeSecretKey(String secretKey) {
        // On an encoding failure the stack trace is printed and the empty string is returned in
        // place of a token, so no exception reaches the caller.
        String token = "";
        try {
            token = CharMappingUtil.encode(secretKey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

    @Override
    public synchronized String decodeSecretkey(String token) {
        // Same failure rule: an encoding error yields an empty secret.
        String secret = "";
        try {
            secret = CharMappingUtil.decode(token);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return secret;
    }

    @Override
    public String getSignCode(LinkedHashMap<String, List<String>> linkedHashMap) {
        // Only the first value of each parameter takes part in the signature; see getRealParams.
        return getSignCode(getRealParams(linkedHashMap));
    }

    @Override
    public boolean isNeedSign() {
        return true;
    }

    /**
     * Keys whose list is null or empty are dropped, e.g. {a:[1,2], b:[]} becomes {a:1}.
     */
    private Map<String, String> getRealParams(LinkedHashMap<String, List<String>> linkedHashMap) {
        Map<String, String> params = new HashMap<>();
        for (String key : linkedHashMap.keySet()) {
            List<String> values = linkedHashMap.get(key);
            if (values != null && values.size() > 0) {
                params.put(key, values.get(0));
            }
        }
        return params;
    }

    private static String getSignCode(Map<String, String> params) {
        List<String> sortedKey = new ArrayList<>(params.keySet());

        // String.compareTo orders by UTF-16 code units, so uppercase keys precede lowercase ones,
        // e.g. "B" sorts before "a".
        Collections.sort(sortedKey, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        StringBuffer signCode = new StringBuffer();
        signCode.append(Prefix);
        for (String key : sortedKey) {
            // The signCode parameter itself and parameters with null or empty values are left out,
            // so adding or removing them never changes the signature.
            if (!key.equals("signCode") && !TextUtils.isEmpty(params.get(key))) {
                signCode.append(key).append(params.get(key));
            }
        }
        signCode.append(Suffix);

        // Spaces and newlines are removed from the whole string, including inside keys and values,
        // so a value "a b" signs the same as "ab".
        String finalSignCode = signCode.toString().replace(" ", "").replace("\n", "");

        return Md5Util.md5(finalSignCode);
    }
}
