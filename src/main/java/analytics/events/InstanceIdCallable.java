/*
 * Runs when the app instance id lookup finishes. It logs an AppsFlyer event built from the
 * listener's context and event name, adds the id when the lookup returned a non-empty value, and
 * stores the listener's date key. Any failure is printed, and instanceIdLogged is cleared in every
 * case so later trackEvent calls may check again.
 */
package analytics.events;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class InstanceIdCallable implements Callable<Object> {
    public final Task task;
    public final InstanceIdListener listener;

    @Override
    public final Object call() throws Exception {
        try {
            String s = null;
            // A failed lookup still sends the event, just without the id.
            if (this.task.isSuccessful()) {
                s = (String) this.task.getResult();
            } else {
                DecodeUtils.a("");
                Objects.toString(this.task.getException());
            }
            final HashMap params = EventTracker.buildEventParams(this.listener.context, this.listener.eventName);
            if (!TextUtils.isEmpty((CharSequence)s)) {
                params.put(DecodeUtils.a(""), s);
            }
            AppsFlyerLib.getInstance().logEvent(this.listener.context, DecodeUtils.a(""), params);
            ManufacturerUtils.putIntToIggSp(this.listener.context, DecodeUtils.a(""), this.listener.dateKey);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        EventTracker.instanceIdLogged = false;
        return null;
    }

    public InstanceIdCallable(final InstanceIdListener listener, final Task task) {
        this.listener = listener;
        this.task = task;
    }
}
