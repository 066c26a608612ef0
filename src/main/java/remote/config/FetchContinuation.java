package remote.config;

/**
 * Continues once a remote settings fetch is done.
 */
public interface FetchContinuation {
}
