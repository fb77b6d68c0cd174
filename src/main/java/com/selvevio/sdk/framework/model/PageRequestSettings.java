/*
 * Adds prefetch options for the paged model, which reads them only in request() and PreNum().
 */
package com.selvevio.sdk.framework.model;

/**
 * 请求设置
 */

public class PageRequestSettings extends BaseRequestSettings {

    private boolean isPreFetch = false;//是否预缓存

    /**
     * Clamped in PreNum() to between 0 and the pages remaining, and ignored unless isPreFetch is
     * true.
     */
    private int preNum=2;//预缓存页码数，为0时不预缓存，总数>0时才生效

    public boolean isPreFetch() {
        return isPreFetch;
    }

    public PageRequestSettings setPreFetch(boolean preFetch) {
        isPreFetch = preFetch;
        return this;
    }

    public int getPreNum() {
        return preNum;
    }

    public PageRequestSettings setPreNum(int preNum) {
        this.preNum = preNum;
        return this;
    }
}
