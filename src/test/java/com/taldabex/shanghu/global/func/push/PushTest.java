/*
 * Checks push handling end to end under Robolectric: token registration and its retry,
 * notifications built from pass-through messages, taps that route into MainActivity as skipModel
 * events, and IM pushes that reconnect. Broadcasts go through the application and the main looper
 * is idled afterwards so receivers run before assertions. Every MainActivity built through main()
 * is tracked so tearDown can pause, stop and destroy it, and tearDown also resets the registration
 * switch and RongIM, which are static.
 */
package com.taldabex.shanghu.global.func.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.taldabex.shanghu.MainActivity;
import com.taldabex.shanghu.R;
import com.taldabex.shanghu.business.react.module.SHRCTAppManager;
import com.taldabex.shanghu.global.im.SHImManager;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;

import static com.taldabex.shanghu.AppTestSupport.events;
import static com.taldabex.shanghu.AppTestSupport.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : mains) {
            c.pause().stop().destroy();
        }
        XGPushManager.setRefuseRegistration(false);
        RongIM.reset();
    }

    /**
     * A null intent gives a plain launch; the controller is recorded so tearDown can shut the
     * activity down.
     */
    private MainActivity main(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(c);
        return c.get();
    }

    /**
     * Returns one string field from every event of the given name in send order, so a repeated
     * send shows as a repeated entry.
     */
    private static List<String> sent(MainActivity a, String event, String key) {
        List<String> out = new ArrayList<>();
        for (DeviceEventManagerModule.Event e : events(a)) {
            if (e.name.equals(event)) {
                out.add(((ReadableMap) e.data).getString(key));
            }
        }
        return out;
    }

    /**
     * Idling after sending lets the receiver, and anything it posts to the main looper, run before
     * the test checks.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void tokenIsHeldUntilJsIsReadyAndAFailedRegistrationIsRetriedTenSecondsLater() {
        MainActivity a = main(null);
        // Starting MainActivity starts the registration service; running that intent by hand
        // registers, and the token is held until reactReady delivers it.
        Intent service = shadowOf(a).getNextStartedService();
        Robolectric.buildIntentService(PushRegistService.class, service).create().handleIntent();
        ShadowLooper.idleMainLooper();
        assertTrue(sent(a, "bindNotifyToken", "notifyToken").isEmpty());
        ((SHRCTAppManager) module(a, "SHRCTAppManager")).reactReady();
        String token = sent(a, "bindNotifyToken", "notifyToken").get(0);
        assertNotNull(token);

        // A refused registration schedules a retry ten seconds later; registration is allowed
        // again before the wait, so at nine seconds there is still one event and at ten a second
        // one with the same token.
        XGPushManager.setRefuseRegistration(true);
        Robolectric.buildIntentService(PushRegistService.class, service).create().handleIntent();
        ShadowLooper.idleMainLooper();
        XGPushManager.setRefuseRegistration(false);
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(1, sent(a, "bindNotifyToken", "notifyToken").size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Collections.nCopies(2, token), sent(a, "bindNotifyToken", "notifyToken"));
    }

    @Test
    public void passThroughMessageShowsANotificationWhoseTapSkipsInMainActivity() throws Exception {
        // The skipModel event carries the whole message JSON, not just its entity.
        String order = "{\"entity\":{\"alerttitle\":\"新订单\",\"page\":\"order\"}}";
        String shop = "{\"entity\":{\"alerttitle\":\"店铺\",\"page\":\"shop\"}}";
        broadcast(XGPushBaseReceiver.newTextMessageIntent(app, order));
        broadcast(XGPushBaseReceiver.newTextMessageIntent(app, shop));
        // Each pass-through message gives its own notification; only the one titled 新订单 is tapped.
        assertEquals(2, shown().size());
        for (Notification n : shown()) {
            if ("新订单".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                n.contentIntent.send();
            }
        }
        ShadowLooper.idleMainLooper();
        // The tap's PendingIntent starts an activity through the application; MainActivity built
        // from that intent delivers the skip after three seconds.
        MainActivity a = main(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(order), sent(a, "skipModel", "skip"));
    }

    @Test
    public void titleAndSoundComeFromTheEntityAndMalformedJsonShowsNothing() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String prefix = "android.resource://com.taldabex.shanghu/";
        // alertsound codes 1, 2 and 3 pick raw resources v0, v1 and music as android.resource
        // URIs; code 7 sets no sound URI and uses DEFAULT_SOUND instead.
        String[] sounds = {prefix + R.raw.v0, prefix + R.raw.v1, prefix + R.raw.music, null};
        int[] codes = {1, 2, 3, 7};
        for (int i = 0; i < codes.length; i++) {
            // Cleared every round so get(0) is the notification from this broadcast.
            nm.cancelAll();
            broadcast(XGPushBaseReceiver.newTextMessageIntent(app, "{\"entity\":{\"alertsound\":" + codes[i] + "}}"));
            Notification n = shown().get(0);
            assertEquals(sounds[i], n.sound == null ? null : n.sound.toString());
            assertEquals(codes[i] == 7, (n.defaults & Notification.DEFAULT_SOUND) != 0);
            // With no alerttitle in the entity the title is an empty string.
            assertEquals("", n.extras.getString(Notification.EXTRA_TITLE));
        }
        nm.cancelAll();
        // JSON that cannot be parsed posts no notification.
        broadcast(XGPushBaseReceiver.newTextMessageIntent(app, "{entity"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void tapWhileTheAppIsNotRunningStartsMainActivityFirstThenSkips() {
        // Only the push service process is listed as running, so the tap counts as arriving while
        // the app is not running.
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo();
        push.processName = "com.taldabex.shanghu:xg_service";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(push));
        broadcast(new Intent(PushNotificationReceiver.PUSH_NOTIFY_ACTION).putExtra(PushMessageReceiver.INTENT_CONTENT, "{}"));
        // Two activities are started: the first taken holds the skip and is delivered via
        // newIntent to the launched activity, and the second has no skipJson and launches
        // MainActivity.
        Intent skip = shadowOf(app).getNextStartedActivity();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertNull(start.getStringExtra("skipJson"));
        MainActivity a = main(start);
        mains.get(0).newIntent(skip);
        // The message content "{}" reaches JS unchanged as the skip.
        assertEquals(Collections.singletonList("{}"), sent(a, "skipModel", "skip"));
    }

    @Test
    public void clickResultOpensTheActivityNamedByItsAction() {
        // The click result's action names an activity class, and the started intent must resolve
        // to MainActivity as a default activity.
        broadcast(XGPushBaseReceiver.newClickedResultIntent(app, "com.taldabex.shanghu.MainActivity"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager()
                .resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }

    @Test
    public void imPushReconnectsWithTheSavedTokenAndWithoutOneNothingConnects() {
        // Both the arrived and clicked IM push actions reconnect a disconnected manager with the
        // token saved by connect; after logout no token remains and a push connects nothing.
        SHImManager im = SHImManager.getInstance();
        im.connect("u1");
        ShadowLooper.idleMainLooper();
        String[] actions = {io.rong.push.notification.PushMessageReceiver.ACTION_MESSAGE_ARRIVED,
                io.rong.push.notification.PushMessageReceiver.ACTION_MESSAGE_CLICKED};
        for (String action : actions) {
            im.disconnect();
            broadcast(io.rong.push.notification.PushMessageReceiver.newIntent(app, action,
                    new PushNotificationMessage(Conversation.ConversationType.PRIVATE, "u2", "hi")));
            assertTrue(action, im.isConnect());
        }
        im.logout();
        broadcast(io.rong.push.notification.PushMessageReceiver.newIntent(app, actions[0],
                new PushNotificationMessage(Conversation.ConversationType.PRIVATE, "u2", "hi")));
        assertFalse(im.isConnect());
    }
}
