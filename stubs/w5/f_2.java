// Stand-in for FirebaseApp (R8-renamed): initializeApp only remembers the application context.
package w5;

import android.content.Context;

/** The app-wide Firebase handle. */
public final class f_2 {

    private static f_2 instance;

    public final Context context;

    private f_2(Context context) {
        this.context = context;
    }

    /** Initializes (once) and returns the default app. */
    public static synchronized f_2 g(Context context) {
        if (instance == null) {
            instance = new f_2(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }
}
