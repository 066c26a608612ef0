package remote.config;

/**
 * The settings state a remote settings fetch fills.
 */
public interface ConfigState {
}
