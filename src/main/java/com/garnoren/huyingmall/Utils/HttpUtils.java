/*
 * request queues the work on a pool of four daemon threads. Each task rebases the URL, writes the
 * encoded form, reads the status and body, then posts the outcome to the main thread. Any status
 * from 200 to 299 goes to onSuccess. Other statuses, and exceptions, go to onFailure, with code -1
 * for exceptions. A null callback means the result is dropped.
 */
package com.garnoren.huyingmall.Utils;

import android.os.Handler;
import android.os.Looper;

import com.garnoren.huyingmall.callback.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one server call: the params are POSTed as an application/x-www-form-urlencoded UTF-8
 * form on a background thread, and the answer comes back on the main thread.
 * When the system property "api.base" is set (e.g. "http://127.0.0.1:8123"), it replaces the
 * scheme, host and port of every URL; the path and query are kept.
 */
public class HttpUtils {

    /**
     * At most four requests run at once and the rest wait in the queue. As daemons, these threads
     * never keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The tag is not used: callers tell requests apart by their callback.
     */
    public static void request(int tag, String url, Map<String, Object> params, HttpCallback cb) {
        EXECUTOR.execute(() -> {
            // Stays -1 for any failure before a status is read.
            int code = -1;
            String message;
            String body = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(rebase(url)).openConnection();
                conn.setRequestMethod("POST");
                // 15 s to connect and 30 s to read. Running out of either throws and is reported
                // as code -1.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Encoded before getOutputStream, so an encoding error fails the request before
                // anything is sent.
                byte[] form = encodeForm(params).getBytes("UTF-8");
                // Closing the stream ends the body. getResponseCode then waits for the answer.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form);
                }
                code = conn.getResponseCode();
                message = conn.getResponseMessage();
                // For 4xx and 5xx the body is in the error stream, because getInputStream throws
                // for those statuses.
                InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
                // getErrorStream can return null, e.g. when an error carries no body, and body
                // then stays null.
                if (in != null) {
                    body = readAll(in);
                }
                conn.disconnect();
            } catch (Exception e) {
                // Any exception, including a malformed URL or a timeout, becomes code -1 with its
                // message, and any body read so far is dropped.
                code = -1;
                message = e.getMessage();
                body = null;
            }
            // Copied into final locals because the lambda can only capture effectively final
            // variables.
            final int resultCode = code;
            final String resultMessage = message;
            final String resultBody = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (cb == null) {
                    return;
                }
                // A 2xx status counts as success even when the body is null.
                if (resultCode >= 200 && resultCode < 300) {
                    cb.onSuccess(resultCode, resultBody);
                } else {
                    cb.onFailure(resultCode, resultMessage, resultBody);
                }
            });
        });
    }

    private static String rebase(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.trim().isEmpty()) {
            return url;
        }
        base = base.trim();
        // A trailing slash is dropped, so joining the base with the path does not double it.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        // A URL without "://" is left as it is.
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        return base + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    private static String encodeForm(Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // '&' goes only between pairs, and the pairs follow the map's iteration order.
                if (form.length() > 0) {
                    form.append('&');
                }
                Object value = entry.getValue();
                // URLEncoder writes spaces as "+": e.g. key "q" with value "a b" gives "q=a+b". A
                // null value gives "q=".
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads 8 KB at a time to the end of the stream, then decodes all the bytes at once as
            // UTF-8, so a multi-byte character split across two reads stays whole.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
