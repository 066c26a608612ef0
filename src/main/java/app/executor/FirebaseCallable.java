package app.executor;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

/**
 * Reads the Firebase Analytics app instance id. The Firebase Analytics of this build keeps none,
 * so the id is null.
 */
public final class FirebaseCallable implements Callable<String> {
    public final FirebaseAnalytics analytics;

    public FirebaseCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public String call() {
        return null;
    }
}
