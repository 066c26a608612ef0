package app.billing;

import java.util.ArrayList;

/**
 * SkuDetails query parameters as the billing2 code builds them.
 */
public final class p_2 extends SkuDetailsParams {

    public p_2(String skuType, ArrayList skus) {
        super(skuType, skus);
    }

    public static final class a_2 {
        public String a;
        public ArrayList b;

        public final p_2 a() {
            return new p_2(a, b);
        }
    }
}
