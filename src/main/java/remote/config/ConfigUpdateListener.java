package remote.config;

/**
 * Told when fetched remote settings were applied.
 */
public interface ConfigUpdateListener {
}
