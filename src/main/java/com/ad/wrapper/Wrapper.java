/*
 * Base class whose hooks are empty until a module overrides them. create builds each given module
 * by reflection, sets its activity and keys, and registers it with ActivityLifecycle, which then
 * calls the hooks. So create must run before the activity's callbacks are forwarded, because
 * onCreate is where modules read keysJson and register their SDKs. It then reads the cross promo
 * flags and url and may cache the creatives.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ssd.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the modules. Each hook is one of the activity's callbacks, passed on by
 * ActivityLifecycle; a module overrides those it needs.
 */
public class Wrapper {
    private static final String TAG = "SSDLOG-Wrapper";

    /**
     * Set by create right after construction, so it is still null in a module's constructor and
     * only usable from the hooks.
     */
    public Activity activity;
    public String keysJson;

    /**
     * Makes each module for the activity and registers it, reads which cross promo kinds the keys
     * want, then starts the ads and, when the settings enable it, caches the cross promo.
     */
    @SafeVarargs
    public static void create(Activity activity, String keysJson, Class<? extends Wrapper>... modules) {
        for (Class<? extends Wrapper> module : modules) {
            try {
                // Needs a no-argument constructor; a module that fails is logged and skipped, and
                // the rest still register.
                Wrapper wrapper = module.getDeclaredConstructor().newInstance();
                wrapper.activity = activity;
                wrapper.keysJson = keysJson;
                ActivityLifecycle.add(wrapper);
                Logger.i(TAG, "Module created: " + module.getSimpleName());
            } catch (ReflectiveOperationException e) {
                Logger.e(TAG, e);
            }
        }

        String url = null;
        try {
            // A missing crosspromo_parameters block leaves the flags as they were and url null;
            // malformed keys JSON is logged and changes nothing.
            JSONObject crossPromo = new JSONObject(keysJson).optJSONObject("crosspromo_parameters");
            if (crossPromo != null) {
                AdInstance.isCrossPromoVideoNeeded = crossPromo.optBoolean("video");
                AdInstance.isCrossPromoInterstitialNeeded = crossPromo.optBoolean("interstitial");
                AdInstance.isCrossPromoStandartNeeded = crossPromo.optBoolean("standart");
                url = crossPromo.optString("url");
            }
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }

        // Runs after the flags are read because cache checks them; whether cross promo is enabled
        // comes from AdInstance's settings.
        if (AdInstance.getInstance(activity).enableCross()) {
            CacheCrossPromo.cache(activity, url);
        }
    }

    // hooks
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
