// Billing stand-in: answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> productList;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static class Product {
        public static Product newBuilder() {
            return new Product();
        }

        /**
         * Id and type are ignored, so every product answers alike.
         */
        public Product setProductId(String productId) {
            return this;
        }

        public Product setProductType(String productType) {
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
