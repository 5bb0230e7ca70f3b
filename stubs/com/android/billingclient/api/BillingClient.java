// Billing client stand-in: it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class BillingClient {
    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    static final List<Purchase> owned /* by this user */ = new ArrayList<>();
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

    public BillingClient c(BiConsumer<BillingResult, List<Purchase>> listener) {
        purchasesUpdated = listener;
        return this;
    }

    public BillingClient a() {
        return this;
    }

    public void g(S0.d_2 listener) {
        ready = true;
        listener.a(OK);
    }

    public boolean b() {
        return ready;
    }

    public void f(S0.h_2 params, BiConsumer<BillingResult, List<Purchase>> listener) {
        listener.accept(OK, new ArrayList<>(owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, S0.e_2 listener) {
        List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            productDetailsList.add(new ProductDetails());
        }
        listener.a(OK, new QueryProductDetailsResult(productDetailsList));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String canceled = "Purchase flow canceled: no payment can be taken here";
        Log.i("BillingClient", canceled);
        purchasesUpdated.accept(new BillingResult(BillingResponseCode.USER_CANCELED, canceled), null);
        return OK;
    }

    public void a(S0.a_2 params, Consumer<BillingResult> listener) {
        listener.accept(OK);
    }
}
