/*
 * Stand-in for Flurry's analytics SDK: it keeps the API key and whether a session runs, and logs
 * them; it sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String apiKey;
    private static boolean sessionActive;

    public static void init(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "init: " + key);
    }

    public static void onStartSession(Context context) {
        sessionActive = true;
        Log.i(TAG, "session started: " + apiKey);
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }
}
