/*
 * Drives the app-level React Native bridge modules of a freshly set-up MainActivity under
 * Robolectric and checks what JS would get back. Each test looks modules up by their registered
 * name through module() and gathers every argument handed to the shared Callback into answers in
 * call order, so several calls can be asserted with one list. Results that bypass callbacks are
 * read from Robolectric shadows: started intents, the latest dialog and toast, the device events
 * queued for JS, and the events recorded by MobclickAgent.
 */
package com.taldabex.shanghu.business.react.module;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.taldabex.shanghu.MainActivity;
import com.taldabex.shanghu.global.constant.URLGlobalConstant;
import com.taldabex.shanghu.global.constant.eventbus.BindPushTokenEvent;
import com.taldabex.shanghu.global.webview.activity.WebActivity;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.concurrent.TimeUnit;

import static com.taldabex.shanghu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** JS's app, phone, statistics, dialog, finish and web page modules, run through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReactAppTest {

    /**
     * JUnit makes a new instance per test, so every test gets its own activity; setup() takes it
     * through create, start and resume before the next field calls module(), which relies on field
     * initializers running in declaration order.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SHRCTAppManager app = module(activity, "SHRCTAppManager");
    /**
     * Flattened record of callback arguments: a call with two arguments adds two entries, so list
     * positions count arguments, not calls.
     */
    private final List<Object> answers = new ArrayList<>();
    private final Callback cb = args -> answers.addAll(Arrays.asList(args));

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; the
     * instanceof check sits in the loop condition, so a plain View ends the loop at once, and null
     * comes back when nothing matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Only the most recently shown dialog is searched, so after a second dialog opens, views of
     * the first can no longer be found here.
     */
    private static TextView inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void appInfoEnvironmentTestPersonsAndReadyWithAnEarlierPushToken() {
        // Four getters each add one answer and setUpgradeVersion adds none, giving version code 3,
        // version name 1.2.0, the upgrade version just set, and the test phone numbers as one JSON
        // array string.
        app.getVersionCode(cb);
        app.getVersionName(cb);
        app.setUpgradeVersion("1.3.0");
        app.getUpgradeVersion(cb);
        app.getTestPersons(cb);
        assertEquals(Arrays.asList(3, "1.2.0", "1.3.0", "[\"13000000001\",\"13000000002\"]"), answers);

        answers.clear();
        URLGlobalConstant.setBaseStaticUrl(1);
        app.getEnvCode(cb);
        assertEquals("fm.example", URLGlobalConstant.BaseStaticUrl);
        app.setEnvCode(2);
        assertEquals("qafm.example", URLGlobalConstant.BaseStaticUrl);
        app.getEnvCode(cb);
        // The first getEnvCode answered 3 although setBaseStaticUrl(1) had just run, so the
        // reported code does not follow the base URL; setEnvCode changes both the code and
        // BaseStaticUrl.
        assertEquals(Arrays.asList(3, 2), answers);
        // BaseStaticUrl is static, so the environment left by this last call outlives the test in
        // the same JVM.
        app.setEnvCode(3);

        // The token is posted before JS is ready and no event is sent; reactReady then delivers
        // the held token as bindNotifyToken with a notifyToken field.
        EventBusManager.getInstance().post(new BindPushTokenEvent("push-1"));
        // The list is fetched once and read again after reactReady, so it must be the live event
        // queue rather than a snapshot.
        List<DeviceEventManagerModule.Event> events = events(activity);
        assertTrue(events.isEmpty());
        app.reactReady();
        assertEquals("bindNotifyToken", events.get(0).name);
        assertEquals("push-1", ((ReadableMap) events.get(0).data).getString("notifyToken"));
        // reactReady leaves an extra child on the root view that goes away after a delay: two
        // children straight after the call, one after four seconds of main-looper time.
        assertEquals(2, root(activity).getChildCount());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, root(activity).getChildCount());
    }

    @Test
    public void confirmedCallDialsWithSimAndPermissionAndOnlyToastsWithoutSim() {
        Application context = activity.getApplication();
        // With CALL_PHONE granted and the SIM ready, confirming the dialog starts ACTION_CALL with
        // a tel: URI built from the number, e.g. tel:10086.
        shadowOf(context).grantPermissions(Manifest.permission.CALL_PHONE);
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        // callphone only opens a confirmation dialog; nothing is dialed until the button labelled
        // 确定 is clicked.
        app.callphone("10086");
        inDialog("确定").performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // With the SIM absent the dialog still shows the number, but confirming only toasts; the
        // earlier call intent was already consumed, so null here proves nothing new started.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        app.callphone("10010");
        assertNotNull(inDialog("10010"));
        inDialog("确定").performClick();
        assertEquals("请插入SIM卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void statisticsReachAnalyticsWithTheirMaps() {
        // The recorded analytics events are a static list, cleared so only this test's three
        // events are compared.
        MobclickAgent.getEvents().clear();
        SHRCTStatisticsManager stats = module(activity, "SHRCTStatisticsManager");
        stats.statisticsEvent("open");
        stats.statisticsEventWithOneArgu("pay", "shop", "7");
        stats.statisticsEventWithTwoArgu("scan", "shop", "7", "type", "qr");
        StringBuilder seen = new StringBuilder();
        // Each event prints its id, then a space when it has no map or else its map sorted by key
        // through TreeMap: "open ", "pay{shop=7}", "scan{shop=7, type=qr}".
        for (MobclickAgent.Event e : MobclickAgent.getEvents()) seen.append(e.id).append(e.map == null ? " " : new TreeMap<>(e.map));
        assertEquals("open pay{shop=7}scan{shop=7, type=qr}", seen.toString());
    }

    @Test
    public void toastAndLoadingDialogShownRelabelledAndDismissed() {
        SHRCTDialogManager dialogs = module(activity, "SHRCTDialogManager");
        dialogs.showToast("已保存", true);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // The loading dialog is found by its label. dismissDialog takes effect only once the main
        // looper runs, hence the idle before checking; a second showDialog with a new label must
        // show a dialog again.
        dialogs.showDialog("加载中");
        assertNotNull(inDialog("加载中"));
        dialogs.dismissDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        dialogs.showDialog("提交中");
        assertNotNull(inDialog("提交中"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openWebStartsWebActivityAndFinishEndsMainActivity() {
        ((SHRCTWebviewManager) module(activity, "SHRCTWebviewManager")).openWeb("https://h5.example/shop");
        // openWeb hands the address to WebActivity in the "url" extra, unchanged.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/shop", web.getStringExtra("url"));

        ((SHRCTAndroidManager) module(activity, "SHRCTAndroidManager")).finishActivity();
        // finishActivity finishes the hosting MainActivity itself.
        assertTrue(activity.isFinishing());
    }
}
