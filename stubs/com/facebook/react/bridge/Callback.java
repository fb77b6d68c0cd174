// Stand-in for React Native's Callback (no JS host runs in this build): the caller playing JS passes its own.
package com.facebook.react.bridge;

public interface Callback {

    /**
     * Hands the values to JS; a WritableMap among them is read back through ReadableMap.
     */
    void invoke(Object... args);
}
