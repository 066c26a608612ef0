package app.config;

import app.state.FlagHolder;

/**
 * Switch for the extra ad-request reports of {@link app.ad.report2.AdReporter}; off until something turns it on.
 */
public final class DecorationManager {
    public static final FlagHolder instance = new FlagHolder();
}
