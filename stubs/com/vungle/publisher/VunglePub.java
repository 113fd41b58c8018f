/*
 * Stand-in for the Vungle video SDK, one object a placement: loads fill at once, unless a test's
 * call to setNoFill asks for no fill; plays as a full-screen green placeholder with the word
 * "Video", closed by a tap or back.
 */
package com.vungle.publisher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class VunglePub {
    private static final String TAG = "Vungle";
    private static boolean noFill;
    private final Activity activity;
    private final String placement;
    private EventListener eventListener;
    private boolean playable;

    public interface EventListener {
        void onAdLoaded();

        void onAdFailed();

        void onAdStart();

        void onAdEnd();
    }

    public static void setNoFill(boolean noFill) {
        VunglePub.noFill = noFill;
    }

    public VunglePub(Activity activity, String appId, String placement) {
        this.activity = activity;
        this.placement = placement;
        Log.i(TAG, "init " + appId + ": " + placement);
    }

    public void loadAd(EventListener eventListener) {
        this.eventListener = eventListener;
        // In this stub the listener hears onAdLoaded or onAdFailed before loadAd returns; the real
        // SDK downloads the video over the network and reports later.
        playable = !noFill;
        if (playable) {
            eventListener.onAdLoaded();
        } else {
            eventListener.onAdFailed();
        }
    }

    public void playAd() {
        if (!playable || eventListener == null) {
            return;
        }
        playable = false;
        EventListener listener = eventListener;
        TextView video = new TextView(activity);
        video.setText("Video");
        video.setGravity(Gravity.CENTER);
        video.setTextColor(Color.WHITE);
        video.setBackgroundColor(0xFF2E7D32);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(video);
        video.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> listener.onAdEnd());
        dialog.show();
        listener.onAdStart();
    }

    // no more callbacks for this placement
    public void destroy() {
        eventListener = null;
        playable = false;
        Log.i(TAG, "destroyed: " + placement);
    }
}
