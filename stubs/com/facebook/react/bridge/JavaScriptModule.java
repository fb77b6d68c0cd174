// Stand-in for React Native's JavaScriptModule (no JS host runs in this build): marks what native code reaches through getJSModule.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
