// Stand-in for Firebase Performance FirebasePerfUrlConnection (hands the connection back unwrapped; no network metric is recorded).
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
