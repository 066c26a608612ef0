/*
 * Hands the finished Firebase task, together with this listener's context, event name and date
 * key, to an InstanceIdCallable run through Task2. If Task2 reports an error right away, the
 * listener clears instanceIdLogged itself, so a later trackEvent call can try again.
 */
package analytics.events;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import task.Task2;

public final class InstanceIdListener implements OnCompleteListener<String> {
    public final String eventName;
    public final Context context;
    public final int dateKey;

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        if (Task2.call(new InstanceIdCallable(this, task)).getError() != null) {
            EventTracker.instanceIdLogged = false;
        }
    }

    public InstanceIdListener(final Context context, final String eventName, final int dateKey) {
        this.context = context;
        this.eventName = eventName;
        this.dateKey = dateKey;
    }
}
