/*
 * Performs one-time performance setup inside its constructor. It readies the app initializer, then
 * stores the enabled state and the context in AppConfig. It registers the shared ForegroundMonitor
 * for activity callbacks and adds a listener that checks for PerfComponent. Only when a startup
 * handle is given does it fetch or create the AppStartTrace held in a static field, hook it to the
 * process and activity lifecycles, and run its task on the executor. Gauge collection starts last
 * in both cases.
 */
package app.perf;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.dialogs.BillingDataMapper;

import appcore.AppInitializer;
import appcore.StartupHandle;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import metrics.ForegroundMonitor;

import perfconfig.AppConfig;

import perftransport.MetricTransport;

import perfutil.ContextUtils;

public final class PerfInitializer {
    public PerfInitializer(AppInitializer appInitializer, @Nullable StartupHandle startupHandle, Executor executor) {
        appInitializer.ensureReady();
        Context context = appInitializer.context;
        AppConfig config = AppConfig.getInstance();
        boolean isEnabled = ContextUtils.isEnabled(context);
        AppConfig.settings.enabled = isEnabled;
        config.store.setContext(context);

        ForegroundMonitor foregroundMonitor = ForegroundMonitor.getInstance();
        synchronized (foregroundMonitor) {
            // Checking the registered flag under the monitor's lock prevents double registration.
            // If the application context is not an Application, the flag stays false and a later
            // call tries again.
            if (!foregroundMonitor.registered) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext instanceof Application) {
                    ((Application) applicationContext).registerActivityLifecycleCallbacks(foregroundMonitor);
                    foregroundMonitor.registered = true;
                }
            }
        }
        FirebaseAppInitCallback callback = new FirebaseAppInitCallback();
        // Each construction adds one more listener under the list's own lock, without checking for
        // duplicates.
        synchronized (foregroundMonitor.listeners) {
            foregroundMonitor.listeners.add(callback);
        }

        if (startupHandle != null) {
            AppStartTrace trace;
            if (AppStartTrace.z != null) {
                trace = AppStartTrace.z;
            } else {
                MetricTransport transport = MetricTransport.instance;
                BillingDataMapper mapper = new BillingDataMapper();
                // The field is tested again inside the class lock, so concurrent callers build
                // only one trace.
                if (AppStartTrace.z == null) {
                    synchronized (AppStartTrace.class) {
                        if (AppStartTrace.z == null) {
                            AppStartTrace.z = new AppStartTrace(transport, mapper, AppConfig.getInstance(),
                                    new ThreadPoolExecutor(0, 1, AppStartTrace.y + 10L, TimeUnit.SECONDS,
                                    new LinkedBlockingQueue()));
                        }
                    }
                }
                trace = AppStartTrace.z;
            }
            synchronized (trace) {
                // Register the start trace only once
                if (!trace.a) {
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(trace);
                    Context applicationContext = context.getApplicationContext();
                    // If the application context is not an Application, the activity callbacks and
                    // the flag are left unset, so a later call enters this block again.
                    if (applicationContext instanceof Application) {
                        ((Application) applicationContext).registerActivityLifecycleCallbacks(trace);
                        trace.w = trace.w || AppStartTrace.c(applicationContext);
                        trace.a = true;
                        trace.g = applicationContext;
                    }
                }
            }
            // The task is queued whether or not registration happened during this call.
            executor.execute(new AppStartTrace.b(trace));
        }
        // Runs whether or not a startup handle was supplied.
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
