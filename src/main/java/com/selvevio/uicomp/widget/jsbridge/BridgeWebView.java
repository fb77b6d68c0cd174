package com.selvevio.uicomp.widget.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JavaScript bridge.
 * <p>
 * Page to app: the page calls {@code QDBridge.send(action, json, callbackId)}; the message goes to
 * the bridge manager's doAction (or to the default handler when it names no action), and the
 * answer comes back as {@code QDBridgeReceiver.onReply(callbackId, data)}.
 * <p>
 * App to page: {@link #callHandler} runs {@code QDBridgeReceiver.onMessage(handlerName, data,
 * callbackId)}; the page may answer with {@code QDBridge.reply(callbackId, data)}.
 * <p>
 * Data goes both ways as strings (JSON text); the page defines {@code window.QDBridgeReceiver}.
 */
public class BridgeWebView extends WebView {

    private static final String BRIDGE_NAME = "QDBridge";
    private static final String RECEIVER_NAME = "QDBridgeReceiver";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks of callHandler waiting for the page's reply, by callback id; used on the main
     * thread only.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private long uniqueId = 0;
    private DefaultHandler defaultHandler;
    private QDBaseBridgeManager bridgeManager;
    private AbstractBridgeWebViewListener webViewListener = new AbstractBridgeWebViewListener() {
    };

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page calls these on a background thread, so each call is moved to the main thread.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String action, final String data, final String callbackId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(action, data, callbackId);
                    }
                });
            }

            @JavascriptInterface
            public void reply(final String callbackId, final String data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CallBackFunction callBack = responseCallbacks.remove(callbackId);
                        if (callBack != null) {
                            callBack.onCallBack(data);
                        }
                    }
                });
            }
        }, BRIDGE_NAME);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    webViewListener.onTelCall(view, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webViewListener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webViewListener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webViewListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webViewListener.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webViewListener.onReceivedTitle(view, title);
            }
        });
    }

    public void setDefaultHandler(DefaultHandler handler) {
        this.defaultHandler = handler;
    }

    public void setWebViewListener(AbstractBridgeWebViewListener listener) {
        this.webViewListener = listener;
    }

    void setBridgeManager(QDBaseBridgeManager manager) {
        this.bridgeManager = manager;
    }

    /**
     * Sends data to the page's handler; callBack gets the page's reply, if it sends one.
     */
    public void callHandler(final String handlerName, final String data, final CallBackFunction callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String callbackId = "native_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                runScript(RECEIVER_NAME + ".onMessage(" + JSON.toJSONString(handlerName) + ","
                        + JSON.toJSONString(data) + "," + JSON.toJSONString(callbackId) + ")");
            }
        });
    }

    private void dispatch(String action, String data, final String callbackId) {
        CallBackFunction callBack = new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                final String script = RECEIVER_NAME + ".onReply(" + JSON.toJSONString(callbackId) + ","
                        + JSON.toJSONString(responseData) + ")";
                // A module may answer from any thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runScript(script);
                    }
                });
            }
        };
        if (!TextUtils.isEmpty(action) && bridgeManager != null) {
            bridgeManager.doAction(action, data, callBack);
        } else if (defaultHandler != null) {
            defaultHandler.handler(data, callBack);
        }
    }

    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            // Before API 19 a javascript: URL is the only way, and it is URL-decoded first.
            loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }
}
