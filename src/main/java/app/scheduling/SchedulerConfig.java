/*
 * Holds a clock and a map from Priority to ConfigValue, and computes how long to wait before a
 * given attempt for a priority. Equality, hashing and the string form all use both fields.
 */
package app.scheduling;

import java.util.HashMap;

import time.Clock;

import transport.Priority;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * The priority must have an entry in the map, or configValue is null and reading delta throws.
     * Example: with delta 30000 and attempt 2, retries is 1. log(10000)/log(30000) is about 0.89,
     * so the multiplier is 1 and the backoff is 3 * 30000 = 90000. That result is raised to
     * remaining if remaining is larger, then capped at maxDelay. Attempt 1 gives a log of 0, which
     * is negative infinity, so the multiplier is again 1 and the backoff is just delta.
     */
    public final long computeDelay(Priority priority, long uploadingSize, int attempt) {
        long remaining = uploadingSize - this.clock.getTime();
        ConfigValue configValue = (ConfigValue) this.values.get(priority);
        long delta = configValue.delta;
        int retries = attempt - 1;
        long base = delta > 1L ? delta : 2L;
        double max = Math.max(1.0d, Math.log(10000.0d) / Math.log(base * retries));
        return Math.min(Math.max((long) (Math.pow(3.0d, retries) * delta * max), remaining), configValue.maxDelay);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig config = (SchedulerConfig) obj;
            if (this.clock.equals(config.clock) && this.values.equals(config.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two fields' hashes with the constant 1000003, so equal configs, which the
        // equals above compares on both fields, hash alike.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
