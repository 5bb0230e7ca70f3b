// Billing client stand-in: it answers unpaid.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int c() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }
}
