/*
 * Base activity that runs the subclass setup hooks from onCreate in a fixed order and handles the
 * activity's own permission results. A grant calls the listener set beforehand with
 * setIMaterialPermissionsResult, and a denial goes to MaterialPermissions.permissionsMessage.
 * Subclasses supply onQdCreate, initView, setListener and getData, and updateView is an optional
 * hook that runs last.
 */
package com.selvevio.sdk.framework.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

/**
 * Base activity: runs the init hooks from onCreate. Subclasses set their own content view in
 * onQdCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity mContext;

    protected abstract void onQdCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void getData();

    /**
     * Runs last in onCreate, after getData; by default it does nothing.
     */
    protected void updateView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onQdCreate, which may already use it.
        mContext = this;
        // Hooks run in this fixed order: onQdCreate sets the content view, so initView finds the
        // views and listeners attach to them before getData runs.
        onQdCreate(savedInstanceState);
        initView();
        setListener();
        getData();
        updateView();
    }

    /**
     * Listener for a granted request; while it is null a grant does nothing, but a denial still
     * shows the message because that branch never reads the listener.
     */
    private IMaterialPermissionsResult iMaterialPermissionsResult;

    public void setIMaterialPermissionsResult(IMaterialPermissionsResult iMaterialPermissionsResult) {
        // Replaces any earlier listener; one listener serves every request this activity makes.
        this.iMaterialPermissionsResult = iMaterialPermissionsResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands results of requests made by fragments to those fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A fragment's request carries its index in the upper 16 bits; that result is not ours.
        if ((requestCode >> 16) != 0) {
            return;
        }
        // A cancelled permission request delivers empty arrays
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission's result decides; on denial the message names permissions[0]
        // alone.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (iMaterialPermissionsResult != null) {
                iMaterialPermissionsResult.onPermissionResultSuccess();
            }
        } else {
            MaterialPermissions.permissionsMessage(this, permissions[0]);
        }
    }
}
