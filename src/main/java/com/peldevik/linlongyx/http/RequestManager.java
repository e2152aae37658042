/*
 * Runs a GET on a new thread, reads the whole body as UTF-8 and hands the outcome to the main
 * thread through CommonTools.runOnUiThread, where one of the two callback methods is called.
 * CommonTools.init must have run first, because it creates the main-thread Handler that the result
 * is posted through.
 */
package com.peldevik.linlongyx.http;

import com.peldevik.linlongyx.utils.CommonTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests of the shell. Each runs off the main thread, and its callback runs on the main
 * thread.
 */
public class RequestManager {

    /**
     * Each request ends in exactly one call: onHttpSuccess with the body, or onHttpFailure with a
     * short reason.
     */
    public interface IHttpReqCallback<T> {
        void onHttpFailure(String errorMsg);

        void onHttpSuccess(T response);
    }

    /**
     * GET url: the body of a 200 answer goes to onHttpSuccess, any other status or an I/O error to
     * onHttpFailure.
     */
    public static void getAsync(final String url, final IHttpReqCallback<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // body stays null on every failure path, and the main-thread step chooses success
                // only when it is non-null. A 200 answer with an empty body therefore still
                // succeeds, with "".
                String body = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            body = read(connection.getInputStream());
                        } else {
                            // Non-200 codes become text such as "HTTP 403", which GameFlowTest
                            // expects to see inside the data-error dialog.
                            error = "HTTP " + code;
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // toString keeps the exception class, giving "java.net.ConnectException: ..."
                    // when a connection is refused.
                    error = e.toString();
                }
                // Copied into final locals so the anonymous Runnable can capture them.
                final String response = body;
                final String errorMsg = error;
                CommonTools.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            callback.onHttpSuccess(response);
                        } else {
                            callback.onHttpFailure(errorMsg);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8, whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
