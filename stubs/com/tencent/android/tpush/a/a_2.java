// Stand-in for the Tencent push SDK's internal log.
package com.tencent.android.tpush.a;

import android.util.Log;

public class a_2 {

    public static void h(String tag, String msg) {
        Log.i(tag, msg);
    }
}
