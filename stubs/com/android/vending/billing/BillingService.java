/*
 * Stand-in for the store's billing service. It answers unpaid: nothing is owned and the purchase
 * screen returns cancelled. Only a test's own calls make it report a purchase (reportPurchase) or
 * drop the connection (dropConnection).
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingService {
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String TAG = "BillingService";

    private static final List<BillingService> connected = new ArrayList<>();
    private static String purchaseData;
    private static String signature;

    private final ConnectionListener connectionListener;

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    public BillingService(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void connect() {
        connected.add(this);
        Log.i(TAG, "connected");
        connectionListener.onConnected();
    }

    public void disconnect() {
        connected.remove(this);
        Log.i(TAG, "disconnected");
    }

    // owned purchases, each as its data and signature
    public List<String[]> getPurchases() {
        return purchaseData == null ? Collections.<String[]>emptyList()
                : Collections.singletonList(new String[]{purchaseData, signature});
    }

    // the intent that starts the purchase screen
    public Intent getBuyIntent(String productId) {
        return new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", productId);
    }

    // what the purchase screen returns to the activity that started it
    public static Instrumentation.ActivityResult purchaseScreenResult() {
        if (purchaseData == null) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK,
                new Intent().putExtra(PURCHASE_DATA, purchaseData).putExtra(DATA_SIGNATURE, signature));
    }

    // for tests only
    public static void reportPurchase(String data, String dataSignature) {
        purchaseData = data;
        signature = dataSignature;
    }

    // for tests only
    public static void dropConnection() {
        for (BillingService service : new ArrayList<>(connected)) {
            connected.remove(service);
            service.connectionListener.onDisconnected();
        }
    }
}
