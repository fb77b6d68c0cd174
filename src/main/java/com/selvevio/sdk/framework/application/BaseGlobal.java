package com.selvevio.sdk.framework.application;

/**
 * Base of the app's global constant holders; it holds nothing itself.
 */
public class BaseGlobal {
}
