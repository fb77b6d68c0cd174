/*
 * Robolectric tests of the cache modes. Each test sends POSTs to a MockWebServer and compares the
 * Recorder's list of callbacks. Cache-first reports a cache miss or hit before the network result.
 * Request-failed-read-cache falls back to the stored body after a 500. The default mode
 * revalidates with the stored ETag and serves the cached body on a 304. No-cache leaves nothing in
 * CacheManager.
 */
package com.selvevio.sdk.framework.http3.cache;

import com.selvevio.sdk.framework.http3.HttpTestSupport.Recorder;
import com.selvevio.sdk.framework.http3.request.PostRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.selvevio.sdk.framework.http3.HttpTestSupport.shop;
import static com.selvevio.sdk.framework.http3.HttpTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CacheModeTest {

    /**
     * As a JUnit rule, each test gets a fresh server that starts before the test and shuts down
     * after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * The mode name is sent as the id parameter, so each mode uses its own cache key. The helper
     * blocks until the given event is recorded, so successive calls never overlap.
     */
    private List<String> send(CacheMode mode, String last) throws Exception {
        PostRequest request = new PostRequest(server.url("/shop").toString())
            .params(Collections.singletonMap("id", mode.name()));
        request.getSettings().setCacheMode(mode);
        final Recorder recorder = new Recorder();
        request.execute(recorder);
        waitUntil(() -> recorder.events.contains(last));
        return recorder.events;
    }

    @Test
    public void firstCacheThenRequestReportsTheCacheBeforeTheNetwork() throws Exception {
        // Responses are served in the order they are queued: the first call gets "a" and the
        // second gets "b".
        server.enqueue(new MockResponse().setBody(shop("a")));
        server.enqueue(new MockResponse().setBody(shop("b")));
        // The cache starts empty, so the first call reports cacheError, then the network "a",
        // which is stored.
        assertEquals(Arrays.asList("before", "cacheError", "success:a", "after"),
            send(CacheMode.FIRST_CACHE_THEN_REQUEST, "after"));
        // On the second call, the stored "a" is reported before the fresh network "b".
        assertEquals(Arrays.asList("before", "cacheSuccess:a", "success:b", "after"),
            send(CacheMode.FIRST_CACHE_THEN_REQUEST, "after"));
    }

    @Test
    public void requestFailedReadCacheServesTheCacheAfterAFailureAndEndsWithAfter() throws Exception {
        server.enqueue(new MockResponse().setBody(shop("a")));
        // The second call fails on the server side, so the fallback to the cache gets exercised.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(Arrays.asList("before", "success:a", "after"),
            send(CacheMode.REQUEST_FAILED_READ_CACHE, "after"));
        // The failure is reported first, then the stored "a" is served, and "after" still ends the
        // sequence.
        assertEquals(Arrays.asList("before", "error:500", "cacheSuccess:a", "after"),
            send(CacheMode.REQUEST_FAILED_READ_CACHE, "after"));
    }

    @Test
    public void defaultModeRevalidatesAndUsesTheCacheOnNotModified() throws Exception {
        // max-age=0 makes the stored entry stale at once, which forces the next call to revalidate
        // using the ETag.
        server.enqueue(new MockResponse().setBody(shop("a")).setHeader("ETag", "\"v1\"").setHeader("Cache-Control", "max-age=0"));
        server.enqueue(new MockResponse().setResponseCode(304));
        send(CacheMode.DEFAULT, "after");
        // The 304 has no body, so "success:a" shows that the body came from the cache.
        assertEquals(Arrays.asList("before", "success:a", "after"), send(CacheMode.DEFAULT, "after"));
        // Discards the first recorded request, so the next takeRequest returns the revalidation
        // request.
        server.takeRequest();
        assertEquals("\"v1\"", server.takeRequest().getHeader("If-None-Match"));
    }

    @Test
    public void noCacheStoresNothing() throws Exception {
        server.enqueue(new MockResponse().setBody(shop("a")));
        send(CacheMode.NO_CACHE, "after");
        // Looks up the key made of the URL plus "?id=NO_CACHE"; null means the response was never
        // stored.
        assertNull(CacheManager.INSTANCE.get(server.url("/shop") + "?id=NO_CACHE"));
    }
}
