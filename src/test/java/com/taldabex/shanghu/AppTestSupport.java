/*
 * Reaches into a running MainActivity's view tree to get its React context, then uses that context
 * to fetch native modules and the events sent to JS. Tests call these helpers only after setup(),
 * when the React root and its context exist.
 */
package com.taldabex.shanghu;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

/** Plays the JS side of MainActivity through the React Native stand-in. */
public final class AppTestSupport {

    /** MainActivity's content is a FrameLayout holding the React root and, while it shows, the splash. */
    public static ViewGroup root(Activity activity) {
        // Relies on the frame being the first child of the content view; the splash is a second
        // child while it shows.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static ReactContext reactContext(Activity activity) {
        // The React root is the frame's first child; its instance manager supplies the current
        // context.
        return ((ReactRootView) root(activity).getChildAt(0)).getReactInstanceManager().getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    public static <T> T module(Activity activity, String name) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) reactContext(activity).getNativeModule(name);
    }

    public static List<DeviceEventManagerModule.Event> events(Activity activity) {
        // Events sent through the device event emitter, oldest first; tests read the last entry.
        return reactContext(activity).getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEvents();
    }

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AppTestSupport() {
    }
}
