// Billing stand-in: answers unpaid.
package com.android.billingclient.api;

/**
 * Empty, unlike the library's, which holds product id and title.
 */
public class ProductDetails {
}
