// Stand-in for Play Billing BillingResult, with the R8 field names the project uses (a = response code, b = debug message).
package com.android.billingclient.api;

public final class BillingResult {
    public int a;
    public String b;

    BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
