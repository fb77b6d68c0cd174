package com.selvevio.sdk.utils;

/**
 * 数字工具
 */
public class NumUtil {

    /**
     * 总页数
     *
     * @param pageSize 每页条数
     * @param total    总条数
     * @return pages needed for total items, for example 3 for 21 items at 10 a page
     */
    public static int getPageTotal(int pageSize, int total) {
        return (total + pageSize - 1) / pageSize;
    }
}
