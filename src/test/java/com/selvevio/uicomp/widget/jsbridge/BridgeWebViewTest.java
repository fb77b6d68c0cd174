/*
 * Tests the two-way JS bridge of BridgeWebView. A page calls the injected QDBridge object, and
 * native code answers by evaluating QDBridgeReceiver scripts, which the shadow WebView keeps as
 * the last evaluated JavaScript. The tests cover page-to-native actions routed through a bridge
 * manager and BaseBridgeFuncModule, native-to-page messages answered by reply, and WebView client
 * events forwarded to the listener.
 */
package com.selvevio.uicomp.widget.jsbridge;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * Entity type into which BaseBridgeFuncModule parses the action's parameter.
     */
    public static class Shop { public String name; }

    private final List<String> seen = new ArrayList<>();
    private final BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication(), null);
    private final ShadowWebView shadow = shadowOf(webView);

    /** Calls the injected object as a page does, then runs the main looper. */
    private void page(String method, String... args) throws Exception {
        Object bridge = shadow.getJavascriptInterface("QDBridge");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        ShadowLooper.idleMainLooper();
    }

    private String js() {
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void pageActionReachesManagerAndIsAnswered() throws Exception {
        webView.setDefaultHandler(new DefaultHandler());
        // The manager records each action with its raw param, then lets a module parse the param
        // into a Shop and answer with the shop's name.
        new QDBaseBridgeManager(webView) {
            @Override
            public void doAction(String actionName, String param, CallBackFunction callBack) {
                seen.add(actionName + " " + param);
                new BaseBridgeFuncModule<Shop>(Shop.class) {
                    @Override
                    public void doAction(Shop entity, CallBackFunction func) {
                        func.onCallBack(entity.name);
                    }

                    @Override
                    public String getAction() {
                        return null;
                    }
                }.doParse(param, callBack);
            }
        };

        // send takes the action name, the JSON param and a callback id, and the answer comes back
        // as onReply with the same id ("7").
        page("send", "jsShop", "{\"entity\":{\"name\":\"tea\"}}", "7");
        assertEquals("[jsShop {\"entity\":{\"name\":\"tea\"}}]", seen.toString());
        assertEquals("QDBridgeReceiver.onReply(\"7\",\"tea\")", js());

        // No action: the default handler answers null.
        page("send", "", "{}", "8");
        assertEquals("QDBridgeReceiver.onReply(\"8\",null)", js());
        // A non-object entity is dropped, unanswered.
        page("send", "jsShop", "{\"entity\":\"x\"}", "9");
        assertEquals(2, seen.size());
        // The last evaluated script is still the reply to 8, so nothing was sent back for request
        // 9.
        assertTrue(js().contains("\"8\""));
    }

    @Test
    public void appMessageReachesPageAndItsReplyComesBack() throws Exception {
        // This is the first native call, so it gets the callback id native_1.
        webView.callHandler("webviewCallback", "{\"a\":1}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                seen.add(data);
            }
        });
        ShadowLooper.idleMainLooper();
        // The data is embedded as an escaped JSON string literal.
        assertEquals("QDBridgeReceiver.onMessage(\"webviewCallback\",\"{\\\"a\\\":1}\",\"native_1\")", js());

        page("reply", "native_1", "ok");
        page("reply", "native_1", "again");
        // Only the first reply reaches the callback; the second reply to native_1 is ignored.
        assertEquals("[ok]", seen.toString());
    }

    @Test
    public void pageEventsReachTheListener() {
        webView.setWebViewListener(new AbstractBridgeWebViewListener() {
            @Override
            public void onTelCall(WebView view, String url) {
                seen.add(url);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                seen.add("progress " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                seen.add("title " + title);
            }
        });

        // A tel: URL is intercepted and passed to onTelCall, while an http URL is left for the
        // WebView to load.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/"));
        // The chrome client forwards progress and title changes to the listener in order.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        shadow.getWebChromeClient().onReceivedTitle(webView, "Shop");
        assertEquals("[tel:10086, progress 40, title Shop]", seen.toString());
    }
}
