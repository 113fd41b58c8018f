/*
 * Keeps one Banner whose static state (AdInstance, activity, SDK) is shared by the SdkListener and
 * the load runnable, and all posting goes through the main looper's handler. start queues the
 * runnable, which asks the SDK to load unless ads are disabled. On loaded, the SDK's view is added
 * once to the activity's content at the gravity from the settings. On failed, the load is queued
 * again after 15 seconds. disableAd, registered with AdInstance by the constructor, cancels queued
 * loads, removes the view and tells the SDK.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ssd.events.DisableAdAppListener;
import com.ssd.events.DisableAdListener;
import com.ssd.events.SdkListener;
import com.ssd.utils.Logger;

/**
 * Wraps the banner SDK set through setBannerInterface. It loads on start, places the banner at the
 * settings' position once loaded, and loads again 15 seconds after a failure.
 */
public class Banner implements DisableAdAppListener {
    private static final String TAG = "SSDLOG-Wrapper-banner";
    private static volatile Banner instance;
    /**
     * Set by the constructor; the listener and runnable read it, so getInstance must run before
     * start.
     */
    private static AdInstance adInstance;

    /**
     * Posts to the main thread, where views are added and removed.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static BannerInterface bannerInterface;
    /**
     * Set only by the constructor, so it stays the activity first given to getInstance.
     */
    private static Activity activity;
    private static SdkListener sdkListener = new SdkListener() {
        @Override
        public void request(String sdkName) {
            Logger.d(TAG, "banner request: " + sdkName);
        }

        @Override
        public void loaded(String sdkName) {
            Logger.d(TAG, "banner loaded: " + sdkName);
            View bannerView = bannerInterface.getBannerView();
            // The parent check stops the view being added twice if the SDK reports loaded again.
            // The disabled check covers ads turned off while the load was in flight.
            if (bannerView.getParent() == null && !adInstance.isAdDisabled()) {
                activity.addContentView(bannerView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
            }
        }

        @Override
        public void failed(String sdkName) {
            Logger.d(TAG, "banner failed: " + sdkName);
            // Removing before posting leaves one pending retry. For example, two failures one
            // second apart give a single retry 15 seconds after the second.
            handler.removeCallbacks(adCheckRunnable);
            handler.postDelayed(adCheckRunnable, 15000);
        }

        @Override
        public void shown(String sdkName) {
            Logger.d(TAG, "banner shown: " + sdkName);
        }

        @Override
        public void clicked(String sdkName) {
            Logger.d(TAG, "banner clicked: " + sdkName);
        }

        @Override
        public void closed(String sdkName) {
            Logger.d(TAG, "banner closed: " + sdkName);
        }
    };

    private static Runnable adCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the runnable runs rather than when it was queued, so disabling ads
            // during the 15-second wait stops the retry.
            if (adInstance.isAdDisabled()) {
                Logger.i(TAG, "Can't load banner, ads disabled");
                return;
            }

            Logger.d(TAG, "load banner");
            // With no SDK set, the load is skipped and nothing re-queues it; start has to be
            // called again.
            if (bannerInterface != null) {
                bannerInterface.loadBanner(activity, sdkListener);
            }
        }
    };

    // singleTones
    public static Banner getInstance(AdInstance adInstance, Activity activity) {
        // Later calls return the first instance and ignore their arguments.
        if (instance == null) {
            synchronized (Banner.class) {
                instance = new Banner(adInstance, activity);
            }
        }
        return instance;
    }

    // constructors
    Banner(AdInstance adInstance, Activity activity) {
        Banner.adInstance = adInstance;
        Banner.activity = activity;

        Logger.d(TAG, "Banner initialization");
        adInstance.addDisableAdAppListener(this);
    }

    public void start() {
        // Removing first means calling start twice queues only one load.
        handler.removeCallbacks(adCheckRunnable);
        handler.post(adCheckRunnable);
    }

    // "top" or "bottom", and "left", "right" or "center"
    private static int gravity() {
        // Anything but "top", including null, gives bottom, and anything but "left" or "right"
        // gives centered. For example, "top" and "right" give TOP|RIGHT, and null and "x" give
        // BOTTOM|CENTER_HORIZONTAL.
        int vertical = "top".equals(adInstance.verticalBannerPosition()) ? Gravity.TOP : Gravity.BOTTOM;
        String horizontalPosition = adInstance.horizontalBannerPosition();
        int horizontal = "left".equals(horizontalPosition) ? Gravity.LEFT
                : "right".equals(horizontalPosition) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return vertical | horizontal;
    }

    // overriding
    @Override
    public boolean isAdDisabled() {
        return adInstance.isAdDisabled();
    }

    @Override
    public void disableAd(DisableAdListener disableAdListener) {
        Logger.d(TAG, "disableAd");
        // Cancelling the queued load or retry first means none starts after the view is gone.
        handler.removeCallbacks(adCheckRunnable);
        if (bannerInterface != null) {
            View bannerView = bannerInterface.getBannerView();
            // Only a placed view is removed; the SDK's disableAd runs even if no banner ever
            // loaded.
            if (bannerView != null && bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerInterface.disableAd();
        }
    }

    public static void setBannerInterface(BannerInterface bannerInterfaceSdk) {
        // Null is ignored, so an earlier SDK stays in place.
        if (bannerInterfaceSdk != null) {
            bannerInterface = bannerInterfaceSdk;
        }
    }
}
