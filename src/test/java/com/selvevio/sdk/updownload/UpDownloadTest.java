/*
 * Tests DownloadManager and UploadManager against a mock server, with files kept in a per-test
 * temporary folder. Downloads are checked for the saved bytes, the progress events and the success
 * callback, and an empty URL is checked to fail. The upload sends two image files plus a form
 * field as multipart and parses the list of URLs the server returns.
 */
package com.selvevio.sdk.updownload;

import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.selvevio.sdk.framework.http3.HttpTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpDownloadTest {

    /**
     * The temporary folder is created fresh for each test and deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Shared by the callbacks; the order of events is part of what the tests assert.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records progress as current/total bytes, success as the saved file's name, and errors with
     * their message.
     */
    private QDHttpDownLoadFileCallback downloadCallback() {
        return new QDHttpDownLoadFileCallback() {
            @Override
            public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                events.add("progress:" + currentSize + "/" + totalSize);
            }

            @Override
            public void onSuccess(QDResponse<File> response) {
                events.add("success:" + response.getData().getName());
            }

            @Override
            public void onError(QDResponseError responseError, String msg) {
                events.add("error:" + msg);
            }
        };
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        server.enqueue(new MockResponse().setBody("0123456789"));
        String dir = folder.getRoot().getPath();
        String tag = DownloadManager.getInstance().DownloadFileTask(server.url("/app.apk").toString(), dir, "app.apk", downloadCallback());
        waitUntil(() -> events.contains("success:app.apk"));
        // The 10-byte body produces exactly one progress event (10/10), and it comes before
        // success.
        assertEquals(Arrays.asList("progress:10/10", "success:app.apk"), events);
        assertEquals("0123456789", new String(Files.readAllBytes(new File(dir, "app.apk").toPath()), "UTF-8"));
        // DownloadFileTask returns a non-empty tag for the started task.
        assertTrue(tag.length() > 0);
    }

    @Test
    public void downloadOfAnEmptyUrlReportsAnError() {
        DownloadManager.getInstance().DownloadFileTask("", folder.getRoot().getPath(), "a", downloadCallback());
        // This is asserted without waiting, so an empty URL fails synchronously and no request is
        // sent.
        assertEquals(Collections.singletonList("error:url 不能为空"), events);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void uploadSendsTheFilesAndReadsTheUrlList() throws Exception {
        // The data.list array in the response is what arrives as the List<String> in onSuccess.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":{\"list\":[\"http://img/1.jpg\",\"http://img/2.jpg\"]}}"));
        File one = folder.newFile("1.jpg");
        File two = folder.newFile("2.jpg");
        Files.write(one.toPath(), "one".getBytes("UTF-8"));
        Files.write(two.toPath(), "two".getBytes("UTF-8"));
        final List<List<String>> urls = new ArrayList<>();
        UploadManager.getInstance().UploadImagesFileTask(server.url("/upload").toString(),
            Arrays.asList(one.getPath(), two.getPath()), Collections.singletonMap("body", "{}"),
            new QDHttpUpLoadFileCallback<List<String>>() {
                @Override
                public void onSuccess(QDResponse<List<String>> response) {
                    urls.add(response.getData());
                }

                @Override
                public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    events.add("progress:" + progress);
                }

                @Override
                public void onError(QDResponseError responseError, String msg) {
                }
            });
        waitUntil(() -> !urls.isEmpty());
        assertEquals(Arrays.asList("http://img/1.jpg", "http://img/2.jpg"), urls.get(0));
        // The last progress event reports 1.0, meaning the whole body was sent.
        assertEquals("progress:1.0", events.get(events.size() - 1));
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        // The request is multipart/form-data and carries its own boundary.
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        // Each file is sent in its own part named images with its file name, next to the body
        // field, and the file contents ("two") are in the payload.
        assertTrue(body.contains("name=\"body\"") && body.contains("name=\"images\"; filename=\"1.jpg\"")
            && body.contains("name=\"images\"; filename=\"2.jpg\"") && body.contains("two"));
    }
}
