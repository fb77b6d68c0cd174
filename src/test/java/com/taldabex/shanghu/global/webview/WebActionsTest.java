/*
 * Drives WebActivity's page-to-app bridge end to end under Robolectric. Each test sends one action
 * through a WebPage, then stands in for the user or the system wherever the app waits on them:
 * picking pictures, tapping the menu, granting permissions or returning a scan. It then reads the
 * script the app ran back into the page. Picture actions that upload go to a local HTTPS
 * MockWebServer that upload() sets up, and it must be started before the action is sent.
 * greenPicture, pixel and near build a known image and check the colour that comes back after
 * lossy JPEG round trips.
 */
package com.taldabex.shanghu.global.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.Event;
import com.taldabex.image.gallery.activity.GalleryManagerActivity;
import com.taldabex.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.observer.ObserverSingleton;
import com.taldabex.shanghu.AppTestSupport;
import com.taldabex.shanghu.MainActivity;
import com.taldabex.shanghu.R;
import com.taldabex.shanghu.business.home.activity.ScanActivity;
import com.taldabex.shanghu.global.func.utils.EnvUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.SEND_SMS;
import static com.selvevio.sdk.framework.http3.HttpTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real Bitmap compression, decoding and getPixel, which the colour
 * checks on JPEG pictures need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActionsTest {

    /**
     * Holds the pictures that greenPicture writes; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One server per test instance; only tests that call upload start it, and tearDown shuts it
     * down.
     */
    private final MockWebServer upload = new MockWebServer();
    /**
     * Built per test instance, so every test starts with a fresh WebActivity that has evaluated no
     * script yet.
     */
    private final WebPage p = new WebPage("https://shop.example/");

    @After
    public void tearDown() throws Exception {
        upload.shutdown();
    }

    /** EnvUtil's upload host (this machine, by the test hosts file) on 443, with the key the test JVM trusts. */
    private void upload(MockResponse reply) throws Exception {
        // Both trust store system properties must be set for the JVM; a missing one gives null
        // here, and the test fails with a NullPointerException before the server starts.
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, pass);
        }
        // The trust store's own entries serve as the server's key material, so the certificate the
        // server presents is one the client already trusts.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // The false argument keeps the server from acting as a tunnelling proxy, so it speaks
        // HTTPS directly.
        upload.useHttps(tls.getSocketFactory(), false);
        // Exactly one reply is queued, which covers the single upload each test makes.
        upload.enqueue(reply);
        // Binds to whatever address the upload URL's host resolves to, on the default HTTPS port,
        // so the app reaches it through its real upload URL unchanged.
        upload.start(InetAddress.getByName(new URL(EnvUtil.getUploadImageUrl()).getHost()), 443);
    }

    private static MockResponse urls(String url) {
        return new MockResponse().setBody("{\"code\":\"0\",\"data\":{\"list\":[\"" + url + "\"]}}");
    }

    /**
     * Writes a 4x4 solid green JPEG at quality 100 to green.jpg and returns its path; that file
     * name shows up in the upload's multipart body. TemporaryFolder.newFile throws if the name
     * already exists, so call this at most once per test.
     */
    private String greenPicture() throws Exception {
        File file = tmp.newFile("green.jpg");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Decodes the first entry of base64ImageList and reads the pixel at (2,2), which is an
     * interior pixel of the 4x4 green picture.
     */
    private static int pixel(JSONObject entity) {
        byte[] jpeg = Base64.decode(entity.getJSONArray("base64ImageList").getString(0), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(2, 2);
    }

    /**
     * Two colours match when their summed red, green and blue differences stay under 40, with
     * alpha ignored, which absorbs JPEG loss. For example, (3,250,4) against green (0,255,0) gives
     * 3+5+4=12 and passes.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) + Math.abs(Color.green(color) - Color.green(expected))
                + Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * Waits until the page has received any webviewCallback message and returns it. If a message
     * is already there, it returns at once, so it can only tell apart the first message of a test.
     */
    private JSONObject awaitMessage() throws Exception {
        waitUntil(() -> p.message() != null);
        return p.message();
    }

    @Test
    public void appInfoAnswersThePageCallback() throws Exception {
        // The reply goes to QDBridgeReceiver.onReply with the callback id "cb" that WebPage.send
        // always passes, not to webviewCallback.
        p.send("jsAppInfo", "{}");
        JSONObject info = p.data("onReply", "cb");
        assertEquals(Build.DEVICE, info.getString("qdDevice"));
        assertEquals("android", info.getString("qdPlatform"));
        // 1.2.0 is the same version that the user agent checked in WebLoadTest ends with.
        assertEquals("1.2.0", info.getString("qdVersion"));
    }

    @Test
    public void isInstallAppAnswersForAlipayWechatAndQq() throws Exception {
        // Indexed by appNameType: 0, 1 and 3 map to packages, while 2 has none and is only sent
        // after the loop.
        String[] apps = {"com.eg.android.AlipayGphone", "com.tencent.mm", null, "com.tencent.mobileqq"};
        for (int type : new int[]{0, 1, 3}) {
            // Each type is first asked about before its package exists, expecting false, and is
            // then installed, so the second round expects true; the install at the end of that
            // round repeats the same package.
            for (boolean installed : new boolean[]{false, true}) {
                p.send("jsIsIntallApp", "{\"entity\":{\"appNameType\":" + type + "}}");
                assertEquals(JSON.parseObject("{\"action\":\"jsIsIntallApp\",\"appNameType\":" + type + ",\"isIntall\":" + installed + "}"),
                        p.message());
                PackageInfo info = new PackageInfo();
                info.packageName = apps[type];
                shadowOf(app.getPackageManager()).installPackage(info);
            }
        }
        // Type 2 must run no script at all, so the last evaluated script stays the one from the
        // final QQ answer.
        String last = p.js();
        p.send("jsIsIntallApp", "{\"entity\":{\"appNameType\":2}}");
        assertEquals(last, p.js());
    }

    @Test
    public void showCameraSendsPickedPicturesAsUploadedUrls() throws Exception {
        // The server must be listening before the picture is picked, because the upload begins
        // once notifySelect delivers the path.
        upload(urls("https://img.example/1.jpg"));
        p.send("jsShowCamera", "{\"entity\":{\"imageNum\":2,\"imageType\":\"urlImage\"}}");
        // jsShowCamera opens the gallery picker and passes imageNum as its picture limit.
        Intent pick = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(GalleryManagerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 0));

        // Stands in for the picker returning one chosen file.
        ObserverSingleton.getInstance().notifySelect(Collections.singletonList(greenPicture()), false);
        JSONObject sent = awaitMessage();
        assertEquals(JSON.parseObject("{\"action\":\"imageFromApp\",\"entity\":{\"urlImageList\":[\"https://img.example/1.jpg\"]}}"), sent);
        // takeRequest comes after the message, so the upload has finished by then; the body is
        // multipart, with the file in a part named images.
        RecordedRequest request = upload.takeRequest();
        assertEquals("/sh-upload-api/api/json/upload/uploadImage", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("name=\"images\"; filename=\"green.jpg\""));
    }

    @Test
    public void showCameraSendsBase64WithoutUploading() throws Exception {
        // No server is started here, so the message must arrive without any upload: a
        // base64ImageList and no urlImageList.
        p.send("jsShowCamera", "{\"entity\":{\"imageNum\":1,\"imageType\":\"base64Image\"}}");
        ObserverSingleton.getInstance().notifySelect(Collections.singletonList(greenPicture()), false);
        JSONObject entity = awaitMessage().getJSONObject("entity");
        assertTrue(near(pixel(entity), Color.GREEN));
        assertNull(entity.get("urlImageList"));
    }

    @Test
    public void failedUploadAndPickerErrorAnswerWithResult() throws Exception {
        // The queued 500 reply makes the upload fail, so imageType both gives the page a result
        // action carrying the status code as errorCode.
        upload(new MockResponse().setResponseCode(500));
        p.send("jsShowCamera", "{\"entity\":{\"imageNum\":1,\"imageType\":\"both\"}}");
        ObserverSingleton.getInstance().notifySelect(Collections.singletonList(greenPicture()), false);
        assertEquals(JSON.parseObject("{\"action\":\"result\",\"entity\":{\"errorCode\":\"500\",\"msg\":\"error\"}}"), awaitMessage());

        // awaitMessage would return the earlier result at once, so the main looper is run and the
        // last message is read directly; the picker's error text becomes msg.
        ObserverSingleton.getInstance().notifyError("limit");
        ShadowLooper.idleMainLooper();
        assertEquals("limit", p.message().getJSONObject("entity").getString("msg"));
    }

    @Test
    public void snapshotSendsThePageAsBase64AndUrl() throws Exception {
        // The snapshot needs no picker because it captures the page itself, and with imageType
        // both the page gets the base64 image and the uploaded URL together.
        upload(urls("https://img.example/shot.jpg"));
        p.send("jsSnapshot", "{\"entity\":{\"imageType\":\"both\"}}");
        JSONObject entity = awaitMessage().getJSONObject("entity");
        // The pixel at (2,2) of the capture is expected to be near the colour #fe5f36.
        assertTrue(near(pixel(entity), Color.parseColor("#fe5f36")));
        assertEquals("[\"https://img.example/shot.jpg\"]", entity.getJSONArray("urlImageList").toJSONString());
        // The snapshot's file name is not fixed, so only the part name is checked.
        assertTrue(upload.takeRequest().getBody().readUtf8().contains("name=\"images\"; filename=\""));
    }

    @Test
    public void menuListShowsNoneOneOrAListAndSendsTheTappedItem() throws Exception {
        // This single title-bar button serves all three menu shapes.
        TextView menu = (TextView) p.activity.findViewById(R.id.menu_btn);
        // With one item, its name becomes the button text, and a tap sends the item back as
        // menuClick.
        p.send("jsShowMenuList", "{\"entity\":{\"menuList\":[{\"name\":\"Share\"}]}}");
        assertTrue(menu.isShown());
        assertEquals("Share", menu.getText().toString());
        menu.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(JSON.parseObject("{\"action\":\"menuClick\",\"entity\":{\"name\":\"Share\"}}"), p.message());

        // With two or more items, the button is blank and a tap opens a popup list; tapping
        // position 1 sends B.
        p.send("jsShowMenuList", "{\"entity\":{\"menuList\":[{\"name\":\"A\"},{\"name\":\"B\"}]}}");
        assertEquals("", menu.getText().toString());
        menu.performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("B", p.message().getJSONObject("entity").getString("name"));

        // An empty list hides the button.
        p.send("jsShowMenuList", "{\"entity\":{\"menuList\":[]}}");
        assertFalse(menu.isShown());
    }

    @Test
    public void scannerOpensScanScreenAndSendsTheCode() throws Exception {
        // isGetReturnData true asks for the scan result back, so ScanActivity is started for a
        // result and carries the same flag.
        p.send("jsShowScannerQRCode", "{\"entity\":{\"isGetReturnData\":true}}");
        ShadowActivity.IntentForResult scan = shadowOf(p.activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra(ScanActivity.IsGetReturnData, false));
        // Feeds an OK result carrying the scanned text back to WebActivity, which passes it on to
        // the page as scannerTextKey.
        shadowOf(p.activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ScanActivity.ScanResult, "QR-1"));
        ShadowLooper.idleMainLooper();
        assertEquals(JSON.parseObject("{\"action\":\"scanResult\",\"entity\":{\"scannerTextKey\":\"QR-1\"}}"), p.message());
    }

    @Test
    public void smsAndDialStartOnceThePermissionIsGranted() throws Exception {
        // The SMS action first asks for SEND_SMS; activities started before the grant are cleared,
        // so the next one read is the SMS screen.
        p.send("jsShowSMS", "{\"entity\":{\"body\":\"hi\",\"mobiles\":\"10086;10010\"}}");
        assertEquals(SEND_SMS, shadowOf(p.activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(p.activity).clearNextStartedActivities();
        shadowOf(app).grantPermissions(SEND_SMS);
        // Grant result 0 is PERMISSION_GRANTED. The SMS screen then opens with both numbers,
        // joined by a semicolon, in the smsto: address and the text as sms_body.
        p.activity.onRequestPermissionsResult(100, new String[]{SEND_SMS}, new int[]{0});
        Intent sms = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086;10010", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        p.send("jsToolDialNumber", "{\"entity\":{\"kQDDialNum\":\"10086\"}}");
        shadowOf(p.activity).clearNextStartedActivities();
        // A denial (-1, PERMISSION_DENIED) starts nothing.
        p.activity.onRequestPermissionsResult(100, new String[]{CALL_PHONE}, new int[]{-1});
        assertNull(shadowOf(p.activity).getNextStartedActivity());
        shadowOf(app).grantPermissions(CALL_PHONE);
        // With CALL_PHONE already granted, the call starts straight from send with no permission
        // round trip.
        p.send("jsToolDialNumber", "{\"entity\":{\"kQDDialNum\":\"10086\"}}");
        Intent call = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void skipModelReachesJsAndCloseCloses() throws Exception {
        // The event is read from this MainActivity, so it has to be set up before the action is
        // sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The skip value is itself a JSON string and reaches JS unparsed as the skip field.
        p.send("jsSkipModel", "{\"entity\":{\"skip\":\"{\\\"tab\\\":2}\"}}");
        List<Event> events = AppTestSupport.events(main);
        assertEquals("skipModel", events.get(events.size() - 1).name);
        assertEquals("{\"tab\":2}", ((ReadableMap) events.get(events.size() - 1).data).getString("skip"));

        // jsToolCloseWebPage finishes WebActivity.
        p.send("jsToolCloseWebPage", "{}");
        assertTrue(p.activity.isFinishing());
    }

    @Test
    public void unknownActionDoesNothingAndMismatchedModuleToasts() throws Exception {
        // An action with no module is dropped silently: no script and no toast.
        p.send("jsNoSuchAction", "{}");
        assertNull(p.js());
        assertNull(ShadowToast.getLatestToast());
        // jsRenamed names SHWebjsRenamedModule, whose getAction reports jsNewName. The mismatch
        // shows a toast naming the action, runs no script and keeps the page open.
        p.send("jsRenamed", "{}");
        assertEquals("jsRenamed 存在问题，请查看", ShadowToast.getTextOfLatestToast());
        assertNull(p.js());
        assertFalse(p.activity.isFinishing());
    }
}
