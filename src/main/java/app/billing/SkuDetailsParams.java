package app.billing;

import java.util.List;

/**
 * The SKUs and their type that a SkuDetails query asks for.
 */
public class SkuDetailsParams {
    public final String skuType;
    public final List<String> skus;

    public SkuDetailsParams(String skuType, List<String> skus) {
        this.skuType = skuType;
        this.skus = skus;
    }
}
