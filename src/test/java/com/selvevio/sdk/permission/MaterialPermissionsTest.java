/*
 * Drives MaterialPermissions from an activity and from a fragment under Robolectric, where CAMERA
 * starts out not granted. A refused check issues a system request, and the test then answers it
 * through onRequestPermissionsResult. A denial shows one toast, a grant calls back, and a check of
 * an already granted permission calls back at once without a request. The Test classes implement
 * the abstract hooks of BaseActivity and BaseFragment with empty bodies so that both can be built.
 */
package com.selvevio.sdk.permission;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.fragment.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialPermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    public static class TestActivity extends BaseActivity {
        @Override
        protected void onQdCreate(Bundle savedInstanceState) {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void getData() {
        }
    }

    /**
     * getQdContentView returns 0 and the view is built directly in getQdCreateViewForInflat, so no
     * layout resource is needed.
     */
    public static class TestFragment extends BaseFragment {
        @Override
        protected int getQdContentView() {
            return 0;
        }

        @Override
        protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        protected void onQdCreated(Bundle savedInstanceState) {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void getData() {
        }
    }

    private TestActivity activity;
    private int successes;
    /**
     * Counts how many times the success callback fires.
     */
    private final IMaterialPermissionsResult callback = new IMaterialPermissionsResult() {
        @Override
        public void onPermissionResultSuccess() {
            successes++;
        }
    };

    @Before
    public void setUp() {
        // setup moves the activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void activityRequestsWhenRefusedAndCallsBackOnlyOnGrant() {
        MaterialPermissions.checkDangerousPermissions(activity, CAMERA, callback);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // CAMERA is not yet granted, so the check issues a request for exactly that permission.
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        // A denial shows one toast and does not call back.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, successes);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals(1, successes);

        // Once the permission is granted, the next check calls back immediately with no result
        // round-trip.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        MaterialPermissions.checkDangerousPermissions(activity, CAMERA, callback);
        assertEquals(2, successes);
    }

    @Test
    public void fragmentReturnsTrueWhenGrantedElseCallsBackFromItsResult() {
        TestFragment fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The fragment form returns false when the permission is not granted and requests it with
        // code 7.
        assertFalse(MaterialPermissions.checkDangerousPermissions(fragment, 7, CAMERA, callback));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The support library packs the fragment's index into the upper bits of the request code,
        // so only the low 16 bits hold the 7 that was passed.
        assertEquals(7, request.requestCode & 0xffff);
        // Delivered to the activity, which hands it to the fragment that asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals(1, successes);

        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // When the permission is already granted, the fragment form returns true.
        assertTrue(MaterialPermissions.checkDangerousPermissions(fragment, 7, CAMERA, callback));
    }
}
