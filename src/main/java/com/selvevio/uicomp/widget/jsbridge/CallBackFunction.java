package com.selvevio.uicomp.widget.jsbridge;

/**
 * Answer to one bridge message: called with the reply data.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
