/*
 * Exercises the network and user-store bridge modules, sending JS requests to a local
 * MockWebServer. post() sends one form request, waits for the callback's two arguments (error,
 * then reply) and rebuilds the URL-encoded body the server received, adding the
 * transport-security-token header under the extra name "key" so body, token, timestamp and
 * signature can be checked in one map. Encryption is switched on the module and may be turned off
 * by a test, so tearDown turns it back on and stops the server after every test.
 */
package com.taldabex.shanghu.business.react.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.taldabex.shanghu.MainActivity;
import com.taldabex.shanghu.framework.http.secure.SecureTransportService;
import com.taldabex.shanghu.framework.http.secure.utils.AESUtil;
import com.taldabex.shanghu.framework.http.secure.utils.CharMappingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.*;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.selvevio.sdk.framework.http3.HttpTestSupport.waitUntil;
import static com.taldabex.shanghu.AppTestSupport.module;
import static org.junit.Assert.*;

/** JS's network and user store modules, run through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReactNetUserTest {

    /**
     * Reply envelope with code, msg and data; in both modes the callback's second argument is this
     * exact text, whether it travelled encrypted or plain.
     */
    private static final String REPLY = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"orderId\":9}}";
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SHRCTBridgeNetManager net = module(activity, "SHRCTBridgeNetManager");
    private final SHRCTUserManager user = module(activity, "SHRCTUserManager");
    private final List<Object> answers = new ArrayList<>();
    private final Callback cb = args -> answers.addAll(Arrays.asList(args));
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Encryption is turned back on even after a test switched it off, so the next test starts
        // with encrypted requests.
        net.configRequestEncrypt(true);
        server.shutdown();
    }

    /** Sends JS's request and returns the form the server got. */
    private LinkedHashMap<String, List<String>> post(MockResponse reply) throws Exception {
        // The reply is queued before the server starts. Binding to loopback on port 0 lets the
        // system pick a free port, which server.url() then reports.
        server.enqueue(reply);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // JS sends appDevice as a plain string; the encrypted test shows the request body carrying
        // an object with qdPlatform and qdVersion in its place.
        ReadableMap params = Arguments.fromJson("{\"shopId\":7,\"appDevice\":\"js\"}");
        net.sendPostRequest(server.url("/order").toString(), params, Arguments.fromJson("{\"isCache\":false}"), cb);
        // The request completes asynchronously, so the test polls until both callback arguments
        // have arrived.
        waitUntil(() -> answers.size() == 2);
        RecordedRequest request = server.takeRequest();
        LinkedHashMap<String, List<String>> form = new LinkedHashMap<>();
        // Each pair is split at the first "=" only and its value URL-decoded as UTF-8;
        // LinkedHashMap keeps the fields in sent order, which the plain test asserts.
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], Collections.singletonList(URLDecoder.decode(kv[1], "UTF-8")));
        }
        // A missing header still adds a "key" entry, holding a null value.
        form.put("key", Collections.singletonList(request.getHeader("transport-security-token")));
        return form;
    }

    /**
     * Returns null for an absent field instead of throwing.
     */
    private static String first(Map<String, List<String>> form, String name) {
        return form.containsKey(name) ? form.get(name).get(0) : null;
    }

    @Test
    public void encryptedPostCarriesBodyTokenAndSignAndDecryptsTheReply() throws Exception {
        // saveUserToken also answers the callback (with true), so answers is cleared before the
        // request.
        user.saveUserToken("tk-1", cb);
        answers.clear();
        // The fake server mirrors the client: a 16-character key, sent CharMappingUtil-encoded in
        // the header, encrypts the reply body.
        String replyKey = "0123456789abcdef";
        LinkedHashMap<String, List<String>> form = post(new MockResponse()
                .setHeader("transport-security-token", CharMappingUtil.encode(replyKey))
                .setBody(AESUtil.encrypt(REPLY, replyKey)));

        // The request's key is decoded from its header and must be 16 characters; it decrypts the
        // body field back to JS's JSON, with shopId kept and appDevice set to platform android and
        // version 1.2.0.
        String key = CharMappingUtil.decode(form.remove("key").get(0));
        assertEquals(16, key.length());
        JSONObject body = JSON.parseObject(AESUtil.decrypt(first(form, "body"), key));
        assertEquals(7, body.getIntValue("shopId"));
        assertEquals("android", body.getJSONObject("appDevice").getString("qdPlatform"));
        assertEquals("1.2.0", body.getJSONObject("appDevice").getString("qdVersion"));
        assertEquals("tk-1", first(form, "userToken"));
        assertTrue(Long.parseLong(first(form, "timestamp")) > 0);
        // "key" was already removed, so the expected signature is computed over exactly the fields
        // the server received in the body.
        assertEquals(SecureTransportService.getInstance().getSignCode(form), first(form, "signCode"));
        // A null first argument means no error; the second is the reply after decryption.
        assertEquals(Arrays.asList(null, REPLY), answers);
    }

    @Test
    public void plainPostWithoutTokenAndServerErrorGivesCodeAndMessage() throws Exception {
        user.removeUserToken();
        net.configRequestEncrypt(false);
        Map<String, List<String>> form = post(new MockResponse().setBody(REPLY));
        assertEquals(7, JSON.parseObject(first(form, "body")).getIntValue("shopId"));
        // Without a token and without encryption the body holds only body and timestamp, in that
        // order; "key" is the entry post() adds, null because no header was sent.
        assertEquals(Arrays.asList("body", "timestamp", "key"), new ArrayList<>(form.keySet()));
        assertNull(first(form, "key"));
        assertEquals(Arrays.asList(null, REPLY), answers);

        answers.clear();
        // The server is still running from post(), so this request reuses it; a 500 yields an
        // error map with the HTTP status as code, a fixed network-failure message, and a null
        // reply.
        server.enqueue(new MockResponse().setResponseCode(500));
        net.sendPostRequest(server.url("/order").toString(), Arguments.fromJson("{}"), Arguments.fromJson("{\"isCache\":false}"), cb);
        waitUntil(() -> answers.size() == 2);
        ReadableMap error = (ReadableMap) answers.get(0);
        assertEquals(500, error.getInt("code"));
        assertEquals("请求失败,请检查网络", error.getString("message"));
        assertNull(answers.get(1));
    }

    @Test
    public void userTokenAndMobileAreSavedReadAndRemoved() {
        user.saveUser("{\"puserId\":\"p1\",\"shortName\":\"小王\"}");
        user.getUser(cb);
        user.saveUserToken("tk-2", cb);
        user.getUserToken(cb);
        user.saveUserMobile("13900000000");
        user.getUserMobile(cb);
        // saveUser and saveUserMobile take no callback, so the list is the user JSON, true from
        // saveUserToken, the token and the mobile.
        assertEquals(Arrays.asList("{\"puserId\":\"p1\",\"shortName\":\"小王\"}", true, "tk-2", "13900000000"), answers);

        answers.clear();
        user.removeUser();
        user.removeUserToken();
        user.removeUserMobile();
        user.getUser(cb);
        user.getUserToken(cb);
        user.getUserMobile(cb);
        // After removal the user reads back as "{}" while token and mobile read back as empty
        // strings, not null.
        assertEquals(Arrays.asList("{}", "", ""), answers);
    }
}
