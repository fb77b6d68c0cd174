/*
 * Checks that onDestroy on a presenter cancels a model registered with addModel and a plain
 * request whose tag was registered with addCancelHttp, and that it detaches the view. Both calls
 * are held in flight by delayed responses, so cancellation happens before any callback other than
 * "before".
 */
package com.selvevio.sdk.framework.presenter;

import com.selvevio.sdk.framework.http3.HttpTestSupport.Recorder;
import com.selvevio.sdk.framework.http3.HttpTestSupport.Shop;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.selvevio.sdk.framework.http3.HttpTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /**
     * This server is not a rule, so it is started on the loopback address and shut down inside the
     * test.
     */
    private final MockWebServer server = new MockWebServer();

    class ShopModel extends BaseDataModel<Shop> {
        protected String Url() { return server.url("/shop").toString(); }
        protected String Key() { return "data"; }
        protected Map<String, String> Params() { return Collections.emptyMap(); }
    }

    @Test
    public void onDestroyCancelsAddedModelsAndTagsAndDetachesTheView() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        for (int i = 0; i < 2; i++) {
            // A 500 ms header delay keeps both calls in flight when onDestroy runs.
            server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        }
        // A dynamic proxy implements IBaseView with every method returning null, so no real view
        // is needed.
        BasePresenter<IBaseView> presenter = new BasePresenter<IBaseView>((IBaseView) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{IBaseView.class}, (proxy, method, args) -> null));
        ShopModel model = new ShopModel();
        presenter.addModel(model);
        presenter.addCancelHttp("page");
        Recorder byModel = new Recorder();
        Recorder byTag = new Recorder();
        model.request(byModel);
        new PostRequest(server.url("/shop").toString()).tag("page").execute(byTag);
        // Both takeRequest calls block until the requests arrive, so both calls are running before
        // the presenter is destroyed.
        server.takeRequest();
        server.takeRequest();
        presenter.onDestroy();
        assertFalse(presenter.isViewAttached());
        // Waits until the cancelled calls have wound down before the callbacks are checked.
        waitUntil(() -> QDHttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Neither the model's call nor the tagged call reached success or after.
        assertEquals(Collections.singletonList("before"), byModel.events);
        assertEquals(Collections.singletonList("before"), byTag.events);
        server.shutdown();
    }
}
