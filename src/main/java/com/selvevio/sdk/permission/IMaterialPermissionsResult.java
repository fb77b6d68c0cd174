package com.selvevio.sdk.permission;

/**
 * Called once the requested permission is granted.
 */
public interface IMaterialPermissionsResult {

    void onPermissionResultSuccess();
}
