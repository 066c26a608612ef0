package wiring;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

import firebase.token.FidGenerator;
import firebase.token.TokenProvider;
import inject.Provider;

/**
 * Provides the installation id source: the id is made once per process; there is no installations
 * server here, so fetching an auth token fails.
 */
public final class TokenProviderFactory implements Provider<TokenProvider> {
    private static String installationId;

    @Override
    public TokenProvider get() {
        return new TokenProvider() {
            @Override
            public Task fetchToken() {
                return Tasks.forException(new IOException("No installations server is reachable."));
            }

            @Override
            public Task<String> getId() {
                synchronized (TokenProviderFactory.class) {
                    if (installationId == null) {
                        installationId = FidGenerator.generateFid();
                    }
                    return Tasks.forResult(installationId);
                }
            }
        };
    }
}
