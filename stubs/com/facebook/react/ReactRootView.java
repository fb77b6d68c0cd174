// Stand-in for React Native's ReactRootView (no JS host runs in this build): an empty FrameLayout whose start makes the host's context.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager mReactInstanceManager;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * No JS renders the named application here; the manager's context and native modules are made
     * at once.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        // Runs on any thread, unlike React Native, whose startReactApplication asserts that it is
        // on the UI thread.
        mReactInstanceManager = reactInstanceManager;
        reactInstanceManager.createReactContext();
    }

    /**
     * How a caller holding the view reaches the host, and through it the context.
     */
    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}
