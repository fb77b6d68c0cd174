// Stand-in for React Native's DefaultHardwareBackBtnHandler (no JS host runs in this build): the host's own back handling.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    /**
     * Called for a back press that JS does not take.
     */
    void invokeDefaultOnBackPressed();
}
