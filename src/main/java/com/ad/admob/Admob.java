/*
 * Reads the AdMob ad unit id from the keys JSON and registers itself as the banner and
 * interstitial SDK for Banner and Interstitial, so both units use the same id. Each load reuses
 * the view or ad made on the first call and attaches a new listener. That listener forwards the
 * SDK's callbacks to the given SdkListener under the name "admob". Registration happens only in
 * onCreate, so it must run before any load. If the key is missing, nothing registers.
 */
package com.ad.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ad.wrapper.Banner;
import com.ad.wrapper.BannerInterface;
import com.ad.wrapper.Interstitial;
import com.ad.wrapper.InterstitialInterface;
import com.ad.wrapper.Wrapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ssd.events.SdkListener;
import com.ssd.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AdMob module: the banner and the interstitial, under AdMobStandardAdUnitID.
 */
public class Admob extends Wrapper implements BannerInterface, InterstitialInterface {
    private static final String TAG = "SSDLOG-Admob";
    private static final String SDK_NAME = "admob";

    private String adUnitId;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // On a missing or malformed key the method returns before registering, so Banner and
            // Interstitial never call this module.
            adUnitId = new JSONObject(keysJson).getString("AdMobStandardAdUnitID");
        } catch (JSONException e) {
            Logger.e(TAG, e);
            return;
        }
        Banner.setBannerInterface(this);
        Interstitial.setInterstitialInterface(this);
    }

    /**
     * A new listener is built for each load. It maps the SDK's load, fail, open and close
     * callbacks onto the caller's SdkListener; clicks are not forwarded.
     */
    private static AdListener adListener(final SdkListener sdkListener) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                sdkListener.loaded(SDK_NAME);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.d(TAG, "load failed: " + errorCode);
                sdkListener.failed(SDK_NAME);
            }

            @Override
            public void onAdOpened() {
                sdkListener.shown(SDK_NAME);
            }

            @Override
            public void onAdClosed() {
                sdkListener.closed(SDK_NAME);
            }
        };
    }

    // banner
    @Override
    public void loadBanner(Activity activity, SdkListener sdkListener) {
        // The view is made once, with the activity of the first load; later loads reuse it with
        // that activity.
        if (adView == null) {
            adView = new AdView(activity, adUnitId);
        }
        // The listener is set before loadAd so this load's callbacks reach this sdkListener, and
        // the request is reported before loading starts.
        adView.setAdListener(adListener(sdkListener));
        sdkListener.request(SDK_NAME);
        adView.loadAd();
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    // interstitial
    @Override
    public void loadInterstitial(Activity activity, SdkListener sdkListener) {
        // Made once with the first load's activity, as with the banner view.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, adUnitId);
        }
        interstitialAd.setAdListener(adListener(sdkListener));
        sdkListener.request(SDK_NAME);
        interstitialAd.loadAd();
    }

    @Override
    public void showInterstitial() {
        // Precondition: loadInterstitial has run, since interstitialAd stays null until then.
        interstitialAd.show();
    }

    // both units stop: the banner is destroyed and no interstitial loads again
    @Override
    public void disableAd() {
        Logger.d(TAG, "disableAd");
        // Disabling before any banner load has nothing to destroy.
        if (adView != null) {
            adView.destroy();
        }
    }
}
