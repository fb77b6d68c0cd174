/*
 * Holds app-wide flags: a fixed debug switch and a mutable encryption switch.
 */
package com.taldabex.shanghu.global;

/**
 * 全局变量
 */

public class GlobalConstant {

	public static final boolean Debug = false;

    //自己系统内部设置是否开启加密
    public static boolean isSecure = true;
}
