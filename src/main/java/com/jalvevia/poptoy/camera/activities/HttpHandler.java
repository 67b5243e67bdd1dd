/*
 * Fetches a URL with a plain GET and returns the whole response body as text, or null when
 * anything goes wrong. makeServiceCall opens the connection and hands its stream to readStream,
 * which drains and closes it. Every exception is caught and only logged, so callers must check the
 * result for null.
 */
package com.jalvevia.poptoy.camera.activities;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {

    private static final String logTag = HttpHandler.class.getSimpleName();

    public HttpHandler() {

    }

    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Caches are turned off so each call goes to the server instead of returning a stored
            // earlier copy.
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());
            // getInputStream throws an IOException for an HTTP error status such as 404, so that
            // case ends in the IOException branch with a null result.
            response = readStream(in);
        } catch (MalformedURLException e) {
            Log.e(logTag, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(logTag, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(logTag, "IOException: " + e.getMessage());
        } catch (Exception e) {
            // Anything else, such as a URL whose connection is not HTTP and fails the cast, is
            // also logged and yields null.
            Log.e(logTag, "Exception: " + e.getMessage());
        }
        return response;
    }

    /**
     * Lines are read with the platform default charset and each is re-terminated with '\n'. For
     * example, "a\r\nb" becomes "a\nb\n". A read error, such as a body cut short, returns null,
     * and the stream is always closed.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
