/*
 * Builds a resumed WebActivity for a URL and plays the page's side of the JS bridge. send calls
 * the QDBridge interface that the activity registered, and js, data and message decode the last
 * script the app evaluated back into the page. All of this goes through ShadowWebView, which
 * records evaluated scripts instead of running them.
 */
package com.taldabex.shanghu.global.webview;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.taldabex.shanghu.R;
import com.taldabex.shanghu.global.webview.activity.WebActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** A page inside WebActivity: sends bridge messages as a page does and reads what the app runs on it. */
final class WebPage {

    final WebActivity activity;
    final BridgeWebView view;
    final ShadowWebView web;

    WebPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.KeyUrl, url);
        // setup runs create, start and resume, so the WebView and its bridge are in place when the
        // constructor returns.
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        view = (BridgeWebView) activity.findViewById(R.id.webview);
        web = shadowOf(view);
    }

    /** QDBridge.send(action, json, "cb"), then the main looper runs. */
    void send(String action, String json) throws Exception {
        Object bridge = web.getJavascriptInterface("QDBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // setAccessible lets the reflective call work even when the interface's class is not
        // public.
        send.setAccessible(true);
        send.invoke(bridge, action, json, "cb");
        // Runs the tasks the action posted to the main thread, so a reply made there is evaluated
        // before send returns; replies made on other threads still need a wait.
        ShadowLooper.idleMainLooper();
    }

    String js() {
        return web.getLastEvaluatedJavascript();
    }

    /** The data of the last script if it called QDBridgeReceiver.<function>(first, data, ...), else null. */
    JSONObject data(String function, String first) {
        String js = js();
        String call = "QDBridgeReceiver." + function + "(";
        if (js == null || !js.startsWith(call)) return null;
        // For example, QDBridgeReceiver.onMessage("webviewCallback", "{...}") loses its prefix and
        // closing parenthesis and is parsed as the array ["webviewCallback", "{...}"], so the
        // script must end in that parenthesis.
        JSONArray args = JSON.parseArray("[" + js.substring(call.length(), js.length() - 1) + "]");
        return first.equals(args.getString(0)) ? JSON.parseObject(args.getString(1)) : null;
    }

    /** The last action the app sent to the page's webviewCallback handler, or null. */
    JSONObject message() {
        return data("onMessage", "webviewCallback");
    }
}
