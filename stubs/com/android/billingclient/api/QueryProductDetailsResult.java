// Billing client stand-in: it answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> a() {
        return productDetailsList;
    }
}
