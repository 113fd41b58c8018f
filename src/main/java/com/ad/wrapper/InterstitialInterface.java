/*
 * Implemented by interstitial modules; loads report through the listener before showInterstitial
 * is called.
 */
package com.ad.wrapper;

import android.app.Activity;

import com.ssd.events.SdkListener;

/**
 * An interstitial SDK, as an ad module sets it for Interstitial.
 */
public interface InterstitialInterface {
    void loadInterstitial(Activity activity, SdkListener sdkListener);

    void showInterstitial();

    void disableAd();
}
