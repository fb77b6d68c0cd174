// Stand-in for the Tencent push SDK's notification shown result; the app reads nothing of it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
