/*
 * Reads VungleApplicationID when the activity is created and registers two Vungle players. The one
 * with placement "video" goes to Video, and the one with "rewarded" goes to RewardedVideo. Each
 * VungleVideo forwards its load's events to the given SdkListener under the name "vungle", and
 * plays or destroys only its own VunglePub. With a missing key, neither player is registered.
 */
package com.ad.vungle;

import android.app.Activity;
import android.os.Bundle;

import com.ad.wrapper.RewardedVideo;
import com.ad.wrapper.Video;
import com.ad.wrapper.VideoInterface;
import com.ad.wrapper.Wrapper;
import com.ssd.events.SdkListener;
import com.ssd.utils.Logger;
import com.vungle.publisher.VunglePub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Vungle module: the video and the rewarded video, under VungleApplicationID.
 */
public class Vungle extends Wrapper {
    private static final String TAG = "SSDLOG-Vungle";
    private static final String SDK_NAME = "vungle";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String appId;
        try {
            appId = new JSONObject(keysJson).getString("VungleApplicationID");
        } catch (JSONException e) {
            Logger.e(TAG, e);
            return;
        }
        // These are two separate instances, so destroying one leaves the other playable.
        Video.setVideoInterface(new VungleVideo(new VunglePub(activity, appId, "video")));
        RewardedVideo.setVideoInterface(new VungleVideo(new VunglePub(activity, appId, "rewarded")));
    }

    private static class VungleVideo implements VideoInterface {
        private final VunglePub vunglePub;

        VungleVideo(VunglePub vunglePub) {
            this.vunglePub = vunglePub;
        }

        @Override
        public void loadVideo(Activity activity, final SdkListener sdkListener) {
            // The request is reported before loadAd. Each load passes a new listener bound to this
            // call's sdkListener.
            sdkListener.request(SDK_NAME);
            vunglePub.loadAd(new VunglePub.EventListener() {
                @Override
                public void onAdLoaded() {
                    sdkListener.loaded(SDK_NAME);
                }

                @Override
                public void onAdFailed() {
                    sdkListener.failed(SDK_NAME);
                }

                @Override
                public void onAdStart() {
                    sdkListener.shown(SDK_NAME);
                }

                @Override
                public void onAdEnd() {
                    sdkListener.closed(SDK_NAME);
                }
            });
        }

        @Override
        public void showVideo() {
            vunglePub.playAd();
        }

        @Override
        public void disableAd() {
            Logger.d(TAG, "disableAd");
            // Destroys only this placement's player.
            vunglePub.destroy();
        }
    }
}
