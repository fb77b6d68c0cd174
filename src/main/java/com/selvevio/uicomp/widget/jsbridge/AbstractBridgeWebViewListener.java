package com.selvevio.uicomp.widget.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page events of a BridgeWebView; every callback does nothing unless overridden.
 */
public abstract class AbstractBridgeWebViewListener {

    /**
     * A "tel:" link was opened; the webview does not load it.
     */
    public void onTelCall(WebView view, String url) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
