package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import appcore.AppInitializer;
import callback.Supplier;
import client.ClientData;
import firebase.token.TokenProvider;
import payload.Payload;
import perfconfig.AppConfig;
import perflog.Logger2;

/**
 * The performance monitoring component, made from its seven parts.
 */
public final class PerfComponent {
    public static final Logger2 logger = Logger2.getInstance();

    public final AppInitializer app;
    public final Supplier<Payload> transport;
    public final TokenProvider installations;
    public final Supplier<ClientData> remoteConfig;
    public final RemoteConfigManager remoteConfigManager;
    public final AppConfig config;
    public final SessionManager sessionManager;

    public PerfComponent(AppInitializer app, Supplier<Payload> transport, TokenProvider installations, Supplier<ClientData> remoteConfig, RemoteConfigManager remoteConfigManager, AppConfig config, SessionManager sessionManager) {
        this.app = app;
        this.transport = transport;
        this.installations = installations;
        this.remoteConfig = remoteConfig;
        this.remoteConfigManager = remoteConfigManager;
        this.config = config;
        this.sessionManager = sessionManager;
    }
}
