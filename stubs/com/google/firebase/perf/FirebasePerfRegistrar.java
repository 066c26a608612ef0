// Stand-in for Firebase FirebasePerfRegistrar (its R8-named component factory a(container)).
package com.google.firebase.perf;

public final class FirebasePerfRegistrar {
    private FirebasePerfRegistrar() {
    }

    public static Object a(Object container) {
        return FirebasePerformance.getInstance();
    }
}
