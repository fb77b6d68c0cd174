// Stand-in for React Native's ReactApplicationContext (no JS host runs in this build): the context, over the application, that native modules get.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        // Wraps the context exactly as it is given, whereas React Native wraps the context's
        // application context.
        super(context);
    }
}
