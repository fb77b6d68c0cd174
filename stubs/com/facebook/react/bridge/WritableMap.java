// Stand-in for React Native's WritableMap (no JS host runs in this build): a map native code fills for JS; the caller reads it as a ReadableMap.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putInt(String key, int value);
}
