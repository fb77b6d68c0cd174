package com.taldabex.shanghu.global.constant;

/**
 * sp文件的常量定义<br>
 * 这里是全局常量<br>
 */

public class SpNameConstant {

    /**
     * 基础配置sp文件名
     */
    public static final String SP_NAME_COMMONSP = "app_common";



}
