// Stand-in for the Tencent push SDK's registration result; the app reads nothing of it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
