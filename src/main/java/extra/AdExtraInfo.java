package extra;

/**
 * The ad config values every ad event of a request carries: the session (request) id, the
 * strategy id, the strategy version and where the config came from (the country).
 */
public final class AdExtraInfo {
    public String sessionId;
    public long requestId = -1L;
    public long configTimestamp = -1L;
    public String configSource;
}
