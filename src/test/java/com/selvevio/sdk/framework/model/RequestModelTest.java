/*
 * Tests the request models against a local mock server: a data model whose params change on each
 * call, and a page model whose body carries its own JSON. Each test calls request with a recording
 * callback, waits for the expected events, then checks the callbacks and the requests the server
 * received. serve queues canned shop bodies in order, servePages installs a dispatcher that
 * answers by page number, and idle waits until the shared OkHttp client has no running calls, so
 * later assertions do not race prefetches or cancels.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http3.HttpTestSupport.Recorder;
import com.selvevio.sdk.framework.http3.HttpTestSupport.Shop;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.*;

import static com.selvevio.sdk.framework.http3.HttpTestSupport.shop;
import static com.selvevio.sdk.framework.http3.HttpTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestModelTest {

    /**
     * As a rule the server starts before each test and shuts down after it, so every test gets an
     * empty queue and a request count of zero.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Validate returns the valid flag, so a test can make the model fail validation; n counts how
     * many times Params was built.
     */
    class ShopModel extends BaseDataModel<Shop> {
        boolean valid = true;
        int n;
        protected String Url() { return server.url("/shop").toString(); }
        protected String Key() { return "data"; }
        /**
         * The prefix increment runs before the string is built, so the first request sends body=1
         * and the second body=2, showing that params are rebuilt on every request.
         */
        protected Map<String, String> Params() { return new HashMap<>(Collections.singletonMap("body", "" + ++n)); }
        protected boolean Validate() { return valid; }
    }

    class ShopPage extends BasePageModel<Shop> {
        protected String Url() { return server.url("/shops").toString(); }
        protected String Key() { return "list"; }
        /**
         * The body is the model's own JSON, which is where the dispatcher in servePages reads
         * pageNo.
         */
        protected Map<String, String> Params() { return new HashMap<>(Collections.singletonMap("body", toJsonString())); }
    }

    /**
     * Records, in arrival order, the name of the first shop on each successful page, or the error
     * message.
     */
    static class Pages extends QDHttpParserCallback<List<Shop>> {
        final List<String> events = new ArrayList<>();
        public void onSuccess(QDResponse<List<Shop>> r) { events.add(r.getData().get(0).name); }
        public void onError(QDResponseError e, String msg) { events.add(msg); }
    }

    private void serve(String... names) {
        for (String name : names) server.enqueue(new MockResponse().setBody(shop(name)));
    }

    /** Serves page n as shop "pn" of 30, page 1 after firstPageDelay ms; returns the pages asked for. */
    private List<Integer> servePages(final long firstPageDelay) {
        final List<Integer> asked = Collections.synchronizedList(new ArrayList<>());
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                // substring(5) drops the five characters of the form key and equals sign ("body=")
                // before the JSON value is URL-decoded.
                String body = URLDecoder.decode(r.getBody().readUtf8().substring(5));
                int page = JSON.parseObject(body).getIntValue("pageNo");
                asked.add(page);
                // Every page reports a total of 30 and one shop named after its page (page 2 gives
                // "p2"), and only page 1 is delayed.
                return new MockResponse().setBody("{\"code\":\"0\",\"data\":{\"total\":30,\"list\":[{\"name\":\"p" + page + "\"}]}}")
                    .setHeadersDelay(page == 1 ? firstPageDelay : 0, TimeUnit.MILLISECONDS);
            }
        });
        return asked;
    }

    private void idle() throws Exception {
        waitUntil(() -> QDHttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void dataModelParsesTheBeanAndReplacesItsParamsOnTheNextRequest() throws Exception {
        serve("a", "b");
        ShopModel model = new ShopModel();
        Recorder recorder = new Recorder();
        model.request(recorder);
        // The first request must finish before the second one starts, so the events of the two
        // requests cannot interleave.
        waitUntil(() -> recorder.events.contains("after"));
        model.request(recorder);
        waitUntil(() -> recorder.events.size() == 6);
        // Recorder logs before, success:<name> and after for each request.
        assertEquals(Arrays.asList("before", "success:a", "after", "before", "success:b", "after"), recorder.events);
        // takeRequest returns requests in the order they were sent, so the first model request
        // carried body=1 and the second body=2.
        assertEquals("body=1", server.takeRequest().getBody().readUtf8());
        assertEquals("body=2", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void aCachingModelKeysEachRequestByItsOwnParams() throws Exception {
        serve("a", "b");
        ShopModel model = new ShopModel();
        // The second request sends body=2, which has nothing cached under it, so the cache lookup
        // fails and the network answer "b" follows. This shows the cache key comes from the
        // current params and not from the model.
        model.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        Recorder recorder = new Recorder();
        model.request(recorder);
        waitUntil(() -> recorder.events.contains("after"));
        // Only the second request's events are kept for the assertion.
        recorder.events.clear();
        model.request(recorder);
        waitUntil(() -> recorder.events.contains("after"));
        assertEquals(Arrays.asList("before", "cacheError", "success:b", "after"), recorder.events);
    }

    @Test
    public void invalidModelAndUnsetPageSendNothing() throws Exception {
        ShopModel model = new ShopModel();
        model.valid = false;
        Recorder recorder = new Recorder();
        model.request(recorder);
        Pages pages = new Pages();
        new ShopPage().request(pages);
        // Both failures are reported through the callback before anything is sent, so the server
        // count stays at 0.
        assertEquals(Collections.singletonList("error:验证不通过"), recorder.events);
        assertEquals(Collections.singletonList("未设置pageNo"), pages.events);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void lockDropsARequestWhileOneIsInFlightOnly() throws Exception {
        serve("a", "b");
        ShopModel model = new ShopModel();
        model.Settings().setNeedLock(true);
        Recorder recorder = new Recorder();
        model.request(recorder);
        // This call comes while the first request is still in flight, so it is dropped without
        // even a "before" event.
        model.request(recorder);
        assertEquals(Collections.singletonList("before"), recorder.events);
        waitUntil(() -> recorder.events.contains("after"));
        model.request(recorder);
        waitUntil(() -> recorder.events.size() == 6);
        // Two requests reached the server: the first call and the call made after it finished.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void prefetchAsksForTheNextPagesAndServesThemWithoutARequest() throws Exception {
        List<Integer> asked = servePages(0);
        ShopPage model = new ShopPage();
        model.Settings().setPreFetch(true);
        model.setPageNo(1);
        Pages pages = new Pages();
        model.request(pages);
        // Requesting page 1 with prefetch on also asks for pages 2 and 3, which gives three
        // requests.
        waitUntil(() -> asked.size() == 3);
        // Lets the prefetched pages finish and be stored before page 2 is requested.
        idle();
        model.setPageNo(2);
        model.request(pages);
        // No wait comes before this check, so page 2 was delivered synchronously from the
        // prefetched data.
        assertEquals(Arrays.asList("p1", "p2"), pages.events);
        // A set is compared because the prefetch requests can reach the server in any order.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), new HashSet<>(asked));
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void aLatePageIsKeptUnderThePageItAnswers() throws Exception {
        // Page 1 is delayed 300 ms, so pageNo can change while its response is still pending.
        List<Integer> asked = servePages(300);
        ShopPage model = new ShopPage();
        model.Settings().setPreFetch(true);
        model.setPageNo(1);
        Pages pages = new Pages();
        model.request(pages);
        waitUntil(() -> asked.size() == 1);
        model.setPageNo(3);
        // The late answer is still delivered as p1, even though pageNo is now 3.
        waitUntil(() -> pages.events.size() == 1);
        idle();
        model.request(pages);
        waitUntil(() -> pages.events.size() == 2);
        // Page 3 gets p3 and not the late p1, because each response is kept under the page it was
        // asked for.
        assertEquals(Arrays.asList("p1", "p3"), pages.events);
    }

    @Test
    public void cancelRequestStopsOnlyThisModelsCall() throws Exception {
        for (int i = 0; i < 2; i++) {
            // Both responses are delayed 500 ms, so both calls are still in flight when the cancel
            // happens.
            server.enqueue(new MockResponse().setBody(shop("a")).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        }
        Recorder canceled = new Recorder();
        Recorder other = new Recorder();
        ShopModel model = new ShopModel();
        model.request(canceled);
        new ShopModel().request(other);
        // Each takeRequest blocks until its request reaches the server, which guarantees both
        // calls started before cancelRequest.
        server.takeRequest();
        server.takeRequest();
        model.cancelRequest();
        idle();
        // The cancelled model gets neither success nor after, while the other model's call
        // completes normally.
        assertEquals(Collections.singletonList("before"), canceled.events);
        assertEquals(Arrays.asList("before", "success:a", "after"), other.events);
    }
}
