package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * What a purchase flow buys: SkuDetails or product items, the account and profile ids, and how a
 * subscription update replaces the old purchase.
 */
public class BillingFlowParams {
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    public List<ProductItem> productItems = new ArrayList<>();
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;
    public SubscriptionUpdateParams subscriptionUpdateParams = new SubscriptionUpdateParams();
    public boolean requiresExtraParams;
    public boolean offerPersonalized;

    public static class ProductItem {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductItem(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }
    }

    public static class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public String originalExternalTransactionId;
        public int prorationMode;
        public int replacementMode;
    }
}
