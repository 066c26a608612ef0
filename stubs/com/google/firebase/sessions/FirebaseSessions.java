// Stand-in for the Firebase Sessions component (a single plain instance; no sessions are reported).
package com.google.firebase.sessions;

public final class FirebaseSessions {
    private static final FirebaseSessions INSTANCE = new FirebaseSessions();

    private FirebaseSessions() {
    }

    public static FirebaseSessions getInstance() {
        return INSTANCE;
    }
}
