package scheduling;

import java.util.Map;

import priority.Priority;
import time.Clock;

/**
 * The scheduling values of every priority, with the clock they are measured by.
 */
public final class SchedulingConfigImpl extends SchedulingConfig {
    public final Clock clock;
    public final Map<Priority, SchedulingConfig.Value> values;

    public SchedulingConfigImpl(Clock clock, Map<Priority, SchedulingConfig.Value> values) {
        this.clock = clock;
        this.values = values;
    }
}
