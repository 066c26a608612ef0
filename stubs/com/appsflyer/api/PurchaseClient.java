// Stand-in for the AppsFlyer purchase connector's PurchaseClient (there are no store transactions here to observe or report).
package com.appsflyer.api;

import android.content.Context;

public final class PurchaseClient {
    private final Store store;
    private final boolean logSubscriptions;
    private final boolean autoLogInApps;
    private final boolean sandbox;
    private boolean observing;

    private PurchaseClient(Builder builder) {
        this.store = builder.store;
        this.logSubscriptions = builder.logSubscriptions;
        this.autoLogInApps = builder.autoLogInApps;
        this.sandbox = builder.sandbox;
    }

    public void startObservingTransactions() {
        observing = true;
    }

    public static final class Builder {
        private final Store store;
        private boolean logSubscriptions;
        private boolean autoLogInApps;
        private boolean sandbox;

        public Builder(Context context, Store store) {
            this.store = store;
        }

        public Builder logSubscriptions(boolean value) {
            this.logSubscriptions = value;
            return this;
        }

        public Builder autoLogInApps(boolean value) {
            this.autoLogInApps = value;
            return this;
        }

        public Builder setSandbox(boolean value) {
            this.sandbox = value;
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(this);
        }
    }
}
