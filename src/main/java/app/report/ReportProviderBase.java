package app.report;

import android.content.Context;

import com.belreza.analytics.BaseEvent;

/**
 * An event whose JSON entries go one by one into the event store of the analytics dispatcher.
 * It is always due; subclasses give the entries.
 */
public abstract class ReportProviderBase extends BaseEvent {

    public boolean shouldReported(Context context) {
        return shouldSendReport(context);
    }

    @Override
    public boolean shouldSendReport(Context context) {
        return true;
    }

    @Override
    public void onReportError(Context context, String channelId) {
    }

    @Override
    public void reportEventIntercepted(Context context) {
    }
}
