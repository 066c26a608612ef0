package c0;

import android.util.Log;

/** Warning log of the animation helpers. */
public final class c {

    public static void b(String message) {
        Log.w("LOTTIE", message);
    }
}
