package scheduling;

import java.util.Set;

/**
 * How often events of each priority may be sent, and under which device conditions.
 */
public abstract class SchedulingConfig {

    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }

    public abstract static class Value {
        public abstract long getDelta();

        public abstract long getMaxAllowedDelay();

        public abstract Set<Flag> getFlags();
    }
}
