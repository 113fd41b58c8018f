/*
 * Shared base for Interstitial and Video that answers app and engine requests for interstitials
 * and videos. Every show request, including exit, mandatory and video requests, ends in
 * showInterstitial. That method runs on the UI thread and picks the first ready source in a fixed
 * order. A static canShow flag and a CountDownTimer enforce a cooldown between shows: a show
 * clears canShow, and the closed callbacks in Interstitial and Video restart the timer that sets
 * it back. The cooldown length and the listeners are static, so every subclass instance shares
 * them.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.os.CountDownTimer;

import com.ssd.events.InterstitialAppListener;
import com.ssd.events.InterstitialListener;
import com.ssd.events.UnityAppListener;
import com.ssd.events.VideoAppListener;
import com.ssd.events.VideoListener;
import com.ssd.utils.Logger;

public class ShowInterstitial implements UnityAppListener, InterstitialAppListener, VideoAppListener {
    private static final String TAG = "SSDLOG-Wrapper-si";

    /**
     * False while an ad is on screen or the cooldown runs; starts true so the first request can
     * show.
     */
    static boolean canShow = true;
    private static CountDownTimer canShowTimer;
    /**
     * In milliseconds; setInterstitialBlockTime changes it, and only timers started afterwards use
     * the new value.
     */
    public static volatile long INTERSTITIAL_COOLDOWN = 60 * 1000;
    /**
     * Remaining cooldown; the timer updates it each second and resets it to 0 when it finishes.
     */
    public static volatile long interstitialCanShowTimerMillisUntilFinished = 0;

    // overriding

    // directions for interstitial
    @Override
    public void onNewScene() {
        Logger.d(TAG, "onNewScene");
        showInterstitial();
    }

    @Override
    public void onPauseScene() {
        Logger.d(TAG, "onPauseScene");
        showInterstitial();
    }

    /**
     * Resume only logs, so returning to a scene never triggers a show.
     */
    @Override
    public void onResumeScene() {
        Logger.d(TAG, "onResumeScene");
    }

    @Override
    public void onApplicationInactive() {
        Logger.d(TAG, "onApplicationInactive");
        showInterstitial();
    }

    // InterstitialAppListener
    static InterstitialListener interstitialListener;

    @Override
    public boolean isInterstitialLoaded() {
        Activity activity = AdInstance.getActivity;
        // True only while canShow holds and some source is available: Video, Interstitial, a
        // cached cross-promo video or interstitial, or a HardPromo listener.
        boolean isLoaded = canShow && (Video.isReady() || Interstitial.isReady() ||
                activity != null && AdInstance.getInstance(activity).hasCrossPromoVideoCached() ||
                AdInstance.getInstance(activity).hasCrossPromoInterstitialCached() ||
                HardPromo.hasListener());

        Logger.d(TAG, "isInterstitialLoaded: " + isLoaded);
        return isLoaded;
    }

    @Override
    public void showInterstitial() {
        Logger.d(TAG, "onShowInterstitial");
        final Activity activity = AdInstance.getActivity;
        // The activity must already be set by AdInstance construction before any show request.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!canShow) {
                    // Example: with 42000 ms left this logs "Can show after 42 seconds".
                    Logger.d(TAG, "Can show after " + (interstitialCanShowTimerMillisUntilFinished/1000) + " seconds");
                    return;
                }

                // Priority order is Video, then Interstitial, then cross-promo video, cross-promo
                // interstitial and HardPromo; the first matching branch ends the choice.
                if (Video.isReady() && !Interstitial.isShow) {
                    canShow = false;
                    Video.show();
                    Logger.i(TAG, "Show commercial");
                } else if (Interstitial.isReady() && !Video.isShow) {
                    canShow = false;
                    Interstitial.show();
                    Logger.i(TAG, "Show commercial");
                } else if (activity != null && AdInstance.getInstance(activity).hasCrossPromoVideoCached()) {
                    AdInstance.getInstance(activity).ShowCrossPromoVideoBanner();
                    Logger.i(TAG, "Show crosspromo");
                } else if (activity != null && AdInstance.getInstance(activity).hasCrossPromoInterstitialCached()) {
                    AdInstance.getInstance(activity).ShowCrossPromoInterstitial();
                    Logger.i(TAG, "Show commercial");
                } else if (HardPromo.hasListener()) {
                    canShow = false;
                    HardPromo.show();
                    Logger.i(TAG, "Show hard");
                } else {
                    Logger.d(TAG, "no Interstitial/Video");
                }
            }
        });
    }

    @Override
    public void showInterstitialOnExit() {
        Logger.d(TAG, "onShowInterstitialOnExit");
        // Goes through the same cooldown and priority order as any other request.
        showMandatoryInterstitial();
    }

    @Override
    public void showMandatoryInterstitial() {
        Logger.d(TAG, "onShowMandatoryInterstitial");
        showInterstitial();
    }

    @Override
    public void setInterstitialListener(InterstitialListener interstitialListener) {
        Logger.d(TAG, "setInterstitialListener = " + interstitialListener);
        ShowInterstitial.interstitialListener = interstitialListener;
    }

    @Override
    public void setInterstitialBlockTime(int seconds) {
        // Zero or negative values are ignored; 30 gives a 30000 ms cooldown.
        if (seconds > 0) {
            INTERSTITIAL_COOLDOWN = seconds * 1000;
        }
    }

    // Video
    static VideoListener videoListener;

    @Override
    public boolean isVideoLoaded() {
        Logger.d(TAG, "isVideoLoaded");
        return Video.isReady();
    }

    @Override
    public void showVideo() {
        Logger.d(TAG, "onShowVideo");
        // A video request can end in an interstitial or cross-promo show, depending on which
        // source is ready first.
        showInterstitial();
    }

    @Override
    public void showMandatoryVideo() {
        Logger.d(TAG, "onMandatoryVideo");
        showVideo();
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        ShowInterstitial.videoListener = videoListener;
    }

    public static void startCanShowTimer(long millisUntilFinished) {
        // Checks the field, not the argument; callers set the field to the cooldown just before,
        // so a positive cooldown passes.
        if (interstitialCanShowTimerMillisUntilFinished > 0) {
            canShow = false;
            // Cancels any earlier timer so two countdowns never race to set canShow.
            stopCanShowTimer();
            // Ticks once per second; for a 60000 ms cooldown the remaining time is reported as
            // about 59000, 58000 and so on until onFinish.
            canShowTimer = new CountDownTimer(millisUntilFinished, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    interstitialCanShowTimerMillisUntilFinished = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    Logger.d(TAG, "canShow");
                    canShow = true;
                    interstitialCanShowTimerMillisUntilFinished = 0;
                    canShowTimer = null;

                }
            };
            canShowTimer.start();
        }
    }

    /**
     * Leaves canShow false, so after a cancel, shows stay blocked until a new timer finishes.
     */
    static void stopCanShowTimer() {
        if (canShowTimer != null) {
            canShowTimer.cancel();
            canShow = false;
        }
    }
}
