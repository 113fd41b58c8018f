/*
 * Implemented by banner modules: loads report through the listener, and Banner places the view and
 * calls disableAd.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.view.View;

import com.ssd.events.SdkListener;

/**
 * A banner SDK, as an ad module sets it for Banner.
 */
public interface BannerInterface {
    void loadBanner(Activity activity, SdkListener sdkListener);

    // the banner's view, placed once it has loaded
    View getBannerView();

    void disableAd();
}
