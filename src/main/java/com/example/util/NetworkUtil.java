/*
 * Static helpers that check for an active network and read a feed's body as text.
 */
package com.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connectivity check and plain GET requests for the feeds.
 */
public class NetworkUtil {

    public NetworkUtil(Context context) {
        // Nothing to keep: the members that the screens call are static.
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, as when a test clears it.
        return info != null && info.isConnected();
    }

    /**
     * Returns the body of a GET on url, or null when the request fails.
     */
    public static String getJsonFromUrl(String url) {
        try {
            // The connect and read calls block, so callers such as CategoryItem run this in
            // doInBackground.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // An error status makes getInputStream throw an IOException, so a missing feed also
            // yields null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline, so the result ends with one even if the body did not.
                // An empty body gives an empty string, not null.
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
