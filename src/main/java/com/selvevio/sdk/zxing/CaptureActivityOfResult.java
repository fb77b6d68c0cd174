package com.selvevio.sdk.zxing;

/**
 * Receives each code that CaptureFragment reads, from a camera frame or from an album picture.
 */
public interface CaptureActivityOfResult {

    /**
     * @param result        the text held by the code
     * @param timestamp     when it was decoded, in ms since 1970
     * @param barcodeFormat the zxing format name, for example "QR_CODE"
     */
    void getScanCodeResult(String result, long timestamp, String barcodeFormat);
}
