package ad.runtime;

import android.content.Context;

import com.adsdk.core.extras.utils.AppUtilV3;
import com.google.gson.JsonElement;

import app.report.ReportProviderBase;
import dispatch.EventDispatcher;

/**
 * Stores one JSON entry of a report event in the dispatcher's event store and starts a dispatch
 * once enough entries are queued.
 */
public final class ReportElementTask implements Runnable {
    public final EventDispatcher manager;
    public final JsonElement element;
    public final ReportProviderBase event;
    public final Context context;

    public ReportElementTask(EventDispatcher manager, JsonElement element, ReportProviderBase event, Context context) {
        this.manager = manager;
        this.element = element;
        this.event = event;
        this.context = context;
    }

    @Override
    public void run() {
        manager.store.insertRecord(element);
        if (manager.store.shouldThrottle()) {
            manager.dispatch(AppUtilV3.getContext(context), -2);
        }
    }
}
