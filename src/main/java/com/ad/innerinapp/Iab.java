/*
 * Connects to the billing service as soon as it is built, and on connect re-checks each owned
 * purchase the same way as a fresh buy. A purchase counts only if its productId equals AutoInappID
 * and its SHA1withRSA signature verifies; then the DisableAdAppListener registered in Event is
 * told to disable ads. buy opens the store screen under REQUEST_CODE. The host must pass its
 * activity results to handleActivityResult for a new purchase to count. dispose disconnects, and a
 * lost connection is published on InnerInapp.events.
 */
package com.ad.innerinapp;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.android.vending.billing.BillingService;
import com.ssd.events.DisableAdAppListener;
import com.ssd.events.Event;
import com.ssd.events.InnerInAppAppListener;
import com.ssd.utils.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purchase of AutoInappID, which disables ads. A purchase counts only when its signature
 * verifies against AutoInappApiKey, the store's base64 RSA public key.
 */
public class Iab implements InnerInAppAppListener, BillingService.ConnectionListener {
    private static final String TAG = "SSDLOG-Iab";
    /**
     * Tags the purchase screen's request so handleActivityResult can tell its result from other
     * screens' results.
     */
    static final int REQUEST_CODE = 10001;

    private final Activity activity;
    private final String productId;
    private final String publicKey;
    private final BillingService billingService;

    // constructors
    public Iab(Activity activity, String keysJson) throws JSONException {
        this.activity = activity;
        JSONObject keys = new JSONObject(keysJson);
        productId = keys.getString("AutoInappID");
        publicKey = keys.getString("AutoInappApiKey");
        billingService = new BillingService(this);
        // Connecting here means purchases restored in onConnected can disable ads before buy is
        // ever called.
        billingService.connect();
    }

    // override
    @Override
    public void onConnected() {
        // Each entry is read as the purchase data at index 0 and its signature at index 1.
        for (String[] purchase : billingService.getPurchases()) {
            onPurchase(purchase[0], purchase[1]);
        }
    }

    @Override
    public void onDisconnected() {
        Logger.i(TAG, "Billing disconnected");
        // Publishes this instance under the key "kill_iab", so subscribers learn which Iab lost
        // its connection.
        InnerInapp.events.onNext(Collections.singletonMap("kill_iab", this));
    }

    @Override
    public void buy() {
        Logger.i(TAG, "Buy " + productId);
        activity.startActivityForResult(billingService.getBuyIntent(productId), REQUEST_CODE);
    }

    public void dispose() {
        billingService.disconnect();
    }

    // false when the result is not the purchase screen's
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the caller hand the result to other handlers.
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // A cancelled, failed or empty result still returns true: it belonged to this screen, so
        // it is consumed without disabling ads.
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(BillingService.PURCHASE_DATA)) {
            Logger.i(TAG, "Purchase cancelled");
            return true;
        }
        onPurchase(data.getStringExtra(BillingService.PURCHASE_DATA), data.getStringExtra(BillingService.DATA_SIGNATURE));
        return true;
    }

    private void onPurchase(String purchaseData, String signature) {
        try {
            // The product id is compared before any crypto, so a purchase of another product is
            // rejected cheaply. Bad JSON, a bad key, or bad base64 (IllegalArgumentException) all
            // end as a rejection.
            if (!productId.equals(new JSONObject(purchaseData).getString("productId")) || !verify(purchaseData, signature)) {
                Logger.i(TAG, "Purchase not verified");
                return;
            }
        } catch (JSONException | GeneralSecurityException | IllegalArgumentException e) {
            Logger.e(TAG, e);
            return;
        }
        Logger.i(TAG, "Purchase verified, disabling ads");
        DisableAdAppListener disableAdAppListener = Event.getDisableAdAppListener();
        if (disableAdAppListener != null) {
            // Null is passed because no completion callback is wanted; Banner's disableAd does not
            // use it.
            disableAdAppListener.disableAd(null);
        }
    }

    private boolean verify(String purchaseData, String signature) throws GeneralSecurityException {
        // A purchase without a signature is rejected outright.
        if (signature == null) {
            return false;
        }
        // The base64 key is decoded as an X.509 RSA public key on every verification.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        // The verified bytes must be exactly the signed purchase JSON; the string is encoded with
        // the platform charset.
        verifier.update(purchaseData.getBytes());
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
