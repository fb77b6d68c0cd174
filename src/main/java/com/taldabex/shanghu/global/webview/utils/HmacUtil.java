/*
 * Computes HMAC-SHA1 signatures and returns them Base64-encoded, with a cookie variant whose key
 * comes from a native library loaded when the class initialises.
 */
package com.taldabex.shanghu.global.webview.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    static {
        // Loading in the static initialiser binds the native getHmacSha1Key before any method can
        // call it, and a missing library makes class initialisation fail.
        System.loadLibrary("ShJNIUtil");
    }

    private static String toBase64String(byte[] bytes) {
        // Base64.DEFAULT wraps long output and ends it with a newline, so results carry a trailing
        // line break.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static native String getHmacSha1Key();

    public static String hmacSha1ToBase64(String value, String key) throws SignatureException, NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes());
        return toBase64String(rawHmac);
    }

    public static String cookieHmacSha1ToBase64(String value) throws SignatureException, NoSuchAlgorithmException, InvalidKeyException {
        return hmacSha1ToBase64(value, getHmacSha1Key());
    }

}
