// Stand-in for React Native's ReactContext (no JS host runs in this build): holds the native modules, the current activity, the activity-event listeners and the event emitter that the caller playing JS reads.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {

    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final List<BaseActivityEventListener> mActivityEventListeners = new ArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter =
            new DeviceEventManagerModule.RCTDeviceEventEmitter();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * Host side: registers the modules a package created, each under its getName().
     */
    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mNativeModules.put(module.getName(), module);
        }
    }

    /**
     * JS side: the module JS knows by this name, or null; cast it to its class and call its
     * ReactMethod methods.
     */
    public NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Host side: the builder's activity at start, the resumed one later, null after destroy.
     */
    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public void addActivityEventListener(BaseActivityEventListener listener) {
        // A listener added twice is kept twice and hears each result twice; React Native keeps its
        // listeners in a set.
        mActivityEventListeners.add(listener);
    }

    /**
     * Host side: passes an activity result to every listener, in the order they were added.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The only JS module native code reaches is the device event emitter; the caller playing JS
     * reads what was emitted from its getEvents().
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Any interface but RCTDeviceEventEmitter throws ClassCastException here, whereas React
        // Native hands back a proxy for any registered JS module.
        return jsInterface.cast(mDeviceEventEmitter);
    }
}
