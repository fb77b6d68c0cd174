/*
 * Holds a request's text parameters and file lists in insertion order; each key maps to a list,
 * though put always stores a single value.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求参数：普通参数和上传的文件，按加入顺序保存
 */
public class HttpParams {

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * 同一个key再次设置时替换原来的值
     */
    public void put(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    public void putFileParams(String key, List<File> files) {
        // Copies the list, so later changes to the caller's list do not reach the request; a
        // second call with the same key replaces the files.
        fileParamsMap.put(key, new ArrayList<>(files));
    }
}
