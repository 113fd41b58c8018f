/*
 * Runs the interstitial SDK set through setInterstitialInterface in a load, show and reload loop
 * on the main looper. start posts adCheckRunnable, which asks the SDK to load with sdkListener. A
 * loaded callback sets isLoaded, and a failure posts the check again after 15 seconds. show clears
 * isLoaded, marks the interstitial as shown and schedules the next load, and the closed callback
 * starts the cooldown shared with ShowInterstitial. All state is static, so the single instance
 * and the callbacks share it, and the constructor must run before any callback that touches
 * adInstance.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ssd.events.DisableAdAppListener;
import com.ssd.events.DisableAdListener;
import com.ssd.events.Event;
import com.ssd.events.SdkListener;
import com.ssd.utils.Logger;

public class Interstitial extends ShowInterstitial implements DisableAdAppListener {
    /**
     * True from a show until the next load attempt starts; ShowInterstitial checks it so Video is
     * not shown while an interstitial is marked as shown.
     */
    static boolean isShow = false;
    private static final String TAG = "SSDLOG-Wrapper-interstitial";
    private static volatile Interstitial instance;
    /**
     * Set by the constructor; the callbacks and show dereference it, so they need the constructor
     * to have run.
     */
    private static AdInstance adInstance;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until an SDK registers; until then loads and shows are skipped.
     */
    private static InterstitialInterface interstitialInterface;
    private static Activity activity;
    private static boolean isLoaded;
    private static SdkListener sdkListener = new SdkListener() {
        @Override
        public void request(String sdkName) {
            Logger.d(TAG, "interstitial request" + sdkName);
        }

        @Override
        public void closed(String sdkName) {
            // Posted to the UI thread, so the listener call and the timer work happen there.
            adInstance.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "interstitial closed");

                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialClosed();
                    }
                    // startCanShowTimer only starts when this value is positive, so it is set
                    // first; with the default 60000 ms cooldown, canShow stays false for 60
                    // seconds.
                    interstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
                    startCanShowTimer(INTERSTITIAL_COOLDOWN);
                }
            });
        }

        @Override
        public void loaded(String sdkName) {
            Logger.d(TAG, "interstitial loaded: " + sdkName);

            // Only show clears this flag again; the failure callback leaves it unchanged.
            isLoaded = true;
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoaded();
            }
        }

        @Override
        public void failed(String sdkName) {
            Logger.d(TAG, "interstitial failed: " + sdkName);

            // Removing first keeps at most one pending check on the handler.
            handler.removeCallbacks(adCheckRunnable);
            handler.postDelayed(adCheckRunnable, 15000);
        }

        @Override
        public void shown(String sdkName) {
            Logger.d(TAG, "interstitial shown: " + sdkName);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialShown();
            }
        }

        @Override
        public void clicked(String sdkName) {
            Logger.d(TAG, "interstitial clicked: " + sdkName);
        }
    };

    // timer if ad unloaded then try to load it
    static Runnable adCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // A disable that happens between scheduling and running stops the loop here, and
            // nothing is rescheduled.
            if (adInstance.isAdDisabled()) {
                Logger.i(TAG, "Can't show banner, ads disabled");
                return;
            }
            isShow = false;

            Logger.d(TAG, "load interstitial");
            if (interstitialInterface != null) {
                interstitialInterface.loadInterstitial(activity, sdkListener);
            }
        }
    };

    // singleTones
    public static Interstitial getInstance(AdInstance adInstance, Activity activity) {
        // Constructed once; later calls keep the first adInstance and activity.
        if (instance == null) {
            synchronized (Interstitial.class) {
                try {
                    instance = new Interstitial(adInstance, activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    // constructors
    public Interstitial(AdInstance adInstance, Activity activity) {
        Interstitial.adInstance = adInstance;
        Interstitial.activity = activity;

        Logger.d(TAG, "Interstitial initialization");
        adInstance.addDisableAdAppListener(this);
        // When the config disables auto interstitials, scene events are not routed here, so
        // onNewScene and the like do not trigger shows from this object.
        if (!adInstance.isDisableAutoInterstitial()) {
            Event.setUnityAppListener(this);
        }
        Event.setInterstitialAppListener(this);
    }

    // start loading; a failed load or a show schedules the next load after 15 seconds
    public void start() {
        handler.removeCallbacks(adCheckRunnable);
        handler.post(adCheckRunnable);
    }

    // if true - we can show interstitial
    public static boolean isReady() {
        return isLoaded;
    }

    // show interstitial
    public static void show() {
        // Checked before posting, while the disabled check runs inside the UI-thread task.
        if (interstitialInterface != null) {
            Logger.d(TAG, "Try to show interstitial");
            adInstance.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adInstance.isAdDisabled()) {
                        Logger.i(TAG, "can't show video, ads disabled");
                        return;
                    }

                    // Blocks other shows through ShowInterstitial until the cooldown started by
                    // the closed callback ends.
                    canShow = false;
                    isLoaded = false;

                    handler.removeCallbacks(adCheckRunnable);
                    // The next load is scheduled when the ad is shown, not when it closes, so a
                    // new ad is requested 15 seconds after showing.
                    handler.postDelayed(adCheckRunnable, 15000);

                    interstitialInterface.showInterstitial();
                    isShow = true;
                }
            });
        } else {
            Logger.d(TAG, "interstitial didn't integrated");
        }
    }

    // overriding
    @Override
    public boolean isAdDisabled() {
        return adInstance.isAdDisabled();
    }

    @Override
    public void disableAd(DisableAdListener disableAdAppListener) {
        Logger.d(TAG, "disableAd");
        // Cancels any pending load so the loop stops.
        handler.removeCallbacks(adCheckRunnable);
        if (interstitialInterface != null) {
            interstitialInterface.disableAd();
        }
    }

    public static void setInterstitialInterface(InterstitialInterface interstitialInterfaceSdk) {
        // A null argument is ignored, so a registered interface cannot be cleared this way.
        if (interstitialInterfaceSdk != null) {
            interstitialInterface = interstitialInterfaceSdk;
        }
    }
}
