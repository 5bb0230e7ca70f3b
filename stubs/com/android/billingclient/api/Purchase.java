// Billing stand-in: answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    /**
     * Built from fields, not from purchase JSON and signature as in the library.
     */
    public Purchase(String productId, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.products = List.of(productId);
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
