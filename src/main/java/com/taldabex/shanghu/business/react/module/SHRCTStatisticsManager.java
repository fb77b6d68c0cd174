/*
 * Exposes analytics event logging to React Native JavaScript. Each bridged method forwards an
 * event name, with zero, one or two name/value pairs, unchanged to the ThirdAnalysisManager
 * singleton.
 */
package com.taldabex.shanghu.business.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.taldabex.shanghu.global.func.analysis.ThirdAnalysisManager;

public class SHRCTStatisticsManager extends ReactContextBaseJavaModule {
    public SHRCTStatisticsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        // JavaScript finds this module by this exact string, so renaming it breaks every caller on
        // the React side.
        return "SHRCTStatisticsManager";
    }

    /***
     * 统计一个事件
     */
    @ReactMethod
    public void statisticsEvent(String event){
        ThirdAnalysisManager.getInstance().onEvent(event);
    }

    /***
     * 统计一个事件
     */
    @ReactMethod
    public void statisticsEventWithOneArgu(String event,String argu,String argument){
        ThirdAnalysisManager.getInstance().onEvent(event,argu,argument);
    }

    /***
     * 统计一个事件
     */
    @ReactMethod
    public void statisticsEventWithTwoArgu(String event,String argu1,String argument1,String argu2,String argument2){
        // Pairs are passed by position: argu1 goes with argument1, and argu2 with argument2.
        ThirdAnalysisManager.getInstance().onEvent(event,argu1,argument1,argu2,argument2);
    }

}
