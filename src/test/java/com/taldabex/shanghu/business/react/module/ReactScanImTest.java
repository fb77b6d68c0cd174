/*
 * Checks the scan and IM bridge modules and the events MainActivity sends to JS. openScan launches
 * ScanActivity from the intent the scan module started for a result, grants the camera, fires the
 * preview surface callbacks by hand so the capture fragment opens its camera, and keeps that
 * camera's shadow; show() then feeds it one frame holding a QR code. Results reach JS either
 * through the callback, once ScanActivity's result is handed back to MainActivity, or as device
 * events read through last(); the IM tests drive RongIM's message delivery and the user and group
 * providers.
 */
package com.taldabex.shanghu.business.react.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.Event;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevio.sdk.zxing.CaptureFragment;
import com.taldabex.shanghu.MainActivity;
import com.taldabex.shanghu.R;
import com.taldabex.shanghu.business.home.activity.ScanActivity;
import com.taldabex.shanghu.global.func.cache.filecache.ImUserCacheManager;
import com.taldabex.shanghu.global.im.SHImManager;
import com.taldabex.shanghu.global.im.activity.ConversationActivity;
import com.taldabex.shanghu.global.im.activity.ConversationListActivity;
import com.taldabex.shanghu.global.im.listener.SHGroupProvider;
import com.taldabex.shanghu.global.im.listener.SHUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static com.taldabex.shanghu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** JS's scan and IM modules and the events MainActivity sends to JS. */
@RunWith(RobolectricTestRunner.class)
public class ReactScanImTest {

    /**
     * The controller is kept so a test can deliver newIntent to this same running activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final List<Object> answers = new ArrayList<>();
    private final Callback cb = args -> answers.addAll(Arrays.asList(args));
    private final SHRCTScanManager scanModule = module(activity, "SHRCTScanManager");
    /**
     * request, scan and camera stay null until openScan fills them; show() needs camera.
     */
    private IntentForResult request;
    private ScanActivity scan;
    private ShadowCamera camera;

    /**
     * Returns the data of the last event with this name in its NativeMap string form, or null if
     * none was sent.
     */
    private String last(String name) {
        String found = null;
        for (Event event : events(activity)) {
            if (event.name.equals(name)) found = ((ReadableMap) event.data).toString();
        }
        return found;
    }

    /** Opens the scan screen JS asked for, with the camera allowed, and starts its camera. */
    private void openScan(boolean returnData) {
        scanModule.showScanView(returnData, cb);
        request = shadowOf(activity).getNextStartedActivityForResult();
        // The default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by default.
        assertEquals(returnData, request.intent.getBooleanExtra(ScanActivity.IsGetReturnData, !returnData));
        // A camera and the CAMERA permission must exist before ScanActivity is built, since its
        // fragment opens camera 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan = Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        CaptureFragment fragment = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SurfaceView preview = (SurfaceView) ((ViewGroup) fragment.getView()).getChildAt(0);
        // surfaceCreated is invoked by hand on every callback registered on the fake holder; after
        // that the fragment's private camera field holds the opened camera, read by reflection.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        camera = shadowOf((Camera) ReflectionHelpers.getField(fragment, "camera"));
    }

    /** The camera sees a 640x480 NV21 frame showing a QR code. */
    private void show(String text) throws Exception {
        // The QR matrix is written into the Y plane of an NV21 buffer, which is width*height luma
        // bytes followed by width*height/2 chroma bytes: 640*480*3/2 = 460800. Pixel i lies at
        // column i%640, row i/640; dark modules become 0, light ones 255, and the chroma half
        // stays 0.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < 640 * 480; i++) frame[i] = (byte) (code.get(i % 640, i / 640) ? 0 : 255);
        camera.invokePreviewCallback(frame);
    }

    @Test
    public void scanInReturnModeAnswersTheCallback() throws Exception {
        openScan(true);
        // A cancel delivered before any scan adds nothing to answers, so the callback still fires
        // exactly once, with the scanned text.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        show("shop-7");
        // In return mode a decoded code finishes ScanActivity at once; its result code and intent
        // are passed back to MainActivity by hand.
        assertTrue(scan.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(Collections.singletonList("shop-7"), answers);
    }

    @Test
    public void scanInEventModeSendsScanResultFailResumesLaterAndSuccessCloses() throws Exception {
        openScan(false);
        // In event mode the first code is sent as a scanResult event and scanning pauses: a second
        // frame sends nothing until JS answers.
        show("shop-8");
        assertEquals("{ NativeMap: {\"result\":\"shop-8\"} }", last("scanResult"));
        events(activity).clear();
        show("shop-9");
        assertNull("no code until JS answers", last("scanResult"));

        // onScanFail toasts the message and resumes scanning after a delay: still paused at 1900
        // ms, decoding again once 2000 ms have passed, with the scan screen left open.
        scanModule.onScanFail("无效的码");
        assertEquals("无效的码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        show("shop-9");
        assertNull(last("scanResult"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        show("shop-9");
        assertEquals("{ NativeMap: {\"result\":\"shop-9\"} }", last("scanResult"));
        assertFalse(scan.isFinishing());

        // onScanSuccess closes the scan screen; in event mode the callback is never answered.
        scanModule.onScanSuccess();
        assertTrue(scan.isFinishing());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void imConnectsAnswersCardsFromItsCacheAsksJsToRefreshCountsUnreadOpensTheChatListAndLogsOut() {
        // RongIM holds static state, so each IM test resets it at start and end.
        RongIM.reset();
        SHRCTIMManager im = module(activity, "SHRCTIMManager");
        ((SHRCTAppManager) module(activity, "SHRCTAppManager")).reactReady();
        // reactReady runs first so events reach JS instead of being held; connect stores the token
        // in ImUserCacheManager and, once the looper idles, the IM manager reports connected.
        im.connect("u1");
        ShadowLooper.idleMainLooper();
        assertTrue(SHImManager.getInstance().isConnect());
        assertEquals("u1", ImUserCacheManager.getInstance().getImUserToken());

        // Unknown ids return null at first and ask JS for the info through requestIMUserInfo and
        // requestIMGroupInfo events.
        String askUser = "{ NativeMap: {\"targetId\":\"u9\"} }", askGroup = "{ NativeMap: {\"groupId\":\"g9\"} }";
        assertNull(RongIM.getInstance().getUserInfo("u9"));
        assertNull(RongIM.getInstance().getGroupInfo("g9"));
        assertEquals(askUser, last("requestIMUserInfo"));
        assertEquals(askGroup, last("requestIMGroupInfo"));
        events(activity).clear();
        // JS answers with rongCloudId/shortName for users and roomId/roomName for groups; the
        // providers then serve these names for ten lookups without sending any event, and the
        // eleventh lookup of each asks JS again.
        im.setUserInfo("{\"rongCloudId\":\"u9\",\"shortName\":\"小李\"}");
        im.setGroupInfo("{\"roomId\":\"g9\",\"roomName\":\"店群\"}");
        SHUserProvider users = new SHUserProvider();
        SHGroupProvider groups = new SHGroupProvider();
        for (int i = 0; i < 10; i++) {
            assertEquals("小李", users.getUserInfo("u9").getName());
            assertEquals("店群", groups.getGroupInfo("g9").getName());
        }
        assertTrue(events(activity).isEmpty());
        users.getUserInfo("u9");
        groups.getGroupInfo("g9");
        assertEquals(askUser, last("requestIMUserInfo"));
        assertEquals(askGroup, last("requestIMGroupInfo"));

        // One delivered private message raises unreadCountChanged with count 1, and getUnreadCount
        // answers the same 1.
        RongIM.deliver(new Message(Conversation.ConversationType.PRIVATE, "u2", "hi"));
        assertEquals("{ NativeMap: {\"unreadCount\":1} }", last("unreadCountChanged"));
        im.getUnreadCount(cb);
        assertEquals(Collections.singletonList(1), answers);

        // openChatList starts the conversation list screen, which shows the title 消息 when built
        // from that intent.
        im.openChatList();
        Intent list = shadowOf(activity).getNextStartedActivity();
        ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class, list).setup().get();
        assertEquals("消息", screen.getTitleTv().getText().toString());

        // disConnect both disconnects and clears the stored IM token.
        im.disConnect();
        assertFalse(SHImManager.getInstance().isConnect());
        assertNull(ImUserCacheManager.getInstance().getImUserToken());
        RongIM.reset();
    }

    @Test
    public void chatWithTargetIdOpensTheAppsConversationScreenWithThatTargetsMessagesForAUserWithoutAHeadImage() {
        RongIM.reset();
        // With checkActivities on, an intent that resolves to no declared activity throws, so the
        // chat intent has to resolve to ConversationActivity.
        shadowOf(activity.getApplication()).checkActivities(true);
        SHRCTIMManager im = module(activity, "SHRCTIMManager");
        SHRCTUserManager user = module(activity, "SHRCTUserManager");
        // This user JSON uses rongCloudUserId; the current user's name is taken at connect time
        // and stays 小王 after the stored user is removed.
        user.saveUser("{\"rongCloudUserId\":\"u1\",\"shortName\":\"小王\"}");
        im.connect("u1");
        ShadowLooper.idleMainLooper();
        user.removeUser();
        assertEquals("小王", RongIM.getInstance().getCurrentUserInfo().getName());
        // Three messages from two senders; the u201 conversation must list only its own two, in
        // delivery order.
        RongIM.deliver(new Message(Conversation.ConversationType.PRIVATE, "u201", "在吗"));
        RongIM.deliver(new Message(Conversation.ConversationType.PRIVATE, "u7", "别人的"));
        RongIM.deliver(new Message(Conversation.ConversationType.PRIVATE, "u201", "到货了"));

        im.chatWithTargetId("u201");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), activity.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("测试", screen.getTitleTv().getText().toString());
        // The message rows sit two levels below the conversation view, one TextView per message.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.conversation)).getChildAt(0)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals("在吗", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("到货了", ((TextView) rows.getChildAt(1)).getText().toString());
        RongIM.reset();
    }

    @Test
    public void skipJsonFromAPushReachesJsAsSkipModel() {
        // A running MainActivity given a skipJson intent sends skipModel at once, carrying the
        // JSON as a string under "skip".
        controller.newIntent(new Intent().putExtra("skipJson", "{\"tab\":2}"));
        assertEquals("{ NativeMap: {\"skip\":\"{\\\"tab\\\":2}\"} }", last("skipModel"));

        Intent push = new Intent(activity, MainActivity.class).putExtra("skipJson", "{\"tab\":3}");
        // A MainActivity started with skipJson sends nothing during setup and sends skipModel only
        // after three seconds of main-looper time.
        MainActivity started = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertTrue(events(started).isEmpty());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("skipModel", events(started).get(0).name);
        assertEquals("{\"tab\":3}", ((ReadableMap) events(started).get(0).data).getString("skip"));
    }
}
