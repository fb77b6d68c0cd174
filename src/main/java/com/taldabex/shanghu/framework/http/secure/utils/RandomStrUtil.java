/*
 * Builds random strings of a given length from the 62 ASCII letters and digits, drawing each
 * character independently and uniformly from one shared SecureRandom.
 */
package com.taldabex.shanghu.framework.http.secure.utils;

import java.security.SecureRandom;

/**
 * 随机字符串(字母和数字)
 */
public class RandomStrUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom random = new SecureRandom();

    /**
     * A length of 0 gives an empty string. A negative length makes the StringBuilder constructor
     * throw.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
