package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.Map;

/**
 * 请求Model基类：子类给出地址、解析key和参数，request发送请求
 */
public abstract class BaseModel<T> {

    /**
     * http call boolean 正在请求中标志位
     */
    protected boolean isRequesting = false;

    /**
     * 发送请求，结果通过callback回调给UI层
     */
    public abstract void request(QDHttpParserCallback<T> callback);

    /**
     * 取消请求
     */
    public abstract void cancelRequest();

    /**
     * 请求地址
     */
    protected abstract String Url();

    /**
     * 解析数据的key
     */
    protected abstract String Key();

    /**
     * 请求参数
     */
    protected abstract Map<String, String> Params();

    /**
     * 请求是否合法
     */
    protected boolean Validate() {
        return true;
    }

    /**
     * 子类重写用来拦截一些特殊错误码，true不处理，false回调给业务
     */
    protected boolean InterceptResponse(QDResponse qdResponse) {
        return false;
    }

    /**
     * Model自身的json
     */
    protected String toJsonString() {
        return JSON.toJSONString(this);
    }
}
