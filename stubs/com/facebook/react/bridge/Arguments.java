// Stand-in for React Native's Arguments (no JS host runs in this build): makes the maps that pass between native code and JS.
package com.facebook.react.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class Arguments {

    /**
     * An empty map for native code to fill.
     */
    public static WritableMap createMap() {
        return new NativeMap(new JSONObject(true));
    }

    /**
     * The map JS would pass, from the JSON text of a JS object: how the caller playing JS builds one.
     */
    public static ReadableMap fromJson(String json) {
        // React Native's Arguments has no such method; it exists only in this stub.
        return new NativeMap(JSON.parseObject(json, Feature.OrderedField));
    }
}
