/*
 * Reads assets/crosspromo/index.json. For each kind the keys want (video, interstitial, "standart"
 * banner), it copies every listed file into the cache dir and records its width and height. Each
 * kind has a list and an index into it, the current creative, which the show and get methods use
 * and the change methods step round. Every shown creative opens the promo url on a tap. Video and
 * interstitial appear in a fullscreen dialog, and closing it restarts ShowInterstitial's cooldown.
 * The show methods need AdInstance.getActivity set and a cached creative of their kind.
 */
package com.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ssd.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cross promo creatives. They ship in assets/crosspromo, listed with their sizes in its
 * index.json; the kinds that the keys want are copied to the cache dir and shown from there, one
 * current creative a kind.
 */
public class CacheCrossPromo {
    private static final String TAG = "SSDLOG-Wrapper-crosspromo";
    private static final String DIR = "crosspromo";
    private static final String VIDEO = "video";
    private static final String INTERSTITIAL = "interstitial";
    private static final String BANNER = "standart";

    /**
     * Maps each kind to its creatives in index order. A kind is put before its files are copied,
     * so a copy that fails partway leaves the creatives copied so far.
     */
    private static final Map<String, List<Creative>> cached = new HashMap<>();
    /**
     * Maps each kind to the current index into its list; it is always put together with the list,
     * starting at 0.
     */
    private static final Map<String, Integer> current = new HashMap<>();
    /**
     * The promo url shared by every creative's tap listener; it is replaced on each cache call and
     * is null when the keys had no crosspromo_parameters.
     */
    private static String url;

    private static class Creative {
        final File file;
        final int width;
        final int height;

        Creative(File file, int width, int height) {
            this.file = file;
            this.width = width;
            this.height = height;
        }
    }

    // copies each wanted kind's creatives, in the index's order
    static void cache(Context context, String promoUrl) {
        // Stored before the index is read, so it is kept even if reading fails.
        url = promoUrl;
        Context appContext = context.getApplicationContext();
        try (InputStream in = appContext.getAssets().open(DIR + "/index.json")) {
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            JSONObject index = new JSONObject(new String(buffer, "UTF-8"));
            // The flags are set by Wrapper.create before this runs. An exception in one kind skips
            // the later kinds, because the catch wraps all three.
            if (AdInstance.isCrossPromoVideoNeeded) {
                cacheKind(appContext, index, VIDEO);
            }
            if (AdInstance.isCrossPromoInterstitialNeeded) {
                cacheKind(appContext, index, INTERSTITIAL);
            }
            if (AdInstance.isCrossPromoStandartNeeded) {
                cacheKind(appContext, index, BANNER);
            }
        } catch (IOException | JSONException e) {
            Logger.e(TAG, e);
        }
    }

    private static void cacheKind(Context context, JSONObject index, String kind) throws IOException, JSONException {
        // getJSONArray throws if the index lacks the kind, which ends the whole cache call.
        JSONArray creatives = index.getJSONArray(kind);
        File dir = new File(context.getCacheDir(), DIR);
        dir.mkdirs();
        List<Creative> list = new ArrayList<>();
        // Replacing the list on every call resets that kind's current creative to the first.
        cached.put(kind, list);
        current.put(kind, 0);
        for (int i = 0; i < creatives.length(); i++) {
            JSONObject creative = creatives.getJSONObject(i);
            // Each entry needs "file", "width" and "height"; a missing one throws and stops this
            // kind.
            File file = new File(dir, creative.getString("file"));
            try (InputStream in = context.getAssets().open(DIR + "/" + file.getName());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks; the cached file is overwritten on every cache call.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            list.add(new Creative(file, creative.getInt("width"), creative.getInt("height")));
            Logger.d(TAG, "cached " + kind + ": " + file.getName());
        }
    }

    private static Creative currentOf(String kind) {
        List<Creative> list = cached.get(kind);
        // Null when the kind has no list or an empty one; otherwise returns the creative at the
        // current index, which change keeps in range.
        return list == null || list.isEmpty() ? null : list.get(current.get(kind));
    }

    private static void change(String kind) {
        List<Creative> list = cached.get(kind);
        if (list != null && !list.isEmpty()) {
            // Steps round the list: with 3 creatives, 0 becomes 1, then 2, then 0 again.
            current.put(kind, (current.get(kind) + 1) % list.size());
        }
    }

    // a tap opens the promo's url
    private static void openUrl(View view) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // over the game until back closes it; the close starts the cooldown, as an ad's close does
    private static Dialog showOverGame(View view) {
        // The fullscreen theme without a title bar covers the whole game.
        Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        view.setOnClickListener(CacheCrossPromo::openUrl);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            Logger.d(TAG, "cross promo closed");
            ShowInterstitial.interstitialCanShowTimerMillisUntilFinished = ShowInterstitial.INTERSTITIAL_COOLDOWN;
            ShowInterstitial.startCanShowTimer(ShowInterstitial.INTERSTITIAL_COOLDOWN);
        });
        dialog.show();
        return dialog;
    }

    // video
    public static boolean hasCachedVideo() {
        return currentOf(VIDEO) != null;
    }

    public static void ShowVideoBanner() {
        Creative video = currentOf(VIDEO);
        // Precondition: hasCachedVideo is true, since video is dereferenced without a check.
        VideoView videoView = new VideoView(AdInstance.getActivity);
        videoView.setVideoPath(video.file.getPath());
        Dialog dialog = showOverGame(videoView);
        // When the video finishes, the dialog is dismissed, which runs the same close handler as a
        // back press and starts the cooldown.
        videoView.setOnCompletionListener(player -> dialog.dismiss());
        videoView.start();
    }

    public static void changeVideo() {
        change(VIDEO);
    }

    /**
     * A boxed Integer, so having no creative reads as null rather than 0.
     */
    public static Integer GetVideoWidth() {
        Creative video = currentOf(VIDEO);
        return video == null ? null : video.width;
    }

    public static Integer GetVideoHeight() {
        Creative video = currentOf(VIDEO);
        return video == null ? null : video.height;
    }

    // interstitial
    public static boolean hasCachedInterstitial() {
        return currentOf(INTERSTITIAL) != null;
    }

    public static void ShowInterstitial() {
        // Precondition: hasCachedInterstitial is true, since image dereferences the creative.
        showOverGame(image(currentOf(INTERSTITIAL)));
    }

    public static void changeInterstitial() {
        change(INTERSTITIAL);
    }

    // standart banner
    public static boolean hasCachedBanner() {
        return currentOf(BANNER) != null;
    }

    public static View GetBanner() {
        Creative banner = currentOf(BANNER);
        if (banner == null) {
            return null;
        }
        ImageView view = image(banner);
        // The banner is not shown in a dialog, so its tap listener is set here; the caller places
        // the returned view.
        view.setOnClickListener(CacheCrossPromo::openUrl);
        return view;
    }

    public static void changeBanner() {
        change(BANNER);
    }

    public static Integer GetBannerWidth() {
        Creative banner = currentOf(BANNER);
        return banner == null ? null : banner.width;
    }

    public static Integer GetBannerHeight() {
        Creative banner = currentOf(BANNER);
        return banner == null ? null : banner.height;
    }

    private static ImageView image(Creative creative) {
        ImageView view = new ImageView(AdInstance.getActivity);
        // Decodes the file again on each call and returns a new view each time.
        view.setImageBitmap(BitmapFactory.decodeFile(creative.file.getPath()));
        return view;
    }
}
