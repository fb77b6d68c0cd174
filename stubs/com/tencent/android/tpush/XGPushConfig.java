// Stand-in for the Tencent push SDK's settings: the debug switch.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    private static volatile boolean debug;

    /**
     * true logs each registration's result.
     */
    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    static boolean isDebug() {
        return debug;
    }
}
