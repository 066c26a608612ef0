package billingclient;

/**
 * Build constants of the project's billing client; BillingClientImpl reports VERSION_NAME.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "6.2.0";
}
