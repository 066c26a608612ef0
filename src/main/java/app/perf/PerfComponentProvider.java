/*
 * Assembles a PerfComponent from seven injected providers. Each get call asks every provider for
 * its value in a fixed order and then passes all seven to the PerfComponent constructor. The
 * component is new on each call, while its parts are only as fresh or as shared as their providers
 * make them. The constructor accepts concrete provider classes but stores each as a generic
 * ProviderSource.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.config.AppComponentProvider;
import app.config.AttributionListener;
import app.config.BidTracker;
import app.config.ComponentProvider;
import app.config.RemoteConfigProvider;
import app.config.SessionManagerProvider;

import appcore.AppInitializer;

import callback.Supplier;

import client.ClientData;

import firebase.token.TokenProvider;

import inject.Provider;

import payload.Payload;

import perfconfig.AppConfig;

import provider.ProviderSource;

import wiring.TokenProviderFactory;

public final class PerfComponentProvider implements Provider {
    public final ProviderSource<AppInitializer> appProvider;
    public final ProviderSource<Supplier<Payload>> transportProvider;
    public final ProviderSource<TokenProvider> installationsProvider;
    public final ProviderSource<Supplier<ClientData>> remoteConfigProvider;
    public final ProviderSource<RemoteConfigManager> remoteConfigManagerProvider;
    public final ProviderSource<AppConfig> perfProvider;
    public final ProviderSource<SessionManager> sessionManagerProvider;

    /**
     * Each argument is assigned to the field of the matching position, so its class must implement
     * ProviderSource for that field's value type.
     */
    public PerfComponentProvider(BidTracker appProvider,
                                 ComponentProvider transportProvider,
                                 TokenProviderFactory installationsProvider,
                                 AttributionListener remoteConfigProvider,
                                 RemoteConfigProvider remoteConfigManagerProvider,
                                 AppComponentProvider perfProvider,
                                 SessionManagerProvider sessionManagerProvider) {
        this.appProvider = appProvider;
        this.transportProvider = transportProvider;
        this.installationsProvider = installationsProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.perfProvider = perfProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public final Object get() {
        // All seven lookups finish before the component is constructed. If any provider throws, no
        // partial component is produced. The order of these calls also fixes the order in which
        // lazily built dependencies are created.
        AppInitializer app = appProvider.get();
        Supplier<Payload> transport = transportProvider.get();
        TokenProvider installations = installationsProvider.get();
        Supplier<ClientData> remoteConfig = remoteConfigProvider.get();
        RemoteConfigManager remoteConfigManager = remoteConfigManagerProvider.get();
        AppConfig perf = perfProvider.get();
        SessionManager sessionManager = sessionManagerProvider.get();
        // Nothing is cached here, so two get calls yield two PerfComponent objects even when their
        // parts are shared.
        return new PerfComponent(app, transport, installations, remoteConfig, remoteConfigManager, perf, sessionManager);
    }
}
