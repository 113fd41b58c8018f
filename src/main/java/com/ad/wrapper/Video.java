/*
 * Keeps the video-ad state in static fields on the main looper. adCheckRunnable requests a load
 * from the registered VideoInterface, and the sdkListener callbacks mark a load as done or
 * schedule a retry after 15 seconds. show clears the loaded flag and schedules the next load.
 * Unlike Interstitial, a failed load also clears isLoaded, and on close the shared cooldown timer
 * starts before videoListener is told. The constructor links this object to AdInstance for disable
 * notices and to Event for interstitial events, and also for scene events unless the config
 * disables auto interstitials.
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

/**
 * Same load and show cycle as Interstitial, for the video SDK set through setVideoInterface. It
 * also registers as the video app listener.
 */
public class Video extends ShowInterstitial implements DisableAdAppListener {
    /**
     * True from a show until the next load attempt; ShowInterstitial checks it before showing an
     * Interstitial.
     */
    static boolean isShow = false;
    private static final String TAG = "SSDLOG-Wrapper-video";
    private static volatile Video instance;
    private static AdInstance adInstance;

    private static final Handler handler = new Handler(Looper.getMainLooper());


    private static VideoInterface videoInterface;
    private static Activity activity;
    private static boolean isLoaded;
    private static SdkListener sdkListener = new SdkListener() {
        @Override
        public void request(String sdkName) {
            Logger.d(TAG, "video request: " + sdkName);
        }

        @Override
        public void closed(String sdkName) {
            adInstance.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting the remaining time first lets the positive check in
                    // startCanShowTimer pass, so canShow returns only after INTERSTITIAL_COOLDOWN.
                    interstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
                    startCanShowTimer(INTERSTITIAL_COOLDOWN);

                    if (videoListener != null) {
                        videoListener.onVideoClosed();
                    }
                }
            });
        }

        @Override
        public void loaded(String sdkName) {
            Logger.d(TAG, "video loaded: " + sdkName);

            isLoaded = true;
            if (videoListener != null) {
                videoListener.onVideoLoaded();
            }
        }

        @Override
        public void failed(String sdkName) {
            Logger.d(TAG, "video failed: " + sdkName);

            // Cleared so isReady and ShowInterstitial stop offering a video that failed to load.
            isLoaded = false;

            // Replacing any pending check keeps a single retry scheduled, 15 seconds out.
            handler.removeCallbacks(adCheckRunnable);
            handler.postDelayed(adCheckRunnable, 15000);
        }

        @Override
        public void shown(String sdkName) {
            Logger.d(TAG, "video shown: " + sdkName);
            if (videoListener != null) {
                videoListener.onVideoShown();
            }
        }

        @Override
        public void clicked(String sdkName) {
            Logger.d(TAG, "video clicked: " + sdkName);
        }
    };

    private static Runnable adCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Once ads are disabled, the loop ends here and is not rescheduled.
            if (adInstance.isAdDisabled()) {
                Logger.i(TAG, "Can't load video banner, ads disabled");
                return;
            }
            isShow = false;

            if (videoInterface != null) {
                videoInterface.loadVideo(activity, sdkListener);
            }
        }
    };

    // singleTones
    public static Video getInstance(AdInstance adInstance, Activity activity) {
        // The first call's adInstance and activity are kept; arguments to later calls are ignored.
        if (Video.instance == null) {
            synchronized (Video.class) {
                try {
                    Video.instance = new Video(adInstance, activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    // constructors
    public Video(AdInstance adInstance, Activity activity) {
        Video.adInstance = adInstance;
        Video.activity = activity;

        Logger.d(TAG, "Video initialization");
        adInstance.addDisableAdAppListener(this);
        Event.setVideoAppListener(this);
        // Skipped when the config disables auto interstitials, so scene events do not reach this
        // object.
        if (!adInstance.isDisableAutoInterstitial()) {
            Event.setUnityAppListener(this);
        }
        Event.setInterstitialAppListener(this);
    }

    public void start() {
        handler.removeCallbacks(adCheckRunnable);
        // Removing before posting keeps a single pending check; posting without a delay loads on
        // the next pass of the main looper.
        handler.post(adCheckRunnable);
    }

    public static boolean isReady() {
        return isLoaded;
    }

    // override
    @Override
    public boolean isAdDisabled() {
        return adInstance.isAdDisabled();
    }

    @Override
    public void disableAd(DisableAdListener disableAdAppListener) {
        Logger.d(TAG, "disableAd");
        // Stops the pending load loop before the SDK is told to disable.
        handler.removeCallbacks(adCheckRunnable);
        if (videoInterface != null) {
            videoInterface.disableAd();
        }
    }

    // show video
    public static void show() {
        Logger.d(TAG, "Try to show video");
        // Without a registered interface nothing is posted, and the request only logs.
        if (videoInterface != null) {
            adInstance.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adInstance.isAdDisabled()) {
                        Logger.i(TAG, "can't show video, ads disabled");
                        return;
                    }

                    // Blocks further shows until the cooldown started by the closed callback
                    // finishes.
                    canShow = false;
                    handler.removeCallbacks(adCheckRunnable);
                    // The next load is requested 15 seconds after showing, whether or not the
                    // video has closed.
                    handler.postDelayed(adCheckRunnable, 15000);

                    isLoaded = false;
                    videoInterface.showVideo();
                    isShow = true;
                }
            });
        } else {
            Logger.d(TAG, "Video didn't integrated");
        }
    }

    public static void setVideoInterface(VideoInterface videoInterfaceSdk) {
        // Null is ignored, so the current interface stays until another non-null one replaces it.
        if (videoInterfaceSdk != null) {
            videoInterface = videoInterfaceSdk;
        }
    }
}
