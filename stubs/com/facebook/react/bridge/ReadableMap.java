// Stand-in for React Native's ReadableMap (no JS host runs in this build): a JS object handed to native code; toString() is "{ NativeMap: <json> }".
package com.facebook.react.bridge;

public interface ReadableMap {

    boolean hasKey(String name);

    /**
     * Null when the key is missing.
     */
    String getString(String name);

    /**
     * Throws when the key is missing.
     */
    boolean getBoolean(String name);

    /**
     * Throws when the key is missing; a JS number with a fraction is cut to int.
     */
    int getInt(String name);
}
