/*
 * Hosts a Unity player as the activity's whole content view and forwards lifecycle callbacks,
 * configuration and focus changes, and input events to it. Most lifecycle callbacks are also
 * passed to ActivityLifecycle, and onCreate first builds the wrapper with a JSON configuration and
 * the adapter classes. In onCreate, Wrapper.create runs before ActivityLifecycle.onCreate.
 */
package com.elnedor.RooftopParkourgp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.ad.admob.Admob;
import com.ad.analytiall_adapter.AnalytiallAdapter;
import com.ad.flurry.Flurry;
import com.ad.innerinapp.InnerInapp;
import com.ad.vungle.Vungle;
import com.ad.wrapper.ActivityLifecycle;
import com.ad.wrapper.Wrapper;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Gives the window a 32-bit RGBX pixel format for the player's surface.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Passes the JSON configuration string together with the adapter classes to the wrapper.
        Wrapper.create(this, "{\"AutoInappApiKey\":\"YOUR_LICENSE_KEY\",\"FlurryID\":\"YOUR_FLURRY_API_KEY\",\"AutoInappID\":\"remove_ads\",\"AdMobStandardAdUnitID\":\"ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN\",\"VungleApplicationID\":\"YOUR_VUNGLE_APP_ID\",\"crosspromo_parameters\":{\"video\":true,\"url\":\"https://crosspromo.example/go/5\",\"interstitial\":false,\"standart\":true},\"build_tech_version\":42,\"versions\":{\"admob\":\"2.2.0\",\"vungle\":\"2.1.3\",\"flurry\":\"1.2.1\",\"analytiall-adapter\":\"1.2.1\",\"innerinapp\":\"1.1.1\"}}", Admob.class, Vungle.class, Flurry.class, AnalytiallAdapter.class, InnerInapp.class);
        ActivityLifecycle.onCreate(this, bundle);
    }

    @Override
    protected void onDestroy() {
        // The wrapper is told first, then the player quits, and the framework teardown runs last.
        ActivityLifecycle.onDestroy(this);
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause runs in reverse of resume: the wrapper is paused first and the player last.
        ActivityLifecycle.onPause(this);
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        // The framework and the player resume before the wrapper is notified.
        super.onResume();
        mUnityPlayer.resume();
        ActivityLifecycle.onResume(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mUnityPlayer.configurationChanged(configuration);
        ActivityLifecycle.onConfigurationChanged(this, configuration);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_MULTIPLE events go straight to the player. Other key events take normal
        // dispatch, which reaches onKeyDown and onKeyUp below.
        return keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(keyEvent) : super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The player's injectEvent result is returned as the handled flag.
        return mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return mUnityPlayer.injectEvent(motionEvent);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return mUnityPlayer.injectEvent(motionEvent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycle.onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The wrapper sees the activity result before the superclass handles it.
        ActivityLifecycle.onActivityResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onStop() {
        ActivityLifecycle.onStop(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The wrapper is notified before the default back handling runs.
        ActivityLifecycle.onBackPressed(this);
        super.onBackPressed();
    }
}
