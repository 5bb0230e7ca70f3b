// Billing client stand-in: it answers unpaid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(String productId, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> b() {
        return Collections.singletonList(productId);
    }

    public int c() {
        return purchaseState;
    }

    public String d() {
        return purchaseToken;
    }

    public boolean f() {
        return acknowledged;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
