// Billing stand-in: answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    /**
     * Product details are dropped; launchBillingFlow here never reads them.
     */
    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {
        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
