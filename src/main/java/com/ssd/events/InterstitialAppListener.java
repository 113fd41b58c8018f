package com.ssd.events;

/**
 * Calls into the interstitial unit; setInterstitialBlockTime sets the cooldown between shows in
 * seconds.
 */
public interface InterstitialAppListener {
    boolean isInterstitialLoaded();

    void showInterstitial();

    void showInterstitialOnExit();

    void showMandatoryInterstitial();

    void setInterstitialListener(InterstitialListener interstitialListener);

    void setInterstitialBlockTime(int seconds);
}
