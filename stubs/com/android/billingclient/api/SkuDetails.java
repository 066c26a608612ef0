// Stand-in for Play Billing SkuDetails, parsed from its JSON, with the R8 names the project uses (a() sku, b() type, field b the JSON).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;
    private final String originalJson;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.b = new JSONObject(originalJson);
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String getSku() {
        return a();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
