// Stand-in for React Native's NativeModule (no JS host runs in this build): a module that JS finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
