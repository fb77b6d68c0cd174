/*
 * Base64 with the standard alphabet, written by hand over UTF-8 bytes. encode packs each three
 * bytes into a 24-bit number and writes it as four 6-bit digits, padding the last group with '='.
 * decode reverses this through decodeBuffer, which accepts only whole four-character groups and
 * allows padding only in the last group, and through indexOf, which maps a character back to its
 * 6-bit value. Malformed input reaches the caller of decode as an UnsupportedEncodingException.
 */
package com.taldabex.shanghu.framework.http.secure.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 字符映射编码：UTF-8字节每3个映射为4个字符(Base64字母表，'='补齐)
 */
public class CharMappingUtil {

    private static final char[] CHAR_MAP = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final char PAD = '=';

    public static String encode(String str) throws UnsupportedEncodingException {
        byte[] data = str.getBytes("UTF-8");
        // The capacity is exact: for example, 4 bytes give (4 + 2) / 3 * 4 = 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            // Bytes past the end of the data stay zero in n, which is why the short last group
            // still yields valid leading digits.
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) n |= data[i + 2] & 0xff;
            // Example: "Ma" is 0x4D 0x61, so n = 0x4D6100, which splits into the digits 19, 22 and
            // 4, written as "TWE" plus one '='.
            sb.append(CHAR_MAP[n >> 18 & 0x3f]).append(CHAR_MAP[n >> 12 & 0x3f]);
            // The third character exists only when the group has at least two bytes, and the
            // fourth only when it has three; otherwise '=' takes their place.
            sb.append(i + 1 < data.length ? CHAR_MAP[n >> 6 & 0x3f] : PAD);
            sb.append(i + 2 < data.length ? CHAR_MAP[n & 0x3f] : PAD);
        }
        return sb.toString();
    }

    /**
     * 输入不合法时抛出UnsupportedEncodingException，原因为CEFormatException或CEStreamExhausted
     */
    public static String decode(String str) throws UnsupportedEncodingException {
        try {
            return new String(decodeBuffer(str), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException extends IOException, so it is caught first and passed
            // on unchanged instead of being wrapped a second time.
            throw e;
        } catch (IOException e) {
            // Wraps format errors in the one checked type this method declares, and keeps the
            // original exception as the cause.
            UnsupportedEncodingException error = new UnsupportedEncodingException("bad encoding: " + e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    private static byte[] decodeBuffer(String str) throws IOException {
        // The input must be whole four-character groups, so "TWE" is rejected. An empty string
        // passes and decodes to an empty result.
        if (str.length() % 4 != 0) throw new CEStreamExhausted();
        // This is an upper bound; padding can make the output one or two bytes shorter.
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length() / 4 * 3);
        for (int i = 0; i < str.length(); i += 4) {
            int pads = 0;
            int n = 0;
            for (int j = 0; j < 4; j++) {
                char c = str.charAt(i + j);
                int value;
                // '=' counts as padding only in the third or fourth place of the final group.
                // Anywhere else it goes to indexOf, which returns -1, and it is rejected.
                if (c == PAD && j >= 2 && i + 4 == str.length()) {
                    pads++;
                    value = 0;
                } else {
                    // Once a pad has been seen, any later character counts as invalid, so "TW=E"
                    // fails on the 'E'.
                    value = pads > 0 ? -1 : indexOf(c);
                }
                if (value < 0) throw new CEFormatException("bad character '" + c + "' at " + (i + j));
                // A pad adds six zero bits, so n always holds 24 bits after the inner loop.
                n = n << 6 | value;
            }
            // One pad drops the last byte and two pads drop the last two: "TWE=" gives 0x4D6100
            // and writes only 0x4D and 0x61.
            out.write(n >> 16 & 0xff);
            if (pads < 2) out.write(n >> 8 & 0xff);
            if (pads < 1) out.write(n & 0xff);
        }
        return out.toByteArray();
    }

    /**
     * A linear search over the alphabet that returns -1 for any character outside it, including
     * '='.
     */
    private static int indexOf(char c) {
        for (int i = 0; i < CHAR_MAP.length; i++) {
            if (CHAR_MAP[i] == c) return i;
        }
        return -1;
    }
}
