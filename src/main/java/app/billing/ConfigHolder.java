/*
 * Immutable holder that takes productType from a mutable Builder once, when it is constructed.
 */
package app.billing;

public final class ConfigHolder {
    public final String productType;

    public ConfigHolder(Builder builder) {
        this.productType = builder.productType;
    }

    public static final class Builder {
        public String productType;
    }
}
