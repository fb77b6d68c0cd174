// Stand-in for React Native's native map (no JS host runs in this build): the one ReadableMap and WritableMap, a JSON object kept in key order.
package com.facebook.react.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

class NativeMap implements WritableMap {

    private final JSONObject map;

    NativeMap(JSONObject map) {
        this.map = map;
    }

    @Override
    public boolean hasKey(String name) {
        return map.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) map.get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        // A missing key throws NullPointerException on unboxing, and a value of another type
        // throws ClassCastException; React Native's native map throws NoSuchKeyException or
        // UnexpectedNativeTypeException instead.
        return (Boolean) map.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) map.get(name)).intValue();
    }

    @Override
    public void putString(String key, String value) {
        map.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        map.put(key, value);
    }

    /**
     * "{ NativeMap: <json> }", null values included.
     */
    @Override
    public String toString() {
        return "{ NativeMap: " + JSON.toJSONString(map, SerializerFeature.WriteMapNullValue) + " }";
    }
}
