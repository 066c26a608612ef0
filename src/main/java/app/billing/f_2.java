package app.billing;

import java.util.ArrayList;

/**
 * Purchase-flow parameters as the billing2 code builds them.
 */
public final class f_2 extends BillingFlowParams {

    public f_2(a_2 builder) {
        if (builder.d != null) {
            skuDetailsList = new ArrayList<>(builder.d);
        }
        if (builder.c != null) {
            productItems = new ArrayList<>(builder.c);
        }
        obfuscatedAccountId = builder.a;
        obfuscatedProfileId = builder.b;
        requiresExtraParams = builder.e;
        if (builder.f != null) {
            subscriptionUpdateParams.oldPurchaseToken = builder.f.a;
            subscriptionUpdateParams.originalExternalTransactionId = builder.f.b;
            subscriptionUpdateParams.prorationMode = builder.f.d;
            subscriptionUpdateParams.replacementMode = builder.f.e;
        }
    }

    /** a account id, b profile id, c product items (f_2.b), d SkuDetails, e needs the extra-params request, f update params. */
    public static final class a_2 {
        public String a;
        public String b;
        public ArrayList c;
        public ArrayList d;
        public boolean e;
        public c.a_2 f;

        public final f_2 a() {
            return new f_2(this);
        }
    }

    /** One product to buy with its offer token. */
    public static final class b extends ProductItem {
        public b(a_2 builder) {
            super(builder.a, builder.b);
        }

        public static final class a_2 {
            public j_2 a;
            public String b;
        }
    }

    /** Subscription update values: a old purchase token, b external transaction id, c proration mode, d replacement mode. */
    public static final class c {
        public String a;
        public String b;
        public int c;
        public int d;

        /** a old purchase token, b external transaction id, d proration mode, e replacement mode. */
        public static final class a_2 {
            public String a;
            public String b;
            public int d;
            public int e;
        }
    }
}
