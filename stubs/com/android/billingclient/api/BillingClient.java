// Billing stand-in: answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class BillingClient {
    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    static final List<Purchase> owned = new ArrayList<>();
    private BiConsumer<BillingResult, List<Purchase>> purchasesUpdated;
    private boolean ready;

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient enablePendingPurchases(PendingPurchasesParams params) {
        return this;
    }

    public BillingClient setListener(BiConsumer<BillingResult, List<Purchase>> listener) {
        purchasesUpdated = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    /**
     * Connects at once and always reports OK, where the library connects asynchronously.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(OK);
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, BiConsumer<BillingResult, List<Purchase>> listener) {
        // Ignores params and returns a copy of owned.
        listener.accept(OK, new ArrayList<>(owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> productDetailsList = Collections.nCopies(params.productList.size(), new ProductDetails());
        listener.onProductDetailsResponse(OK, new QueryProductDetailsResult(productDetailsList));
    }

    /**
     * Never shows purchase UI: always reports USER_CANCELED with null purchases, then returns OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String canceled = "Purchase flow canceled: no payment here";
        Log.i("BillingClient", canceled);
        purchasesUpdated.accept(new BillingResult(BillingResponseCode.USER_CANCELED, canceled), null);
        return OK;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, Consumer<BillingResult> listener) {
        listener.accept(OK);
    }
}
