// Stand-in for React Native's ViewManager (no JS host runs in this build): no JS asks for views, so it has no members.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
