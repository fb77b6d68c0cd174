/*
 * Signals malformed character-encoding input as an IOException carrying a message.
 */
package com.taldabex.shanghu.framework.http.secure.utils;

import java.io.IOException;

/**
 * CharEncoding格式错误异常
 */
public class CEFormatException extends IOException {
	public CEFormatException(String s) {
		super(s);
	}
}
