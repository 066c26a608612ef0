package app.services;

/**
 * Second of the two shared services that app.velmetro.ServiceHolder keeps.
 */
public final class SecondaryService {
}
