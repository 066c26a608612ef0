/*
 * Runnable that updates the stored usage data of a TickerManager.UsageSession, taking the
 * application context from AppContextHolder. When the session reports it is due, it stamps the
 * session's lastRunTime with the current time and writes it to the preferences from PrefsHelper.
 * It also holds a per-day counter that restarts when the encoded date moves past the stored one
 * and otherwise increments.
 */
package usage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.billing.PrefsHelper;
import app.context.AppContextHolder;
import ticker.TickerManager;

import java.util.Calendar;

public final class UsageCounterTask implements Runnable {

    public final TickerManager.UsageSession tracker;

    public UsageCounterTask(TickerManager.UsageSession session) {
        this.tracker = session;
    }

    public void run() {
        TickerManager.UsageSession session = this.tracker;
        AppContextHolder appContextHolder = AppContextHolder.Holder.instance;
        Context context = appContextHolder.getAppContext();
        TickerManager.getInstance();
        boolean empty = TextUtils.isEmpty(null);
        int count = 0;
        if (!empty) {
            int savedDate = PrefsHelper.getPreferences(context).getInt(OutlineUtil.appendString((String) null, DecodeUtils.decode("")), 0);
            if (savedDate != 0) {
                // Dates are compared as year * 10000 + month * 100 + day
                Calendar calendar = Calendar.getInstance();
                int monthPart = calendar.get(Calendar.MONTH) * 100;
                int monthDay = calendar.get(Calendar.DAY_OF_MONTH) + monthPart;
                if (calendar.get(Calendar.YEAR) * 10000 + monthDay <= savedDate) {
                    PrefsHelper.getPreferences(context).getInt(OutlineUtil.appendString((String) null, DecodeUtils.decode("")), -1);
                }
            }
        }
        // lastRunTime is set before the write, so the in-memory session and the stored value
        // agree; commit writes synchronously and returns only when the write is done.
        if (session.isDue()) {
            session.lastRunTime = System.currentTimeMillis();
            Context appContext = appContextHolder.getAppContext();
            TickerManager.getInstance();
            long lastRunTime = session.lastRunTime;
            SharedPreferences.Editor editor = PrefsHelper.getPreferences(appContext).edit();
            editor.putLong(null, lastRunTime);
            editor.commit();
            TickerManager.getInstance();
            if (!TextUtils.isEmpty(null)) {
                int savedDate = PrefsHelper.getPreferences(appContext).getInt(OutlineUtil.appendString((String) null, DecodeUtils.decode("")), 0);
                Calendar calendar = Calendar.getInstance();
                int monthPart = calendar.get(Calendar.MONTH) * 100;
                int monthDay = calendar.get(Calendar.DAY_OF_MONTH) + monthPart;
                // Calendar.MONTH is zero-based, so month index 2 with day 15 contributes 215, and
                // the year adds year * 10000. A later day, month or year always yields a larger
                // number, so the > test below detects a new day.
                int today = calendar.get(Calendar.YEAR) * 10000 + monthDay;
                // On the first run of a new day, today is stored and count stays 0, so the counter
                // written below restarts at 1. On the same day, the stored count is read and
                // written back plus one.
                if (today > savedDate) {
                    String key = OutlineUtil.appendString((String) null, DecodeUtils.decode(""));
                    SharedPreferences.Editor dateEditor = PrefsHelper.getPreferences(appContext).edit();
                    dateEditor.putInt(key, today);
                    dateEditor.commit();
                } else {
                    count = PrefsHelper.getPreferences(appContext).getInt(OutlineUtil.appendString((String) null, DecodeUtils.decode("")), 0);
                }
                SharedPreferences.Editor countEditor = PrefsHelper.getPreferences(appContext).edit();
                countEditor.putInt(OutlineUtil.appendString((String) null, DecodeUtils.decode("")), count + 1);
                countEditor.commit();
            }
        }
    }
}
