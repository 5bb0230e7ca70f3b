// Billing client stand-in: it answers unpaid.
package com.android.billingclient.api;

public class ProductDetails {
}
