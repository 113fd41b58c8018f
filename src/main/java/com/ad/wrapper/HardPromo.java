/*
 * Holds the Runnable the game registers to show its own promo. ShowInterstitial checks hasListener
 * before it calls show.
 */
package com.ad.wrapper;

import com.ssd.utils.Logger;

/**
 * The game's own promo, last in ShowInterstitial's routing. The game registers what shows it.
 */
public class HardPromo {
    private static final String TAG = "SSDLOG-Wrapper-hardpromo";

    /**
     * Volatile, so a listener set on another thread is seen by show.
     */
    private static volatile Runnable listener;

    public static void setListener(Runnable hardPromoListener) {
        listener = hardPromoListener;
    }

    static boolean hasListener() {
        return listener != null;
    }

    // shows the promo; as it reports no close, the cooldown starts now
    static void show() {
        Logger.d(TAG, "show hard promo");
        // Runs synchronously on the caller's thread; a listener must already be set.
        listener.run();
        ShowInterstitial.interstitialCanShowTimerMillisUntilFinished = ShowInterstitial.INTERSTITIAL_COOLDOWN;
        ShowInterstitial.startCanShowTimer(ShowInterstitial.INTERSTITIAL_COOLDOWN);
    }
}
