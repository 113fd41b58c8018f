package com.ssd.events;

/**
 * Callbacks an interstitial unit makes as its ad loads, shows and closes.
 */
public interface InterstitialListener {
    void onInterstitialLoaded();

    void onInterstitialShown();

    void onInterstitialClosed();
}
