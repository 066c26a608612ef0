/*
 * Starts a remote config fetch at most about every 12 hours through a lazily created singleton.
 * Constructing the instance checks the static lastFetchTime, applies fetch settings through a
 * background task on the client's executor, starts fetch() and registers two listeners. Success
 * records the time and clears fetching. Failure only clears fetching, so lastFetchTime stays -1
 * and the next construction tries again.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.remote.RemoteConfigClient;
import app.remote.RemoteConfigFetchTask;
import app.remote.RemoteConfigSettings;

public final class RemoteConfigFetcher
{
    /**
     * Static and -1 until a fetch succeeds; with -1 the 12-hour check below passes, because now
     * minus -1 exceeds 43,200,000 ms.
     */
    public static long lastFetchTime = -1;
    public boolean fetching = false;
    public RemoteConfigClient remoteConfig;

    public static RemoteConfigFetcher instance;

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return it
     * without starting a fetch.
     */
    public static synchronized RemoteConfigFetcher getInstance()
    {
        if (instance == null)
        {
            instance = new RemoteConfigFetcher();
        }
        return instance;
    }

    public RemoteConfigFetcher()
    {
        synchronized (this)
        {
            try
            {
                remoteConfig = RemoteConfigClient.getInstance();

                // Fetch at most once every 12 hours
                if (System.currentTimeMillis() - lastFetchTime > 12 * 60 * 60 * 1000L)
                {
                    // Reset here so that if this fetch fails, the next check still passes.
                    lastFetchTime = -1;

                    if (!fetching)
                    {
                        fetching = true;

                        FetchSuccessListener successListener = new FetchSuccessListener();
                        FetchFailureListener failureListener = new FetchFailureListener();

                        RemoteConfigSettings.RemoteConfigSettingsBuilder builder = new RemoteConfigSettings.RemoteConfigSettingsBuilder();
                        // Minimum fetch interval of 300 seconds (5 minutes) and a 60-second
                        // timeout for each fetch.
                        builder.setMinimumFetchIntervalSeconds(300L);
                        builder.setFetchTimeoutSeconds(60L);
                        RemoteConfigSettings settings = new RemoteConfigSettings(builder);
                        RemoteConfigFetchTask fetchTask = new RemoteConfigFetchTask(remoteConfig, settings);
                        Tasks.call(remoteConfig.executor, fetchTask);
                        Task<Boolean> task1 = remoteConfig.fetch();
                        task1.addOnSuccessListener(successListener);
                        task1.addOnFailureListener(failureListener);
                    }
                }
            }
            catch (Throwable throwable)
            {
                // Any error while starting the fetch is printed, and fetching is cleared so that a
                // later attempt is not blocked.
                throwable.printStackTrace();
                fetching = false;
            }
        }

    }

    public final class FetchSuccessListener implements OnSuccessListener<Boolean>
    {
        @Override
        public final void onSuccess(Boolean result)
        {
            lastFetchTime = System.currentTimeMillis();
            fetching = false;
        }
    }

    public final class FetchFailureListener implements OnFailureListener
    {
        public FetchFailureListener()
        {

        }

        @Override
        public final void onFailure(Exception ex)
        {
            fetching = false;
        }
    }

    public interface FetchFailureCallback
    {
        void onFailure();
    }
}
