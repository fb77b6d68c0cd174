/*
 * Encrypts and decrypts strings with AES and PKCS5 padding: encrypt turns UTF-8 text into Base64
 * ciphertext with no line breaks, and decrypt reverses it when given the same key string.
 */
package com.taldabex.shanghu.framework.http.secure.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密：密钥为16位字符串，密文为Base64
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content, String secretKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key string's UTF-8 bytes are used directly as the AES key, so they must come to 16,
        // 24 or 32 bytes or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String content, String secretKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES"));
        // doFinal throws if the decoded length is not a whole number of 16-byte blocks or if the
        // padding does not check out.
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
    }
}
