/*
 * Follows MainActivity from launch to teardown: the splash layered over the React root, the push
 * service and analytics started at launch, and the rule that the splash leaves only once JS has
 * called reactReady and three seconds have passed, whichever comes last. The tests also check that
 * back presses go to JS and that destroying the activity disconnects IM. The paused main looper is
 * advanced in fixed steps, so every count is checked at a known clock time.
 */
package com.taldabex.shanghu;

import android.content.Intent;

import com.taldabex.shanghu.business.react.module.SHRCTAppManager;
import com.taldabex.shanghu.global.func.push.PushRegistService;
import com.taldabex.shanghu.global.im.SHImManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;

import static com.taldabex.shanghu.AppTestSupport.events;
import static com.taldabex.shanghu.AppTestSupport.module;
import static com.taldabex.shanghu.AppTestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void splashLeavesOnceJsIsReadyAndThreeSecondsPassed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Two children: the React root and the splash covering it.
        assertEquals(2, root(activity).getChildCount());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(PushRegistService.class.getName(), service.getComponent().getClassName());
        // Analytics must be in debug mode and already resumed by the activity's onResume.
        assertTrue(MobclickAgent.isDebugMode() && MobclickAgent.isResumed());

        // Four seconds pass the time limit, but without reactReady the splash stays.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("splash stays until JS is ready", 2, root(activity).getChildCount());
        ((SHRCTAppManager) module(activity, "SHRCTAppManager")).reactReady();
        // JS is now ready and the three seconds are long past, so one second of idling is enough
        // to remove the splash.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, root(activity).getChildCount());

        activity.onBackPressed();
        // The back press goes to JS as a hardwareBackPress event instead of finishing the
        // activity.
        assertEquals("hardwareBackPress", events(activity).get(events(activity).size() - 1).name);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void jsReadyAloneKeepsTheSplashForThreeSecondsAndTheEndDisconnectsIm() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((SHRCTAppManager) module(activity, "SHRCTAppManager")).reactReady();
        // reactReady comes first here. At 2 seconds the minimum has not passed, so the splash
        // remains.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, root(activity).getChildCount());
        // By 4 seconds the three-second minimum from launch has passed, and the splash is gone.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, root(activity).getChildCount());

        SHImManager.getInstance().connect("u1");
        // Lets the posted connect work finish.
        ShadowLooper.idleMainLooper();
        assertTrue(SHImManager.getInstance().isConnect());
        controller.pause().stop().destroy();
        // Tearing down the activity down to destroy must disconnect IM.
        assertFalse(SHImManager.getInstance().isConnect());
        // Clears RongIM's static state so later tests do not inherit a connection.
        RongIM.reset();
    }
}
