// Stand-in for Firebase FirebaseSessionsRegistrar (its R8-named component factory b(container)).
package com.google.firebase.sessions;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {
    }

    public static Object b(Object container) {
        return FirebaseSessions.getInstance();
    }
}
