/*
 * Collects form fields through AddParam, then on execute POSTs them url-encoded off the main
 * thread and returns the HTTP status, or null when any step throws. Parameters must be added
 * before execute, because doInBackground sends the buffer as it stands.
 */
package com.syterel.com.android.migym.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the gym's cloud server that a class was added to the calendar: the collected form fields
 * are POSTed to the url off the main thread.
 */
public class CalendarAddTask extends AsyncTask<Void, Void, Integer> {

    private final String url;
    private final StringBuilder params = new StringBuilder();

    public CalendarAddTask(String url) {
        this.url = url;
    }

    public void AddParam(String name, String value) {
        try {
            // Pairs are joined with '&', e.g. AddParam("a","x y") then AddParam("b",null) builds
            // "a=x+y&b=".
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed by Java, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Integer doInBackground(Void... nothing) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            return code;
        } catch (Exception e) {
            Log.d("CalendarAddTask", "" + e);
            // Null instead of a code lets the caller tell a network failure from an HTTP error
            // status.
            return null;
        }
    }
}
