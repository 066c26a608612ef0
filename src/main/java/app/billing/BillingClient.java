/*
 * Declares the billing client contract: connecting, disconnecting, and asynchronous product and
 * purchase queries, each reporting through a listener. Nested constants give the product type
 * strings and two response codes. The Builder collects a context and listeners and turns them into
 * a BillingClientImpl once every required value is set.
 */
package app.billing;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

public abstract class BillingClient extends e0.d_2 {

    @AnyThread
    public abstract void queryProductDetailsAsync(@NonNull QueryProductDetailsParams queryProductDetailsParams, @NonNull ProductDetailsListener productDetailsListener);

    @AnyThread
    public abstract void startConnection(@NonNull BillingClientStateListener billingClientStateListener);

    @AnyThread
    public abstract void endConnection();

    @AnyThread
    public abstract void queryPurchasesAsync(@NonNull ConfigHolder configHolder, @NonNull QueryPurchasesListener queryPurchasesListener);

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    @AnyThread
    public static final class Builder {
        /**
         * Volatile so a value set on one thread is seen by build on another; this value is only
         * checked for presence and is never handed to the implementation.
         */
        public volatile PrefsHelper pendingPurchasesParams;
        public volatile PurchasesUpdatedListener purchasesUpdatedListener;
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public final BillingClientImpl build() {
            if (this.context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

            if (this.purchasesUpdatedListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (this.pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            if (this.purchasesUpdatedListener != null) {
                return new BillingClientImpl(this.context, this.purchasesUpdatedListener);
            }

            return new BillingClientImpl(this.context);
        }
    }
}
