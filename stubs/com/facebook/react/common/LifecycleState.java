// Stand-in for React Native's LifecycleState (no JS host runs in this build): where the host activity is in its life.
package com.facebook.react.common;

public enum LifecycleState {
    /** No host activity, or it has been destroyed. */
    BEFORE_CREATE,
    /** Created or paused. */
    BEFORE_RESUME,
    RESUMED
}
