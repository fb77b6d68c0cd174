/*
 * Tests CaptureFragment's two decode paths. In the camera path, frames are pushed through a shadow
 * Camera; in the album path, a picked image is returned through an activity result. A QR code
 * encoded by the test is drawn into an NV21 preview frame or into a bitmap, and every decoded
 * result is recorded as format:text. The camera test also checks that a frame is reported only
 * once until continuePreview, and that destroying the surface releases the camera.
 */
package com.selvevio.sdk.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureFragmentTest {

    /**
     * SIDE is both the size of the encoded QR matrix and the size in pixels of the test bitmaps.
     */
    private static final int SIDE = 240;
    private final List<String> reports = new ArrayList<>();
    private FragmentActivity activity;
    private CaptureFragment fragment;
    private BitMatrix code;

    @Before
    public void addFragmentAsScanActivityDoes() throws Exception {
        code = new QRCodeWriter().encode("shop-1024", BarcodeFormat.QR_CODE, SIDE, SIDE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new CaptureFragment();
        // The result callback calls drawViewfinder before recording format:text.
        fragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String result, long timestamp, String barcodeFormat) {
                fragment.drawViewfinder();
                reports.add(barcodeFormat + ":" + result);
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Finds the SurfaceView as the first child of the fragment's view and calls every holder
     * callback registered on it, as the system does when the surface is created or destroyed.
     */
    private void surface(boolean created) {
        SurfaceView preview = (SurfaceView) ((ViewGroup) fragment.getView()).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(preview.getHolder());
            } else {
                callback.surfaceDestroyed(preview.getHolder());
            }
        }
    }

    @Test
    public void cameraFrameIsReportedOnceUntilContinuePreviewAndCameraIsReleased() {
        // Registers camera 0 so the fragment has a camera to open when the surface is created.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        surface(true);
        // The fragment's camera field is read by reflection so its shadow can feed frames in.
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(fragment, "camera"));
        assertTrue(camera.isPreviewing());

        // NV21 at the default 640x480 preview size: the code in the luminance plane
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The code is placed at offset (200,120). 200+240=440 fits within 640 and
                // 120+240=360 fits within 480, so all of it lies inside the luminance plane, and
                // pixel (200,120) maps to module (0,0).
                boolean dark = x >= 200 && x < 200 + SIDE && y >= 120 && y < 120 + SIDE && code.get(x - 200, y - 120);
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        // A blank frame decodes to nothing and adds no report.
        camera.invokePreviewCallback(new byte[frame.length]);
        camera.invokePreviewCallback(frame);
        // The same frame a second time is not reported again; only one report appears.
        camera.invokePreviewCallback(frame);
        assertEquals(Arrays.asList("QR_CODE:shop-1024"), reports);

        // continuePreview re-arms decoding, so the next frame gives a second report.
        fragment.continuePreview();
        camera.invokePreviewCallback(frame);
        assertEquals(2, reports.size());

        surface(false);
        // Destroying the surface releases the camera.
        assertTrue(camera.isReleased());
    }

    /**
     * Starts the album pick, checks that it was an ACTION_PICK intent, saves the bitmap as a PNG
     * in the cache directory and hands its file Uri back as the OK result.
     */
    private void pick(Bitmap picture) throws Exception {
        fragment.getCodeFormImage();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        File file = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsDecodedAndOneWithoutCodeShowsToast() throws Exception {
        int[] colors = new int[SIDE * SIDE];
        Arrays.fill(colors, Color.WHITE);
        pick(Bitmap.createBitmap(colors, SIDE, SIDE, Bitmap.Config.ARGB_8888));
        // An all-white picture holds no code, so a toast is shown and nothing is reported.
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(reports.isEmpty());

        for (int i = 0; i < colors.length; i++) {
            // The index splits into column i % SIDE and row i / SIDE; for example i=241 is pixel
            // (1,1).
            colors[i] = code.get(i % SIDE, i / SIDE) ? Color.BLACK : Color.WHITE;
        }
        pick(Bitmap.createBitmap(colors, SIDE, SIDE, Bitmap.Config.ARGB_8888));
        assertEquals(Arrays.asList("QR_CODE:shop-1024"), reports);
    }
}
