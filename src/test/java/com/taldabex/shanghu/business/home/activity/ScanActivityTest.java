/*
 * Tests ScanActivity as the scan module opens it. The screen takes codes from a typed dialog, an
 * album picture or the camera preview. It posts each code as a ScanModelEvent and closes only when
 * a successful ScanResultEvent arrives, or in return mode hands the trimmed code back to the
 * caller. The test class registers itself on the event bus so its onScanModel collects posted
 * codes in order. It also covers what happens when camera permission is refused and later granted.
 */
package com.taldabex.shanghu.business.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.zxing.CaptureFragment;
import com.taldabex.shanghu.R;
import com.taldabex.shanghu.global.constant.eventbus.ScanModelEvent;
import com.taldabex.shanghu.global.constant.eventbus.ScanResultEvent;
import com.taldabex.shanghu.global.func.pagecirl.PageHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Codes from posted ScanModelEvents, in posting order.
     */
    private final List<String> posted = new ArrayList<>();
    private ActivityController<ScanActivity> controller;

    /**
     * Called by the event bus for each ScanModelEvent while this instance is registered.
     */
    @Subscribe
    public void onScanModel(ScanModelEvent event) {
        posted.add(event.getCode());
    }

    @Before
    public void listen() {
        // Registers before each test so codes posted during open() are also caught.
        EventBusManager.getInstance().register(this);
    }

    @After
    public void stopListening() {
        EventBusManager.getInstance().unregister(this);
        // Assumes every test has called open(), since controller is null otherwise.
        controller.destroy();
    }

    /** Opened as the scan module opens it: PageHelper's intent, for a result. */
    private ScanActivity open(boolean returnData, boolean camera) {
        if (camera) {
            // Granting before the screen starts lets it add the camera preview without asking;
            // with false, the screen requests the permission itself.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // PageHelper builds the intent and starts it for a result with code 1021; returnData
        // chooses return mode.
        PageHelper.start2ScanActivity(caller, returnData, 1021);
        controller = Robolectric.buildActivity(ScanActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        // Lets posted fragment and view work settle before the test looks at the screen.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static void type(ScanActivity scan, String code) {
        scan.findViewById(R.id.input_code).performClick();
        // The input dialog is shown through posted work, so the looper is idled before it is
        // fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.infoTv)).setText(code);
        dialog.findViewById(R.id.confirmBt).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedAndAlbumCodesArePostedAndTheScreenWaitsForTheResult() throws Exception {
        ScanActivity scan = open(false, true);
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CaptureFragment);
        // Surrounding spaces are trimmed, so "  shop-1 " is posted as "shop-1".
        type(scan, "  shop-1 ");

        // A real QR code for "shop-1024", drawn pixel by pixel and saved as a PNG in the cache
        // folder, for the album path to decode.
        BitMatrix code = new QRCodeWriter().encode("shop-1024", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 240 * 240; i++) {
            // i % 240 is the column and i / 240 the row, so each pixel copies one BitMatrix cell.
            picture.setPixel(i % 240, i / 240, code.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE);
        }
        File file = new File(scan.getCacheDir(), "code.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        scan.findViewById(R.id.select_code_from_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        // Returns the PNG's file Uri as the picker result; the screen decodes it and posts
        // "shop-1024".
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Arrays.asList("shop-1", "shop-1024"), posted);
        // In post mode the screen stays open after posting and waits for a ScanResultEvent.
        assertFalse(scan.isFinishing());

        // A successful result closes the screen.
        EventBusManager.getInstance().post(new ScanResultEvent(true, ""));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void returnModeGivesTheTrimmedCodeBackToTheCallerAlsoFromADialogRestoredWithTheScreen() {
        // Opens the input dialog before recreation, so that it is the dialog restored with the
        // screen.
        open(true, true).findViewById(R.id.input_code).performClick();
        ShadowLooper.idleMainLooper();
        ScanActivity scan = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // Exactly one child in the container means the restored preview was not added a second
        // time.
        assertEquals(1, ((ViewGroup) scan.findViewById(R.id.fragment_container)).getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.infoTv)).setText(" A1 ");
        dialog.findViewById(R.id.confirmBt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // In return mode the trimmed code, "A1", comes back under ScanResult with RESULT_OK.
        assertEquals("A1", shadowOf(scan).getResultIntent().getStringExtra(ScanActivity.ScanResult));
        assertTrue(scan.isFinishing());
        // Return mode posts nothing on the bus.
        assertTrue(posted.isEmpty());
    }

    @Test
    public void emptyCodeIsRefusedAFailedCheckIsShownAndBackCloses() {
        ScanActivity scan = open(false, true);
        type(scan, "   ");
        // A blank code is refused with a toast and never posted.
        assertEquals("输入码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());

        EventBusManager.getInstance().post(new ScanResultEvent(false, "码无效"));
        // A failed check shows its message but keeps the screen open.
        assertEquals("码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        scan.findViewById(R.id.back_btn).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void refusedCameraAddsNoPreviewAndTheAlbumButtonDoesNothingUntilTheResumePromptIsGranted() {
        ScanActivity scan = open(false, false);
        // Without the permission, the screen requests CAMERA alone when it starts.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(scan).getLastRequestedPermission().requestedPermissions));
        // Denies the request, using request code 100.
        scan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Takes the started entry that the permission request left behind, so the null check below
        // sees only album clicks.
        shadowOf(scan).getNextStartedActivityForResult(); // the permission request
        ShadowLooper.idleMainLooper();
        // With camera permission refused, no preview is added.
        assertEquals(0, ((ViewGroup) scan.findViewById(R.id.fragment_container)).getChildCount());
        scan.findViewById(R.id.select_code_from_album).performClick();
        // Until the permission is granted, the album button starts nothing.
        assertNull(shadowOf(scan).getNextStartedActivityForResult());

        EventBusManager.getInstance().post(new ScanResultEvent(false, "码无效"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The permission is granted before the grant result arrives, as it would be after the user
        // allows it in the system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // Once the grant arrives, the camera preview fragment is added.
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CaptureFragment);
    }
}
