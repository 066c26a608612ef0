package app.billing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Product details under the name the purchase screens read: c is the product id, h the
 * subscription offers (null for a one-time product), a() the one-time offer.
 */
public final class j_2 extends ProductDetails {
    public final String c;
    public final List<d_2> h;
    public final OneTimeOffer oneTimeOffer;

    public j_2(String jsonString) throws JSONException {
        super(jsonString);
        this.c = productId;
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        if (offers != null) {
            ArrayList<d_2> list = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                list.add(new d_2(offers.getJSONObject(i)));
            }
            this.h = list;
        } else {
            this.h = null;
        }
        JSONObject oneTime = json.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = oneTime == null ? null : new OneTimeOffer(oneTime);
    }

    public final OneTimeOffer a() {
        return oneTimeOffer;
    }

    /** One pricing phase of an offer: a formatted price, b price in micros, c currency, f recurrence mode. */
    public static final class b {
        public final String a;
        public final long b;
        public final String c;
        public final int f;

        public b(JSONObject json) {
            this.a = json.optString("formattedPrice");
            this.b = json.optLong("priceAmountMicros");
            this.c = json.optString("priceCurrencyCode");
            this.f = json.optInt("recurrenceMode");
        }
    }

    /** The pricing phases of an offer, in order. */
    public static final class PricingPhases {
        public final List<b> a;

        public PricingPhases(JSONArray phases) throws JSONException {
            ArrayList<b> list = new ArrayList<>();
            if (phases != null) {
                for (int i = 0; i < phases.length(); i++) {
                    list.add(new b(phases.getJSONObject(i)));
                }
            }
            this.a = list;
        }
    }

    /** One subscription offer: c its offer token, d its pricing phases. */
    public static final class d_2 {
        public final String c;
        public final PricingPhases d;

        public d_2(JSONObject json) throws JSONException {
            this.c = json.optString("offerToken");
            this.d = new PricingPhases(json.optJSONArray("pricingPhases"));
        }
    }

    /** The offer of a one-time product: d its offer token. */
    public static final class OneTimeOffer {
        public final String d;

        public OneTimeOffer(JSONObject json) {
            this.d = json.optString("offerIdToken");
        }
    }
}
