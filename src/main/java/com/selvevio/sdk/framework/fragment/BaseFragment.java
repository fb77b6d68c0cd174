/*
 * Abstract base fragment that takes its view from a subclass override or, failing that, inflates a
 * layout id, then runs the subclass hooks in a fixed order once the view exists. It also holds
 * paging fields for subclasses and sends the first permission result to a registered callback or
 * to a message helper.
 */
package com.selvevio.sdk.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

/**
 * Base fragment: inflates the content view and runs the init hooks once the view is created.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private View view;

    /**
     * Paging starts at page 1 with 10 items; pageTotal stays null until a subclass sets it.
     */
    protected Integer pageNo = 1;
    protected Integer pageSize = 10;
    protected Integer pageTotal;

    protected abstract int getQdContentView();

    protected abstract void onQdCreated(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void getData();

    protected void updateView() {

    }

    ;

    protected void getFirstPageData() {

    }

    ;

    protected void getMorePageData() {

    }

    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is also set in onAttach; both take the hosting activity.
        mContext = getActivity();
        view = getQdCreateViewForInflat(inflater, container, savedInstanceState);
        if (view == null) {
            // A null parent means the root element's layout attributes are not applied against the
            // container.
            view = inflater.inflate(getQdContentView(), null);
        }
        return view;
    }

    protected final View findViewById(int id) {
        // Negative ids give null; other ids search the stored view, so this needs onCreateView to
        // have run first.
        return id < 0 ? null : view.findViewById(id);
    }

    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onQdCreated(savedInstanceState);
        // initView runs before setListener and getData, so listeners and loading can rely on views
        // being found.
        initView();
        setListener();
        getData();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Must be set before a granted result arrives, or the success call has no target.
     */
    private IMaterialPermissionsResult iMaterialPermissionsResult;

    public void setIMaterialPermissionsResult(IMaterialPermissionsResult iMaterialPermissionsResult) {
        this.iMaterialPermissionsResult = iMaterialPermissionsResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A cancelled permission request delivers empty arrays
        if (grantResults.length == 0) {
            return;
        }
        // Only the first entry is checked: grants {GRANTED, DENIED} count as success.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            iMaterialPermissionsResult.onPermissionResultSuccess();
        } else {
            MaterialPermissions.permissionsMessage(getContext(), permissions[0]);
        }
    }

}
