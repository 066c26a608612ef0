package app.remote;

import java.util.concurrent.Callable;

/**
 * Applies fetch settings to the remote config client; run on the client's executor.
 */
public final class RemoteConfigFetchTask implements Callable<Void> {
    public final RemoteConfigClient client;
    public final RemoteConfigSettings settings;

    public RemoteConfigFetchTask(RemoteConfigClient client, RemoteConfigSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.settings = settings;
        return null;
    }
}
