package com.selvevio.sdk.permission;

/**
 * Marks classes that start permission requests with request codes.
 */
public interface RequestCode {
}
