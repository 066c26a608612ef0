package ticker;

import java.util.ArrayList;

/** The usage sessions counted on every time tick (TimeTickerReceiver -> TickerTask). */
public final class TickerManager {

    private static TickerManager instance;

    public final ArrayList<UsageSession> sessions = new ArrayList<>();

    public static synchronized TickerManager getInstance() {
        if (instance == null) {
            instance = new TickerManager();
        }
        return instance;
    }

    /** A usage counter that is due once per interval. */
    public static final class UsageSession {
        public final long intervalMillis;
        public long lastRunTime;

        public UsageSession(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public boolean isDue() {
            return System.currentTimeMillis() - lastRunTime >= intervalMillis;
        }
    }
}
