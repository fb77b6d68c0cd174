package com.selvevio.uicomp.widget.jsbridge;

/**
 * Handles page messages that name no action (or arrive before a bridge manager is set): the
 * message is answered with no data, so the page's callback still runs.
 */
public class DefaultHandler {

    public void handler(String data, CallBackFunction function) {
        function.onCallBack(null);
    }
}
