package com.taldabex.shanghu.framework.http.secure.utils;

import java.io.IOException;

/**
 * 数据流被读光
 */
public class CEStreamExhausted extends IOException {
}
