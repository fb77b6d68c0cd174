// Stand-in for React Native's ReactInstanceManager (no JS host runs in this build): makes the context and native modules when the root view starts, and passes host events to them.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private Activity mCurrentActivity;
    private LifecycleState mLifecycleState;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonHandler;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Application application, Activity currentActivity, List<ReactPackage> packages,
                         LifecycleState initialLifecycleState) {
        mApplication = application;
        mCurrentActivity = currentActivity;
        mPackages = packages;
        mLifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /**
     * Called by ReactRootView.startReactApplication: the context is made at once, with every
     * package's native modules, as if the bundle had loaded.
     */
    void createReactContext() {
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        reactContext.setCurrentActivity(mCurrentActivity);
        for (ReactPackage reactPackage : mPackages) {
            reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
        }
        mCurrentReactContext = reactContext;
    }

    /**
     * Null until a root view has started the application.
     */
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    /**
     * No JS takes new intents here, so nothing is passed on.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * JS hears "hardwareBackPress"; no JS takes it here, so the host's default handling follows.
     */
    public void onBackPressed() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        // Before onHostResume there is no host to hand the press back to.
        if (mDefaultBackButtonHandler != null) {
            // React Native calls the default only when no context exists; with one, it emits the
            // event and leaves the default to JS.
            mDefaultBackButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onHostPause(Context activity) {
        // Unlike React Native, the context and its lifecycle listeners are not told of pause,
        // resume or destroy here; only the state changes.
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    /**
     * The activity becomes the current one, and its handler takes the back presses JS leaves.
     */
    public void onHostResume(Context activity, DefaultHardwareBackBtnHandler defaultBackButtonHandler) {
        mCurrentActivity = (Activity) activity;
        mDefaultBackButtonHandler = defaultBackButtonHandler;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.setCurrentActivity(mCurrentActivity);
        }
    }

    public void onHostDestroy(Context activity) {
        mCurrentActivity = null;
        mDefaultBackButtonHandler = null;
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.setCurrentActivity(null);
        }
    }
}
