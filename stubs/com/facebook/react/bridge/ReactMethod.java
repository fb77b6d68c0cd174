// Stand-in for React Native's ReactMethod (no JS host runs in this build): marks the methods JS may call; the caller playing JS calls them directly.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This stub lacks React Native's isBlockingSynchronousMethod element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
