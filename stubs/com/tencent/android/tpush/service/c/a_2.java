// Stand-in for the Tencent push SDK's service message manager: the two report hooks ReportRunnable calls, which log the call.
package com.tencent.android.tpush.service.c;

import android.content.Context;

public class a_2 {

    private static final String TAG = "SrvMessageManager";

    static void access$5200(a_2 messageManager, Context context, Object messages) {
        com.tencent.android.tpush.a.a_2.h(TAG, "report messages " + messages);
    }

    static void access$5700(a_2 messageManager, Context context, long time) {
        com.tencent.android.tpush.a.a_2.h(TAG, "report time " + time);
    }
}
