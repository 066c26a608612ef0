package persisted;

/**
 * The stored installation: its id, registration status and auth token with issue time and
 * lifetime in seconds.
 */
public final class InstallationEntry {
    public final String id;
    public final int status;
    public final String authToken;
    public final long tokenIssuedAt;
    public final long tokenLifetime;

    public InstallationEntry(String id, int status, String authToken, long tokenIssuedAt, long tokenLifetime) {
        this.id = id;
        this.status = status;
        this.authToken = authToken;
        this.tokenIssuedAt = tokenIssuedAt;
        this.tokenLifetime = tokenLifetime;
    }

    public int getStatus() {
        return status;
    }
}
