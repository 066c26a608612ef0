package app.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Product-details query parameters as the billing2 code builds them.
 */
public final class n_2 extends QueryProductDetailsParams {

    public n_2(a_2 builder) {
        super(builder.products);
    }

    public static final class a_2 {
        public List<Product> products = new ArrayList<>();

        public final void a(List productList) {
            products = new ArrayList<Product>(productList);
        }
    }

    public static final class b extends Product {
        public b(a_2 builder) {
            super(builder.a, builder.b);
        }

        public static final class a_2 {
            public String a;
            public String b;

            public final b a() {
                return new b(this);
            }
        }
    }
}
