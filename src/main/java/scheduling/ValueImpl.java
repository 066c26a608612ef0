package scheduling;

import java.util.Set;

/**
 * The scheduling values of one priority: minimum delay between sends, maximum delay, required flags.
 */
public final class ValueImpl extends SchedulingConfig.Value {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulingConfig.Flag> flags;

    public ValueImpl(long delta, long maxAllowedDelay, Set<SchedulingConfig.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public long getDelta() {
        return delta;
    }

    @Override
    public long getMaxAllowedDelay() {
        return maxAllowedDelay;
    }

    @Override
    public Set<SchedulingConfig.Flag> getFlags() {
        return flags;
    }

    public static final class Builder {
        public Long delta;
        public Long maxAllowedDelay;
        public Set<SchedulingConfig.Flag> flags;

        public SchedulingConfig.Value build() {
            if (delta == null || maxAllowedDelay == null || flags == null) {
                throw new IllegalStateException("Missing required properties");
            }
            return new ValueImpl(delta, maxAllowedDelay, flags);
        }
    }
}
