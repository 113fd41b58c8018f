/*
 * Starts Flurry with the FlurryID from the keys when the activity is created, and brackets a
 * session between the activity's start and stop.
 */
package com.ad.flurry;

import android.os.Bundle;

import com.ad.wrapper.Wrapper;
import com.flurry.android.FlurryAgent;
import com.ssd.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Flurry module: a session under FlurryID while the activity is started.
 */
public class Flurry extends Wrapper {
    private static final String TAG = "SSDLOG-Flurry";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A missing key is only logged; the session calls in onStart and onStop still run.
            FlurryAgent.init(activity, new JSONObject(keysJson).getString("FlurryID"));
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onStart() {
        FlurryAgent.onStartSession(activity);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(activity);
    }
}
