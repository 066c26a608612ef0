// Stand-in for FirebaseRemoteConfig (R8-renamed): no server; values are the defaults set in code, a fetch activates nothing.
package u7;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import u572u572u273ufcu19eu215.u19eufcu171u572u572ufcufcu215ufcu171ufc.u171u19eu215u273u273u215ufcu19eu3b7u572.u215u273ufcu273.u273ufcu3b7ufcu171u3b7u3b7;
import v7.i_2;

/** The remote-config instance. */
public final class e_2 {

    private static e_2 instance;

    /** Executor the settings task runs on. */
    public final Executor c = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });

    /** Value lookup (activated values, then defaults). */
    public final i_2 h = new i_2();

    public volatile f_2 settings;

    private final List<u273ufcu3b7ufcu171u3b7u3b7> updateListeners = new ArrayList<>();

    public static synchronized e_2 d() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /** Sets the default values. */
    public Task<Void> h(Map<String, Object> defaults) {
        if (defaults != null) {
            h.d.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Fetch and activate: there is no server, so nothing new is activated (result false). */
    public Task<Boolean> a() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public long e(String key) {
        return h.d(key).b();
    }

    public String f(String key) {
        return h.d(key).a();
    }

    public synchronized void addOnConfigUpdateListener(u273ufcu3b7ufcu171u3b7u3b7 listener) {
        updateListeners.add(listener);
    }
}
