// Stand-in for the Tencent push SDK's notification click result.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String activityName;

    /**
     * @param activityName what the push named to open on a tap
     */
    public XGPushClickedResult(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
