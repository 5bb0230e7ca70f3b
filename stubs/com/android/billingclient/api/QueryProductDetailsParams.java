// Billing client stand-in: it answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> productList;

    public static Builder a() {
        return new QueryProductDetailsParams().new Builder();
    }

    public class Builder {
        public Builder setProductList(List<Product> productList) {
            QueryProductDetailsParams.this.productList = productList;
            return this;
        }

        public QueryProductDetailsParams a() {
            return QueryProductDetailsParams.this;
        }
    }

    public static class Product {
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            public Builder b(String productId) {
                return this;
            }

            public Builder c(String productType) {
                return this;
            }

            public Product a() {
                return new Product();
            }
        }
    }
}
