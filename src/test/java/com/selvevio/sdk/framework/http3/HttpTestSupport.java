/*
 * Shared helpers for the HTTP tests. Recorder turns each callback into a word in a list, so a test
 * can compare the exact order of callbacks. shop builds a success JSON body whose data holds one
 * name. waitUntil lets the OkHttp worker threads finish while draining the Robolectric main
 * looper, so that callbacks posted there run before a test asserts.
 */
package com.selvevio.sdk.framework.http3;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

/** Waits for OkHttp threads while running the main looper, and records callbacks by name. */
public final class HttpTestSupport {

    /**
     * Target type for parsing the data object; its public field name must match the "name" key
     * written by shop.
     */
    public static class Shop {
        public String name;
    }

    /** Records each callback as a word, e.g. "success:a", "error:500", "after". */
    public static class Recorder extends QDHttpParserCallback<Shop> {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onBefore(BaseRequest request) {
            // Calls through to the base class so its own handling is kept, then records the event.
            super.onBefore(request);
            events.add("before");
        }

        @Override
        public void onSuccess(QDResponse<Shop> response) {
            // Null data is recorded as "success:null".
            events.add("success:" + (response.getData() == null ? null : response.getData().name));
        }

        @Override
        public void onCacheSuccess(Shop data, Call call) {
            events.add("cacheSuccess:" + data.name);
        }

        @Override
        public void onCacheError(Call call, Exception e) {
            events.add("cacheError");
        }

        @Override
        public void onError(QDResponseError responseError, String msg) {
            // Records the HTTP code when a QDResponseError is given and the message otherwise, for
            // example "error:500".
            events.add("error:" + (responseError == null ? msg : responseError.code()));
        }

        @Override
        public void onAfter(QDResponse response, Exception e) {
            super.onAfter(response, e);
            events.add("after");
        }
    }

    public static String shop(String name) {
        // The name is inserted without escaping, so it must not contain quotes. The code is the
        // string "0".
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"" + name + "\"}}";
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Tests fail with "timed out" after 10 seconds instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Drains pending main-looper tasks on every pass, so callbacks posted there can make
            // the condition true.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // One last drain after the condition holds, so that tasks queued alongside the awaited
        // event have also run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private HttpTestSupport() {
    }
}
