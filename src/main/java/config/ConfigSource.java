package config;

/**
 * Marks an object that holds configuration helpers.
 */
public interface ConfigSource {
}
