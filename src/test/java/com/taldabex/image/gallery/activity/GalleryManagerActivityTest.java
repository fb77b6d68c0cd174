/*
 * Drives GalleryManagerActivity the way PhotoManager launches it and checks each route out of it:
 * gallery pick, camera capture, the camera after recreation, the selection limit, refused
 * permissions and crop mode. Every test starts through open(), which registers a Recorder whose
 * callbacks append to the shared events list. Assertions then compare that list's toString
 * exactly. Media is registered under the media store authority so the activity's queries and scan
 * calls land in fixed test data. The last test builds GalleryActivity directly to follow selection
 * counting against the limit.
 */
package com.taldabex.image.gallery.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.taldabex.image.gallery.enums.GalleryEnums.*;
import com.taldabex.image.gallery.observer.*;
import com.taldabex.image.manager.PhotoManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class GalleryManagerActivityTest {

    /**
     * The content Uri that Media.call hands back, so a test can tell that the camera intent's
     * output came from the provider.
     */
    private static final Uri SCANNED = Uri.parse("content://media/external/images/media/7");

    /** The media store: three pictures; scans a camera intent's file:// output to content://. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores selection and sort and gives one row per fixed path, with that path as the only
         * value in each row. addRow throws if the projection does not have exactly one column.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (String path : new String[]{"/p/1.jpg", "/p/2.jpg", "/p/3.jpg"}) c.addRow(new Object[]{path});
            return c;
        }
        /**
         * Answers every method name the same way, returning SCANNED under EXTRA_STREAM.
         */
        public Bundle call(String m, String a, Bundle e) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
            return out;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The Robolectric application, used to grant permissions and to register a fake camera handler
     * with its package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared log filled by Recorder. Tests compare its toString, so entry order and format matter;
     * for example, a two-photo gallery pick is logged as "[/p/1.jpg, /p/2.jpg]:false".
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<GalleryManagerActivity> controller;

    /**
     * Serves both as the PhotoManager callback and as a gallery observer; only photo, error and
     * crop callbacks write to the log.
     */
    private class Recorder implements PhotoManager.IGalleryCallBack, IGalleryObserver {
        public void onGalleryPhotos(List<String> paths, boolean camera) { events.add(paths + ":" + camera); }
        public void onGalleryError(int code, String msg) { events.add("error:" + msg); }
        public void onSelect(List<String> list, boolean camera) { }
        public void onError(String msg) { }
        public void onCrop(String path) { events.add("crop:" + path); }
    }

    /** Starts the activity as PhotoManager does (limit 1), plus extras. */
    private GalleryManagerActivity open(Intent extras) {
        // A throwaway caller whose startActivity PhotoManager uses, so the exact intent it builds
        // can be read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoManager.getInstance().openGalleryDialog(caller, 1, new Recorder());
        // Takes PhotoManager's intent, limit 1 included, and merges in the test's extras before
        // building the real activity.
        Intent intent = shadowOf(caller).getNextStartedActivity().putExtras(extras);
        // setup() runs create, start and resume; the controller is kept so a test can save
        // instance state later.
        controller = Robolectric.buildActivity(GalleryManagerActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; it returns null when
     * none does, so clickSheet would then throw.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void clickSheet(String text) {
        // Searches the most recently shown dialog, which is the item sheet the activity shows
        // after starting.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static ArrayList<String> list(String... items) {
        // Returns a mutable ArrayList because putStringArrayListExtra accepts only that type.
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void galleryItemPicksPhotos() {
        // Granting storage access first lets the gallery item go straight to GalleryActivity
        // without a permission prompt.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        GalleryManagerActivity activity = open(new Intent());
        clickSheet("图库");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());

        // Delivers the result GalleryActivity would return; a gallery pick reaches the callback
        // with its camera flag false.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", list("/p/1.jpg", "/p/2.jpg")));
        assertEquals("[[/p/1.jpg, /p/2.jpg]:false]", events.toString());
    }

    /** Permissions granted, storage mounted and a camera app installed. */
    private void allowCamera() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The fake media store must exist before the camera item runs, because the output Uri
        // comes from its call().
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // A ResolveInfo registered for ACTION_IMAGE_CAPTURE makes queries for an image-capture
        // handler find one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = app.getApplicationInfo();
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void cameraItemTakesPhoto() {
        allowCamera();
        GalleryManagerActivity activity = open(new Intent());
        clickSheet("拍照");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The camera is told to write to the provider's content Uri, not to a file Uri.
        assertEquals(SCANNED, started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // Null data, because the photo is located through the file the activity prepared; the
        // media scanner record reveals that file's path.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // The saved file sits under DCIM/Camera with an IMG_ prefix and a .jpg suffix; the same
        // path is then reported with the camera flag true.
        assertTrue(path.matches(".*/DCIM/Camera/IMG_.*\\.jpg"));
        assertEquals("[[" + path + "]:true]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraModeKeepsItsPhotoWhenRecreatedWhileTheCameraIsInFront() {
        allowCamera();
        // CAMERA mode skips the sheet and starts the camera as soon as the activity opens.
        GalleryManagerActivity activity = open(new Intent().putExtra(IntentParamKeys.MODE.getValue(), GalleryMode.CAMERA.getMode()));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Cleared so the null check below sees only what the recreated activity starts.
        shadowOf(activity).clearNextStartedActivities();
        Bundle state = new Bundle();
        // Saving state now mimics the system stopping the activity while the camera app is in
        // front.
        controller.saveInstanceState(state);

        // Only create(state) runs. The saved state must carry the pending photo, or the new
        // instance would have nothing to report.
        GalleryManagerActivity again = Robolectric.buildActivity(GalleryManagerActivity.class, activity.getIntent()).create(state).get();
        // A recreated instance must not start the camera a second time.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        // The original request code reaches the new instance, which still reports the photo.
        again.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertEquals("[[" + path + "]:true]", events.toString());
    }

    @Test
    public void cameraAtLimitReportsError() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        // With limit 1 and one photo already checked, there is no room left, so the camera item
        // reports an error instead of starting anything.
        GalleryManagerActivity activity = open(new Intent().putStringArrayListExtra(
                IntentParamKeys.IMAGE_CHECKED.getValue(), list("/p/1.jpg")));
        clickSheet("拍照");
        assertEquals("[error:已选照片数达到上限，无法使用当前功能！]", events.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionToastsAndFinishes() {
        // No permissions are granted here, so the camera item has to request them.
        GalleryManagerActivity activity = open(new Intent());
        clickSheet("拍照");
        // The request must carry Permission.CAMERA_PERMISSION's code, the value the activity later
        // matches in onRequestPermissionsResult.
        int code = Permission.CAMERA_PERMISSION.getCode();
        assertEquals(code, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Both permissions denied: the activity shows a toast and finishes instead of prompting
        // again.
        activity.onRequestPermissionsResult(code, new String[]{READ_EXTERNAL_STORAGE, CAMERA}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("未授权相机权限,请设置应用允许访问该权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropModeReportsUCropOutput() {
        // A second Recorder is added as an observer. The final log must still hold exactly one
        // crop entry.
        ObserverSingleton.getInstance().addObserver(new Recorder());
        GalleryManagerActivity activity = open(new Intent()
                .putExtra(IntentParamKeys.MODE.getValue(), GalleryMode.CROP.getMode())
                .putExtra(IntentCropParams.IMAGE_PATH.getParams(), "/p/head.jpg"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        Uri output = UCrop.getOutput(started.intent);
        // The crop output keeps the source's file name inside the cache directory, so /p/head.jpg
        // becomes cacheDir/head.jpg.
        assertEquals(activity.getCacheDir() + "/head.jpg", output.getPath());

        // Returns the output Uri under UCrop's own key, as UCropActivity would; its path is
        // reported through onCrop.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals("[crop:" + output.getPath() + "]", events.toString());
    }

    @Test
    public void galleryLimitCountsCheckedAndReturnsPhotos() {
        // Gives the grid three rows, /p/1.jpg to /p/3.jpg, with /p/1.jpg already checked.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Intent intent = new Intent().putExtra(IntentParamKeys.IMAGE_TOTAL.getValue(), 2).putStringArrayListExtra(
                IntentParamKeys.IMAGE_CHECKED.getValue(), list("/p/1.jpg"));
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Reaches the grid by position, the second child of the content root's first child, so a
        // layout reorder breaks this line.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(1);

        // Trace with total 2: position 1 checks /p/2.jpg, giving two checked photos. Position 2
        // would make three, so it is refused with a toast. Position 0 unchecks /p/1.jpg. Position
        // 2 then checks /p/3.jpg, leaving /p/2.jpg and /p/3.jpg.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // The done button's label shows the count against the limit, 2 of 2. Clicking it returns
        // the photos in selection order.
        find(root, "完成(2/2)").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/p/2.jpg", "/p/3.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("photos"));
    }
}
