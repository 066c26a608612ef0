/*
 * Base analytics event that supplies a capped exponential retry delay and a statistics URL taken
 * from AsstAgentUtils.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.belreza.analytics.AsstAgentUtils;
import com.belreza.analytics.BaseEvent;

public abstract class AnalyticsEvent extends BaseEvent {
    @Override
    public final int getRetryDelay(int retryCount) {
        // Retries 0 and 1 wait 100. After that the delay is 500·2^(n−2) with the exponent capped
        // at 12: retry 2 gives 500, retry 5 gives 4000, and retry 14 or later gives 2048000.
        if (retryCount < 2) {
            return 100;
        }
        int exp = retryCount - 2;
        if (exp > 12) {
            exp = 12;
        }
        return (int) (Math.pow(2.0d, exp) * 500.0d);
    }

    @Override
    public final String getUrl(Context context) {
        String url = AsstAgentUtils.getInstance().getStatisticsUrl();
        // A null or empty URL falls back to AsstAgentUtils.getUrlFromSp.
        if (TextUtils.isEmpty(url)) {
            return AsstAgentUtils.getUrlFromSp(context);
        }
        return url;
    }
}
