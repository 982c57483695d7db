/*
 * Checks HttpUtils.request against a real HTTP server on loopback. The api.base system property
 * points requests at that server's port whatever host the caller's URL names, and only the path
 * and query reach it. The handler records the path and form body of each request. Result records
 * which callback fired and on which thread, and send pumps the main looper until a callback
 * arrives, which works because callbacks are delivered on the main thread.
 */
package com.garnoren.huyingmall.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnoren.huyingmall.callback.HttpCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The one request path every screen's server call takes. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private HttpServer server;
    /**
     * Both fields are set by the handler for each request, so they always hold the most recent
     * one.
     */
    private String seenPath;
    private String seenForm;

    /** What reached a callback, and on which thread. */
    private static class Result extends HttpCallback {
        /**
         * done is volatile and record writes it last, so the polling thread sees the other fields
         * once it sees done set.
         */
        volatile boolean done;
        boolean success;
        int code;
        String message;
        String body;
        Thread thread;

        @Override
        public void onSuccess(int code, String body) {
            record(true, code, null, body);
        }

        @Override
        public void onFailure(int code, String msg, String body) {
            record(false, code, msg, body);
        }

        private void record(boolean success, int code, String message, String body) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.body = body;
            this.thread = Thread.currentThread();
            this.done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the actual port is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenPath = exchange.getRequestURI().toString();
            seenForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Any path containing broken answers 500 with an error body; every other path answers
            // 200.
            boolean broken = seenPath.contains("broken");
            byte[] answer = (broken ? "{\"error\":1}" : "{\"state\":\"1\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(broken ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The base is built from the bound port, so it works whatever port the system chose.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps the redirect from carrying over to other tests.
        System.clearProperty("api.base");
        server.stop(0);
    }

    private static Result send(String url) throws InterruptedException {
        // LinkedHashMap keeps insertion order, and the form assertion depends on it: method,
        // keyword, pageIndex. The keyword's spaces and ampersand test encoding, and the integer 2
        // becomes the text 2.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("method", "goods_list");
        params.put("keyword", "口红 & 眼影");
        params.put("pageIndex", 2);
        Result result = new Result();
        HttpUtils.request(0, url, params, result);
        // The loop waits up to 10 seconds, idling the main looper every 20 ms so that callbacks
        // posted there can run.
        long end = System.currentTimeMillis() + 10_000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no callback", result.done);
        return result;
    }

    @Test
    public void aTwoHundredAnswerReachesOnSuccessOnTheMainThreadFromTheRedirectedUrl() throws Exception {
        Result result = send("https://api.store.example:8099/goods.ashx?from=app");
        assertTrue(result.success);
        assertEquals(200, result.code);
        assertEquals("{\"state\":\"1\"}", result.body);
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        // The host and port 8099 from the given URL are dropped; only /goods.ashx?from=app reaches
        // the local server.
        assertEquals("/goods.ashx?from=app", seenPath);
        assertEquals("method=goods_list&keyword=" + URLEncoder.encode("口红 & 眼影", "UTF-8") + "&pageIndex=2", seenForm);
    }

    @Test
    public void aServerErrorAndARefusedConnectionReachOnFailure() throws Exception {
        Result error = send("https://api.store.example:8099/broken.ashx");
        assertEquals(false, error.success);
        assertEquals(500, error.code);
        assertEquals("{\"error\":1}", error.body);

        int closedPort;
        // The socket is opened and closed at once to get a port nothing listens on, so the
        // connection is refused, which gives code -1 and no body.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base", "http://127.0.0.1:" + closedPort);
        Result refused = send("https://api.store.example:8099/goods.ashx");
        assertEquals(false, refused.success);
        assertEquals(-1, refused.code);
        assertNull(refused.body);
    }
}
