package app.services;

/**
 * First of the two shared services that app.velmetro.ServiceHolder keeps.
 */
public final class PrimaryService {
}
