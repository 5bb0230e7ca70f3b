// Billing client stand-in: it answers unpaid.
package S0;

import com.android.billingclient.api.BillingResult;

public interface d_2 {
    void a(BillingResult billingResult);

    void b();
}
