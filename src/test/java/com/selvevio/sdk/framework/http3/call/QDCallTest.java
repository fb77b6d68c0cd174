/*
 * Robolectric tests of QDCall and PostRequest against a MockWebServer. They cover the order of
 * callbacks, the loading dialog, form encoding of params, interceptors, HTTP error codes and
 * connection reuse, retry after a read timeout, cancelling an asynchronous call, a retried call or
 * a tag, and the blocking execute path. Each test queues server responses, runs a request with a
 * Recorder, and uses waitUntil to wait for the final event before asserting.
 */
package com.selvevio.sdk.framework.http3.call;

import android.app.Activity;
import android.app.Dialog;

import com.selvevio.sdk.framework.http3.HttpTestSupport;
import com.selvevio.sdk.framework.http3.HttpTestSupport.Recorder;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import static com.selvevio.sdk.framework.http3.HttpTestSupport.shop;
import static com.selvevio.sdk.framework.http3.HttpTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QDCallTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * The single "body" parameter holds JSON text, which is sent form-encoded, as the first test
     * checks.
     */
    private PostRequest post() {
        return new PostRequest(server.url("/shop").toString())
            .params(Collections.singletonMap("body", "{\"id\":1}"));
    }

    @Test
    public void successRunsCallbacksInOrderAndShowsThenHidesLoading() throws Exception {
        server.enqueue(new MockResponse().setBody(shop("a")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostRequest request = post();
        // A real Activity is set up so the loading dialog has a window to show in.
        request.getSettings().setShowLoading(activity);
        final Recorder recorder = new Recorder();
        request.execute(recorder);
        // Taken straight after execute, before any waiting, so the dialog must already be showing
        // when execute returns.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        waitUntil(() -> recorder.events.contains("after"));

        assertEquals(Arrays.asList("before", "success:a", "after"), recorder.events);
        // The same dialog is dismissed once the request completes.
        assertFalse(hud.isShowing());
        // Form encoding percent-escapes the braces, quotes and colon, so {"id":1} becomes
        // %7B%22id%22%3A1%7D.
        assertEquals("body=%7B%22id%22%3A1%7D", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void interceptorThatTakesAResultKeepsItFromTheCallback() throws Exception {
        server.enqueue(new MockResponse().setBody(shop("a")));
        final Recorder recorder = new Recorder();
        // An interceptor that returns true takes the successful response: onSuccess is never
        // called, but "after" still is.
        recorder.setInterceptor(new HttpCallBackInterceptor() {
            @Override
            public boolean onInterceptorSuccess(QDResponse response) {
                recorder.events.add("intercepted");
                return true;
            }
        });
        post().execute(recorder);
        waitUntil(() -> recorder.events.contains("after"));
        assertEquals(Arrays.asList("before", "intercepted", "after"), recorder.events);
    }

    @Test
    public void notFoundAndServerErrorsFailWithTheirCodeAndFreeTheConnection() throws Exception {
        okhttp3.ConnectionPool pool = QDHttpClient.getInstance().getOkHttpClient().connectionPool();
        // Empties the shared pool so the idle-connection count below counts only this test's
        // connections.
        pool.evictAll();
        server.enqueue(new MockResponse().setResponseCode(404));
        // The body is a valid success payload, yet the 502 status alone makes the call fail.
        server.enqueue(new MockResponse().setResponseCode(502).setBody(shop("a")));
        final Recorder notFound = new Recorder();
        final Recorder serverError = new Recorder();
        post().execute(notFound);
        waitUntil(() -> notFound.events.contains("after"));
        post().execute(serverError);
        waitUntil(() -> serverError.events.contains("after"));
        assertEquals(Arrays.asList("before", "error:404", "after"), notFound.events);
        assertEquals(Arrays.asList("before", "error:502", "after"), serverError.events);
        // One idle connection means both error responses were fully released and the second
        // request reused the first connection.
        assertEquals(1, pool.idleConnectionCount());
    }

    @Test
    public void timeoutIsRetriedUpToTheRetryCount() throws Exception {
        // NO_RESPONSE reads the request but never answers, so the 300 ms read timeout fires.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.enqueue(new MockResponse().setBody(shop("b")));
        PostRequest request = post();
        // A retry count of 1 allows one extra attempt, which makes the two requests checked below.
        request.getSettings().setReadTimeOut(300).setRetryCount(1);
        final Recorder recorder = new Recorder();
        request.execute(recorder);
        waitUntil(() -> recorder.events.contains("after"));
        // Because the retry succeeded, the timeout is never reported as an error.
        assertEquals(Arrays.asList("before", "success:b", "after"), recorder.events);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void cancelReachesTheRetriedCall() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // The retry's answer is held back for one second, which leaves time to cancel it while it
        // is in flight.
        server.enqueue(new MockResponse().setBody(shop("b")).setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS));
        PostRequest request = post();
        request.getSettings().setReadTimeOut(300).setRetryCount(1);
        final Recorder recorder = new Recorder();
        // The QDCall is built directly so the test holds the handle it will cancel.
        QDCall<HttpTestSupport.Shop> call = new QDCall<>(request);
        call.execute(recorder);
        // The two takeRequest calls block until the retry has reached the server, so cancel hits
        // the retried call and not the first one.
        server.takeRequest();
        server.takeRequest();
        call.cancel();
        // Sleeps past the one-second delay, so a retry that was not cancelled would have delivered
        // by now.
        Thread.sleep(1000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Only "before" is recorded: after cancel, not even "after" is called.
        assertEquals(Collections.singletonList("before"), recorder.events);
    }

    @Test
    public void cancelByTagStopsTheCallbacks() throws Exception {
        // The two-second header delay keeps the call open while it is cancelled by tag.
        server.enqueue(new MockResponse().setBody(shop("a")).setHeadersDelay(2, java.util.concurrent.TimeUnit.SECONDS));
        // Overrides parseError to record whether the failed call was cancelled.
        final Recorder recorder = new Recorder() {
            @Override
            public void parseError(okhttp3.Call call, Exception e) {
                events.add("canceled:" + call.isCanceled());
            }
        };
        post().tag("page").execute(recorder);
        // Waits until the request reaches the server, so cancelTag finds a running call.
        server.takeRequest();
        QDHttpClient.getInstance().cancelTag("page");
        waitUntil(() -> recorder.events.size() > 1);
        // A short sleep and a final drain catch any late callback; the assertion then shows
        // parseError saw a cancelled call and no "after" followed.
        Thread.sleep(100);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("before", "canceled:true"), recorder.events);
    }

    @Test
    public void blockingExecuteReturnsTheBodyAndIsCancelledFromAnotherThread() throws Exception {
        server.enqueue(new MockResponse().setBody(shop("c")));
        // With String as the type, getData returns the raw response body, which is why it equals
        // the whole JSON text.
        QDCall<String> call = new QDCall<>(post());
        assertEquals(shop("c"), call.execute().getData());
        assertTrue(call.isExecuted());

        // Removes the first recorded request, so the next takeRequest waits for the blocked call's
        // request.
        server.takeRequest();
        server.enqueue(new MockResponse().setBody(shop("d")).setHeadersDelay(2, java.util.concurrent.TimeUnit.SECONDS));
        final QDCall<String> blocked = new QDCall<>(post());
        // FutureTask runs the blocking execute on another thread and captures what it throws.
        java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<>(() -> blocked.execute());
        new Thread(task).start();
        // Cancels only once the request has reached the server, so the cancel interrupts a call
        // that is waiting on the network.
        server.takeRequest();
        blocked.cancel();
        try {
            // The one-second limit is shorter than the two-second delay, so returning normally
            // means the cancel had no effect, and a TimeoutException escapes and fails the test.
            task.get(1, java.util.concurrent.TimeUnit.SECONDS);
            throw new AssertionError("not cancelled");
        } catch (java.util.concurrent.ExecutionException e) {
            // The blocking execute must end with an IOException, which FutureTask wraps in
            // ExecutionException.
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }
}
