// Billing client stand-in: it answers unpaid.
package S0;

public class a_2 {
    public static a_2 b() {
        return new a_2();
    }

    public a_2 b(String purchaseToken) {
        return this;
    }

    public a_2 a() {
        return this;
    }
}
