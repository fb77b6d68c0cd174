package com.selvevio.sdk.permission;

/**
 * Marks classes that ask for dangerous (runtime) permissions.
 */
public interface DangerousPermissions {
}
