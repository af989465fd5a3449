/*
 * Runs one HTTP GET on AsyncTask's background thread and hands the result back on the main thread.
 * doGet stores the listener and then executes, so the listener is in place before any callback can
 * fire. AsyncTask allows execute only once, so each instance serves a single request.
 */
package org.cocos2dx.thirdsdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET in the background; the body (null when the request fails) reaches the listener on the
 * main thread, and cancel(true) ends in onCancelled.
 */
public class ThirdHttpTask extends AsyncTask<String, Void, String> {
    private ThirdHttpListener mListener;

    /**
     * The context is accepted but not kept.
     */
    public ThirdHttpTask(Context context) {
    }

    public void doGet(ThirdHttpListener listener, String url) {
        mListener = listener;
        // A second doGet on the same instance throws IllegalStateException, because an AsyncTask
        // can run only once.
        execute(url);
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Ten-second limits on connecting and on each read, so a stalled server ends in an
            // IOException and the listener gets null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, including other 2xx codes, gives null without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs after every return, including the null ones, and releases the connection.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        mListener.onResponse(result);
    }

    @Override
    protected void onCancelled() {
        mListener.onCancelled();
    }
}
