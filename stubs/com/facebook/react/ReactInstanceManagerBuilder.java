// Stand-in for React Native's ReactInstanceManagerBuilder (no JS host runs in this build): collects the host's settings; no bundle is loaded.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private Application mApplication;
    private Activity mCurrentActivity;
    private final List<ReactPackage> mPackages = new ArrayList<>();
    private LifecycleState mInitialLifecycleState;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
        return this;
    }

    /**
     * No JS runs here, so the name is not used.
     */
    public ReactInstanceManagerBuilder setJSMainModuleName(String jsMainModuleName) {
        return this;
    }

    /**
     * No JS runs here, so the name is not used.
     */
    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        return this;
    }

    /**
     * There are no developer tools here, so the flag is not used.
     */
    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    /**
     * Builds without checking that an application and an initial lifecycle state were set, unlike
     * React Native, whose build() asserts both and also requires a bundle asset or main module
     * name.
     */
    public ReactInstanceManager build() {
        return new ReactInstanceManager(mApplication, mCurrentActivity, mPackages, mInitialLifecycleState);
    }
}
