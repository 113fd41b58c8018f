/*
 * Runs in-app billing for an activity through one static event bus. Activity callbacks publish
 * maps onto events, and subscriptions set up in onCreate react by key: they dispose and rebuild
 * the Iab instance or pass activity results to it. The current Iab sits in a volatile field that
 * the subscribers write. onCreate must subscribe before any map is published, because a
 * PublishSubject does not replay earlier maps.
 */
package com.ad.innerinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ad.wrapper.Wrapper;
import com.ssd.events.Event;
import com.ssd.ssdconfigsparser.ProjectParser;
import com.ssd.utils.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

public class InnerInapp extends Wrapper {

    private static final String TAG = "SSDLOG-InnerInapp";

    /**
     * The subject is static and serialized, so any code can publish from any thread. Each
     * subscriber selects maps by whether a key is present, not by its value.
     */
    public static final SerializedSubject<Map<String, ?>, Map<String, ?>> events =
            new SerializedSubject<>(PublishSubject.<Map<String, ?>>create());

    private volatile Iab iab;

    // released at onDestroy, so that a recreated activity's module is the only one listening
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // kill_iab disposes the current instance and rebuilds it for this module's activity.
        // concatMap runs the builds one after another, so a later request cannot overtake an
        // earlier one.
        subscriptions.add(events
                .filter(m -> m.containsKey("kill_iab"))
                .doOnNext(x -> iab.dispose())
                .doOnNext(x -> iab = null)
                .concatMap(m -> Observable.fromCallable(() -> new Iab(activity, keysJson))
                        .doOnNext(x -> Event.setInnerInAppAppListener(x)))
                .doOnNext(x -> Logger.i(TAG, "Restore Iab"))
                .subscribe(i -> iab = i));

        // The value under create_iab must be an Activity, or the cast errors and ends this
        // subscription.
        subscriptions.add(events
                .filter(m -> m.containsKey("create_iab"))
                .map(m -> m.get("create_iab"))
                .cast(Activity.class)
                .doOnNext(a -> Logger.i(TAG, "Create Iab for: " + a.getLocalClassName()))
                .doOnNext(a -> { if (iab != null) iab.dispose(); })
                .concatMap(a -> Observable.fromCallable(() -> new Iab(a, keysJson))
                        .doOnNext(x -> Event.setInnerInAppAppListener(x)))
                .subscribe(i -> iab = i));

        // Results that arrive while no Iab exists are dropped.
        subscriptions.add(events
                .filter(m -> m.containsKey("on_activity_result"))
                .filter(x -> iab != null)
                .concatMap(m -> Observable.zip(Observable.just(m.get("requestCode")).cast(Integer.class),
                                              Observable.just(m.get("resultCode")).cast(Integer.class),
                                              Observable.just(m.get("data")).cast(Intent.class),
                                              (reqC, resC, d) -> iab.handleActivityResult(reqC, resC, d)))
                .subscribe(x -> Logger.i(TAG, "on_activity_result")));
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes everything but keeps the composite usable, so this object can add
        // subscriptions again later.
        subscriptions.clear();
        if (iab != null) iab.dispose();
    }

    @Override
    public void onResume() {
        try {
            // Publishes create_iab on every resume unless advertising is configured to run at the
            // start.
            if (!ProjectParser.getInstance(activity).getAdvertisingAtTheStart())
                events.onNext(Collections.singletonMap("create_iab", activity));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the presence of on_activity_result is tested, so its string value has no effect.
        events.onNext(new HashMap<String, Object>() {{
            put("on_activity_result", "fucking IllegalStateException");
            put("requestCode", requestCode);
            put("resultCode", resultCode);
            put("data", data);
        }});
    }

}
