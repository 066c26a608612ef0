package app.remote;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The remote config client. There is no remote config server here, so a fetch fails and the values
 * are the defaults put into {@link #defaults}.
 */
public final class RemoteConfigClient {
    private static RemoteConfigClient instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    public final Map<String, Object> defaults = new ConcurrentHashMap<>();
    public volatile RemoteConfigSettings settings = new RemoteConfigSettings(new RemoteConfigSettings.Builder());

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient();
        }
        return instance;
    }

    public Task<Boolean> fetch() {
        return Tasks.forException(new IOException("No remote config server is reachable."));
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch();
    }

    public long getLong(String key) {
        Object value = defaults.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
