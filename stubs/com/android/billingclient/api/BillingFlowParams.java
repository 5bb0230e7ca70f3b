// Billing client stand-in: it answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams();
        }
    }

    public static class ProductDetailsParams {
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            public Builder setProductDetails(ProductDetails productDetails) {
                return this;
            }

            public ProductDetailsParams a() {
                return new ProductDetailsParams();
            }
        }
    }
}
