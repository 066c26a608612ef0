package app.remote;

/**
 * How often remote config may be fetched and how long a fetch may take, in seconds.
 */
public class RemoteConfigSettings {
    public final long minimumFetchIntervalSeconds;
    public final long fetchTimeoutSeconds;

    public RemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
        this.fetchTimeoutSeconds = builder.fetchTimeoutSeconds;
    }

    public static class Builder {
        public long minimumFetchIntervalSeconds = 43200L;
        public long fetchTimeoutSeconds = 60L;

        public Builder setMinimumFetchIntervalSeconds(long seconds) {
            this.minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeoutSeconds(long seconds) {
            this.fetchTimeoutSeconds = seconds;
            return this;
        }
    }

    /** The builder under the name RemoteConfigFetcher uses. */
    public static final class RemoteConfigSettingsBuilder extends Builder {
    }
}
