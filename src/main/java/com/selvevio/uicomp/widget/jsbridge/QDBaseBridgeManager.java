package com.selvevio.uicomp.widget.jsbridge;

/**
 * Receives the page's action messages of one BridgeWebView: built with the webview, it gets each
 * message that names an action through doAction, on the main thread.
 */
public abstract class QDBaseBridgeManager {

    public QDBaseBridgeManager(BridgeWebView webview) {
        webview.setBridgeManager(this);
    }

    /**
     * @param actionName the action the page named, e.g. "jsAppInfo"
     * @param param      the message's JSON as the page sent it, e.g. {"entity": {...}}
     * @param callBack   answers this message on the page
     */
    public abstract void doAction(String actionName, String param, CallBackFunction callBack);
}
