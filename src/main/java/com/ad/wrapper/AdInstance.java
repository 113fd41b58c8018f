/*
 * Sets up the app's ads. The first getInstance call reads a stored disable flag, starts the
 * Banner, Interstitial and Video singletons only when ads are enabled, and always starts
 * RewardedVideo. Interstitial and Video register themselves with this object while they are built,
 * so a later disableAd call stores the flag and reaches each of them on the UI thread. Cross-promo
 * calls go to the static CacheCrossPromo methods, and the show calls are gated by the disable flag
 * and the public static "needed" flags. Config getters read ProjectParser and fall back to fixed
 * defaults when parsing fails.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.view.View;

import com.ssd.events.DisableAdAppListener;
import com.ssd.events.DisableAdListener;
import com.ssd.events.Event;
import com.ssd.ssdconfigsparser.ProjectParser;
import com.ssd.utils.Logger;
import com.ssd.utils.SharedPreferenceUtils;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;

public class AdInstance implements DisableAdAppListener {
    private static final String TAG = "SSDLOG-Wrapper-adinstans";
    static final String AD_PREFERENCE = "amad_storage";
    static final String DISABLE_AD_KEY = "disable_ad";

    private static volatile AdInstance instance;

    /**
     * LinkedHashSet keeps registration order, so listeners are notified in the order they were
     * added, and adding the same listener twice has no effect.
     */
    private Set<DisableAdAppListener> disableAdAppListeners = new LinkedHashSet<>();
    private boolean isAdDisabled;
    /**
     * Static copy of the constructing activity; ShowInterstitial reads it to reach this singleton
     * without holding a reference.
     */
    public static Activity getActivity;
    /**
     * Gates for the cross-promo show methods; a cached creative is shown only while its flag is
     * true.
     */
    public static boolean isCrossPromoVideoNeeded;
    public static boolean isCrossPromoInterstitialNeeded;
    public static boolean isCrossPromoStandartNeeded;

    public Activity currentActivity;

    AdInstance(Activity activity) {
        currentActivity = activity;
        getActivity = activity;

        // disableAd stores this flag, so after one disable every later construction takes the
        // first branch.
        isAdDisabled = SharedPreferenceUtils.getBoolean(activity, AD_PREFERENCE, DISABLE_AD_KEY);
        if (isAdDisabled) {
            Logger.i(TAG, "Ads disabled");
        } else {
            Banner.getInstance(this, activity).start();
            Interstitial.getInstance(this, activity).start();
            Video.getInstance(this, activity).start();
            // Only reached when ads are enabled, so a disabled start never registers this object
            // with Event as the disable handler.
            Event.setDisableAdAppListener(this);
        }

        // Runs whether or not ads are disabled.
        RewardedVideo.getInstance(this, activity).start();
        Logger.i(TAG, "Ads not disabled");
    }

    // singleTones
    public static AdInstance getInstance(Activity activity) {
        // Built once; the activity passed to later calls is ignored, and currentActivity stays the
        // first one.
        if (instance == null) {
            synchronized (AdInstance.class) {
                try {
                    instance = new AdInstance(activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    // public methods
    public boolean hasCrossPromoVideoCached() {
        return CacheCrossPromo.hasCachedVideo();
    }

    public void ShowCrossPromoVideoBanner() {
        if (isAdDisabled) {
            return;
        }

        // If the flag is off or nothing is cached, nothing is shown and canShow is left untouched.
        if (isCrossPromoVideoNeeded && hasCrossPromoVideoCached()) {
            // Blocks the regular interstitial and video path until the cooldown timer sets canShow
            // back.
            ShowInterstitial.canShow = false;
            CacheCrossPromo.ShowVideoBanner();
            ChangeCrossPromoVideoBanner();
        }
    }

    public void ChangeCrossPromoVideoBanner() {
        CacheCrossPromo.changeVideo();
    }

    public Integer GetCrossPromoVideoWidth() {
        return CacheCrossPromo.GetVideoWidth();
    }

    public Integer GetCrossPromoVideoHeight() {
        return CacheCrossPromo.GetVideoHeight();
    }


    public boolean hasCrossPromoInterstitialCached() {
        return CacheCrossPromo.hasCachedInterstitial();
    }

    public void ShowCrossPromoInterstitial() {
        if (isAdDisabled) {
            return;
        }

        if (isCrossPromoInterstitialNeeded && hasCrossPromoInterstitialCached()) {
            ShowInterstitial.canShow = false;
            CacheCrossPromo.ShowInterstitial();
            ChangeCrossPromoInterstitialBanner();
        }
    }

    public void ChangeCrossPromoInterstitialBanner() {
        CacheCrossPromo.changeInterstitial();
    }

    // cross standart banner


    public boolean hasCrossPromoBannerCached() {
        return CacheCrossPromo.hasCachedBanner();
    }

    public View GetCrossPromoBanner() {
        return CacheCrossPromo.GetBanner();
    }

    public void ChangeCrossPromoBanner() {
        CacheCrossPromo.changeBanner();
    }

    public Integer GetCrossPromoBannerWidth() {
        return CacheCrossPromo.GetBannerWidth();
    }

    public Integer GetCrossPromoBannerHeight() {
        return CacheCrossPromo.GetBannerHeight();
    }

    // Disable ad
    @Override
    public boolean isAdDisabled() {
        return isAdDisabled;
    }

    @Override
    public void disableAd(final DisableAdListener disableAdListener) {
        // Stored first so the next construction reads it and skips starting Banner, Interstitial
        // and Video.
        SharedPreferenceUtils.putBoolean(currentActivity, AD_PREFERENCE, DISABLE_AD_KEY, true);
        isAdDisabled = true;

        // Each listener is called with null on the UI thread. Interstitial and Video, which
        // register in their constructors, respond by cancelling their pending load and forwarding
        // the disable to their SDK interface.
        for (final DisableAdAppListener disableAdAppListener : disableAdAppListeners) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disableAdAppListener.disableAd(null);
                }
            });
        }
    }

    // set status listener
    void addDisableAdAppListener(DisableAdAppListener disableAdAppListener) {
        disableAdAppListeners.add(disableAdAppListener);
    }

    // get crosspromo params from jsonflag
    public boolean isDisableAutoInterstitial() {
        boolean disableAutoInterstitial;
        try {
            // Any IOException or JSONException makes auto interstitials count as enabled (false).
            disableAutoInterstitial = ProjectParser.getInstance(currentActivity).getDisableAutoInterstitial();
        } catch (final IOException | JSONException e) {
            Logger.e(TAG, e);
            disableAutoInterstitial = false;
        }
        return disableAutoInterstitial;
    }

    public boolean enableCross() {
        boolean crossAd;
        try {
            // A parse failure turns cross ads off.
            crossAd = ProjectParser.getInstance(currentActivity).getCrossAd();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            crossAd = false;
        }
        return crossAd;
    }

    public String verticalBannerPosition() {
        String verticalBannerPosition;
        try {
            // On a parse failure the vertical banner position defaults to "bottom".
            verticalBannerPosition = ProjectParser.getInstance(currentActivity).getVerticalBannerPosition();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            verticalBannerPosition = "bottom";
        }
        return verticalBannerPosition;
    }

    public String horizontalBannerPosition() {
        String horizontalBannerPosition;
        try {
            // On a parse failure the horizontal banner position defaults to "center".
            horizontalBannerPosition = ProjectParser.getInstance(currentActivity).getHorizontalBannerPosition();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            horizontalBannerPosition = "center";
        }
        return horizontalBannerPosition;
    }
}
