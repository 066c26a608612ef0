// Stand-in for FirebaseRemoteConfigSettings (R8-renamed) and its builder a_2.
package u7;

/** Fetch settings: minimum fetch interval and fetch timeout, in seconds. */
public final class f_2 {

    public final long minimumFetchInterval;
    public final long fetchTimeout;

    public f_2(a_2 builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
        this.fetchTimeout = builder.fetchTimeout;
    }

    public static final class a_2 {
        long minimumFetchInterval = 43200L;
        long fetchTimeout = 60L;

        /** Sets the fetch timeout in seconds. */
        public a_2 a(long seconds) {
            this.fetchTimeout = seconds;
            return this;
        }

        /** Sets the minimum fetch interval in seconds. */
        public a_2 b(long seconds) {
            this.minimumFetchInterval = seconds;
            return this;
        }
    }
}
